package com.belvirex.qiaoanzhilian.ui.activity.download_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.config.PathConfig;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class ExtUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupItemBecomesItsOwnSourceAndIsBackedUp() {
        GetBackupVideoListResponse.EventImageInfo info = new GetBackupVideoListResponse.EventImageInfo();
        info.setEvent_id("e1");
        info.setBucket_name("b");
        info.setEnd_point("ep");
        info.setDate("20240101");
        BackupCsData data = ExtUtilsKt.convert2BackupCsData(info, "img");
        assertEquals("e1", data.getSource_event_id_list());
        assertEquals("ep", data.getSource_endpoint());
        assertEquals(1, data.getBackup_flag());

        AddTaskParams params = ExtUtilsKt.convertAddParams(data);
        assertEquals(new AddTaskParams("e1", "b", "ep", "20240101", "img"), params);
    }

    @Test
    public void fileNamesDifferPerUrlAndEndWithTheTime() {
        PathConfig.PATH_RECORD = new File(tmp.getRoot(), "Record").getAbsolutePath() + File.separator;
        String a = DownloadUtil.getFileName("http://x/a.m3u8", "123");
        String b = DownloadUtil.getFileName("http://x/b.m3u8", "123");
        assertNotEquals(a, b);
        assertTrue(a.endsWith("_123.mp4"));
        assertTrue(new File(PathConfig.PATH_RECORD).isDirectory());
    }
}
