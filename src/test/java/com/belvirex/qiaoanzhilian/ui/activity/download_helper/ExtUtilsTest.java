/*
 * Checks DownloadUtil.getFileName against a record folder moved into a temporary directory. Two
 * URLs with the same time must give different names, each ending in "_<time>.mp4", and the call
 * must create the folder.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.common.config.PathConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class ExtUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileNamesDifferPerUrlAndEndWithTheTime() {
        // PATH_RECORD is a static that ends with a separator. It is pointed at a folder that does
        // not exist yet, so the last assertion shows that getFileName creates it.
        PathConfig.PATH_RECORD = new File(tmp.getRoot(), "Record").getAbsolutePath() + File.separator;
        String a = DownloadUtil.getFileName("http://x/a.m3u8", "123");
        String b = DownloadUtil.getFileName("http://x/b.m3u8", "123");
        assertNotEquals(a, b);
        assertTrue(a.endsWith("_123.mp4"));
        assertTrue(new File(PathConfig.PATH_RECORD).isDirectory());
    }
}
