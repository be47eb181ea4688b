/*
 * Tests the privacy mask activity for two kinds of device. For an online device with mode 3 and a
 * week-one schedule, the timed choice is selected and the schedule fills the time labels. Choosing
 * open and saving then publishes a command whose mode field is 2, and backing out returns
 * RESULT_OK. For an "ALILV" device, saving alone does not close the screen; it finishes with
 * RESULT_OK only when a PtzCovrePlan property push with Type 2 is dispatched through
 * ChannelManager.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.privacy_mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The privacy mask screen, started from the device settings with the device's mode and schedule. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyMaskScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    @Test
    public void showsTheTimedScheduleAndSendsANewMode() throws Exception {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("PM1");
        NewDeviceInfo device = mqtt.online(new NewDeviceInfo(info));
        // Mode 3 is expected to select the timed choice.
        device.setPtzHideMode(3);
        ScheduleBean schedule = new ScheduleBean();
        // One range for week one: the start label shows its first time, and tx_time begins with
        // the whole range.
        schedule.setWeek1(Collections.singletonList("22:00:00-06:00:59"));
        device.setPtzHideSchedule(schedule);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPrivacyModeActivity.class).putExtra("DEVICE_INFO", device);
        NewPrivacyModeActivity screen = Robolectric.buildActivity(NewPrivacyModeActivity.class, start).setup().get();
        assertTrue(screen.findViewById(R.id.iv_timing_mode).isSelected());
        assertEquals("22:00:00", ((TextView) screen.findViewById(R.id.tx_start_time)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tx_time)).getText().toString().startsWith("22:00:00-06:00:59"));

        screen.findViewById(R.id.rl_open).performClick();
        // Picking open switches the selection from timed to open, and only one choice is selected
        // at a time.
        assertTrue(screen.findViewById(R.id.iv_open).isSelected());
        assertFalse(screen.findViewById(R.id.iv_timing_mode).isSelected());
        screen.findViewById(R.id.tx_save).performClick();
        String sent = mqtt.sent("PM1");
        // Only the start of the payload is checked, because more fields follow the mode; the
        // payload is also the failure message.
        assertTrue(sent, sent.startsWith("{\"cmd\":66457,\"ptz_hide_mode\":2,"));

        screen.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void savesANewModeOnAnAliDevice() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        // This device has no model on its own info; the model is set on the ALILV info instead,
        // and the device is not registered with the MQTT rule.
        belvirex.setProperties(new BelvirexDeviceProperties());
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setProductModel("QA-C1");
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000011");
        info.setSolution("ALILV");
        info.setAlilv_info(ali);
        info.setBelvirex_info(belvirex);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPrivacyModeActivity.class).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        NewPrivacyModeActivity screen = Robolectric.buildActivity(NewPrivacyModeActivity.class, start).setup().get();
        screen.findViewById(R.id.rl_open).performClick();
        screen.findViewById(R.id.tx_save).performClick();
        // The screen stays open after the save until the device confirms.
        assertFalse(screen.isFinishing());
        // Delivered as a device property push, with the same Type 2 as the open choice saved
        // above, which completes the save.
        ChannelManager.getInstance().dispatch("/thing/properties", "{\"items\":{\"PtzCovrePlan\":{\"value\":{\"Type\":2}}}}");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
