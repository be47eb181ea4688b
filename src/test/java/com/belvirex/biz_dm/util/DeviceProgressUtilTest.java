package com.belvirex.biz_dm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.google.gson.Gson;

import org.junit.Test;

/** Access-progress polling: only "0" marks the device online; an error keeps its progress; reset. */
public class DeviceProgressUtilTest {

    @Test
    public void deviceIsOnlineOnlyOnceTheServerReportsZero() {
        DeviceProgressUtil.resetOnlineCheckStatus();
        for (String progress : new String[]{"1", "2"}) {
            DeviceProgressUtil.mOnlineProgress = progress;
            DeviceProgressUtil.handleSuccessCallback();
            assertFalse(DeviceProgressUtil.mDeviceOnline);
        }
        DeviceProgressUtil.handleErrorCallback(new Gson().fromJson(
                "{\"error_code\":\"E_016_019\",\"progress\":\"0\"}", DeviceAccessProgress.class));
        assertEquals("E_016_019", DeviceProgressUtil.mLastErrorCode);
        DeviceProgressUtil.handleSuccessCallback();
        assertTrue(DeviceProgressUtil.mDeviceOnline);

        DeviceProgressUtil.mWaitForOnlineCheckTime = 15;
        DeviceProgressUtil.resetOnlineCheckStatus();
        assertFalse(DeviceProgressUtil.mDeviceOnline);
        assertEquals(0, DeviceProgressUtil.mWaitForOnlineCheckTime);
        assertEquals("", DeviceProgressUtil.mOnlineProgress);
    }
}
