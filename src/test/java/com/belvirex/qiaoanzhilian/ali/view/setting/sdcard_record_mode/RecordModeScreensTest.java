/*
 * Robolectric test that starts the record mode screen with an online device set to record type 1
 * plus its settings entity. It checks which mode is shown, follows the time-recording entry to the
 * record plan screen, then taps all-day recording. DeviceMqttRule stands in for the device link,
 * and sent(uid) returns the message the screen published for that device.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan.NewRecordPlanActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SD recording mode screen, started from the SD card screen with the device and its settings. */
@RunWith(RobolectricTestRunner.class)
public class RecordModeScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    @Test
    public void showsTheModeOpensThePlanAndSendsAChoice() throws Exception {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("RM1");
        // The device returned by mqtt.online is the one used from here on, so whatever the screen
        // publishes for RM1 can be read back from the rule.
        NewDeviceInfo device = mqtt.online(new NewDeviceInfo(info));
        // Record type 1 is shown as detection recording: the detect option is checked and all-day
        // is not.
        device.setRecordType(1);
        DeviceSettingEntity setting = new DeviceSettingEntity(device);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecordModeSetActivity.class)
                .putExtra("DEVICE_INFO", device).putExtra("DEVICE_SETTING_ENTITY", setting);
        RecordModeSetActivity screen = Robolectric.buildActivity(RecordModeSetActivity.class, start).setup().get();
        assertTrue(screen.vselect_detect_video.isChecked());
        assertTrue(!screen.vselect_all_day_video.isChecked());

        // The time-recording entry opens the plan screen with the settings entity, whose device
        // must still be RM1.
        screen.flTimeVideoRecord.performClick();
        Intent plan = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRecordPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("RM1", ((DeviceSettingEntity) plan.getSerializableExtra("DEVICE_SETTING_ENTITY")).mDevice.getUId());

        screen.vselect_all_day_video.performClick();
        // Choosing all-day publishes command 66478 with value 2, so the sent value differs from
        // the stored type 1 that showed as detection.
        assertEquals("{\"cmd\":66478,\"value\":2}", mqtt.sent("RM1"));
    }
}
