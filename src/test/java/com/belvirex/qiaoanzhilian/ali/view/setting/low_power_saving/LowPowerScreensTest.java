/*
 * Starts the low-power record mode and motion sensitivity activities under Robolectric, each with
 * a fresh minimal camera from device() and no MQTT rule. Each test checks that the screen shows
 * the stored value and returns it on back. The record mode screen returns the whole device under
 * "DEVICE_INFO" with RESULT_OK and finishes. The sensitivity screen returns only the level under
 * "senseMode" with result code 100.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The low-power record mode and sensitivity screens, started as the SD card and detection screens start them. */
@RunWith(RobolectricTestRunner.class)
public class LowPowerScreensTest {

    /**
     * Builds a new device on each call, so the record type and sensitivity set by one test don't
     * carry into the other.
     */
    private static NewDeviceInfo device() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("LP1");
        return new NewDeviceInfo(info);
    }

    @Test
    public void powerSavingModeShowsTheRecordTypeAndHandsTheDeviceBack() {
        NewDeviceInfo device = device();
        // Record type 1 is expected to check the middle choice and leave the high one unchecked.
        device.setRecordType(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LowPowerPowerSavingModeActivity.class).putExtra("DEVICE_INFO", device);
        LowPowerPowerSavingModeActivity screen = Robolectric.buildActivity(LowPowerPowerSavingModeActivity.class, start).setup().get();
        assertTrue(screen.select_middle_modu_v.isChecked());
        assertTrue(!screen.select_high_modu_v.isChecked());
        screen.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The device comes back whole through serialization, so the record type is read from the
        // returned copy.
        assertEquals(1, ((NewDeviceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DEVICE_INFO")).getRecordType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void motionSensitivityShowsTheLevelOnTheBarAndHandsItBack() {
        NewDeviceInfo device = device();
        device.setMdSensitivity(2);
        // This screen reads the device from "DEVICE_SETTING_ENTITY" rather than "DEVICE_INFO", and
        // also takes an "isLocalMonitor" flag, here false.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LowSensitivityActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", device).putExtra("isLocalMonitor", false);
        LowSensitivityActivity screen = Robolectric.buildActivity(LowSensitivityActivity.class, start).setup().get();
        // Level 2 is drawn as progress 50 on the bar, while the result below carries the level 2
        // rather than the progress.
        assertEquals(50, screen.seekBar.getProgress());
        screen.findViewById(R.id.return_back).performClick();
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("senseMode", -1));
    }
}
