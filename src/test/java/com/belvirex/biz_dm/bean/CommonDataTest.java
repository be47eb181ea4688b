package com.belvirex.biz_dm.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setting pages' extras: the device and the PIR values under the keys the pages read. */
@RunWith(RobolectricTestRunner.class)
public class CommonDataTest {

    @Test
    public void theFirmwareBundleCarriesTheDevicePirValuesAndTheGuardFlag() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("UID-1");
        NewDeviceInfo device = new NewDeviceInfo(info);
        SettingBean setting = new SettingBean();
        setting.setCurrentPirValue(1);
        setting.setCurrentPirSensityValue(3);

        Bundle plain = CommonData.getBundle(device, setting);
        assertFalse(plain.getBoolean("GUARD_FIRMWARE_UPDATE"));

        Bundle bundle = CommonData.getFirmwareUpdateBundle(device, setting);
        assertSame(device, bundle.getSerializable("DEVICE_INFO"));
        assertEquals("UID-1", bundle.getString("dev_uid"));
        assertEquals(1, bundle.getInt("currentPirValue"));
        assertEquals(3, bundle.getInt("currentPirSensivetyValue"));
        assertTrue(bundle.getBoolean("GUARD_FIRMWARE_UPDATE"));
    }
}
