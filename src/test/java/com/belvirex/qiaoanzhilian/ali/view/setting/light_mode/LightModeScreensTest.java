/*
 * Tests the night-vision mode activity and the time selector activity under Robolectric. device()
 * builds a camera with a 20:00:00 to 06:00:59 light schedule and floodlight 2, and each test
 * adapts it. The mode screen gets it wrapped in a DeviceSettingEntity, the online selector test
 * registers it with the MQTT rule, and the two no-schedule tests clear the schedule. The mode
 * screen is checked for the plan screen it starts and the mode it returns. The selector is checked
 * for the labels it fills, the JSON command it publishes, and the toast it shows when start and
 * end fall in the same minute.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The night-vision mode screen and its time selector, started as the device settings start them. */
@RunWith(RobolectricTestRunner.class)
public class LightModeScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    /**
     * Builds a new object on each call, so a test that changes its device leaves the other tests'
     * devices untouched.
     */
    private static NewDeviceInfo device() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        CommonScheduleBean schedule = new CommonScheduleBean();
        schedule.setStart_time("20:00:00");
        schedule.setStop_time("06:00:59");
        properties.setLight_schedule(schedule);
        // The same value 2 is expected back under "lightModel" when the mode screen is closed.
        properties.setFloodlight(2);
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("LM1");
        return new NewDeviceInfo(info);
    }

    @Test
    public void nightVisionOpensItsPlanAndHandsTheModeBack() {
        // The mode screen reads a DeviceSettingEntity under "DEVICE_INFO", while the time selector
        // reads the NewDeviceInfo itself under the same key.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewLightModelActivity.class)
                .putExtra("DEVICE_INFO", new DeviceSettingEntity(device()));
        NewLightModelActivity screen = Robolectric.buildActivity(NewLightModelActivity.class, start).setup().get();
        screen.findViewById(R.id.cl_light_plan).performClick();
        // Takes the intent the click recorded; Robolectric does not create the started activity.
        Intent plan = shadowOf(screen).getNextStartedActivity();
        assertEquals(TimePlanSetActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(2, plan.getIntExtra("schedule_type", -1));
        // The plan screen gets a plain NewDeviceInfo carrying the same uid, not the settings
        // entity.
        assertEquals("LM1", ((NewDeviceInfo) plan.getSerializableExtra("DEVICE_INFO")).getUId());

        screen.findViewById(R.id.return_back).performClick();
        // 137 is the result code expected with the mode under "lightModel", and the screen
        // finishes as well.
        assertEquals(137, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("lightModel", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timeSelectorShowsTheScheduleAndSendsTheChosenTimes() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimeSelectorActivity.class)
                .putExtra("DEVICE_INFO", mqtt.online(device())).putExtra("type", 5);
        TimeSelectorActivity screen = Robolectric.buildActivity(TimeSelectorActivity.class, start).setup().get();
        assertEquals("20:00:00", screen.start_time.getText().toString());
        // Confirming the picker without moving it keeps the end at the schedule's 06:00:59;
        // startsWith allows for further text after the time in the label.
        screen.learn_stop.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_bank_confirm).performClick();
        assertTrue(screen.end_time.getText().toString().startsWith("06:00:59"));

        screen.save_setting.performClick();
        // The payload holds both times, a week array of all seven days, and the command code last.
        assertEquals("{\"light_schedule\":{\"start_time\":\"20:00:00\",\"stop_time\":\"06:00:59\",\"week\":[1,2,3,4,5,6,7]},\"cmd\":66438}", mqtt.sent("LM1"));
    }

    /** The time selector of a camera that has no light schedule yet: both labels start empty. */
    private static TimeSelectorActivity unscheduledTimeSelector() {
        // device() returns a new object, so clearing the light schedule here affects only this
        // test.
        NewDeviceInfo device = device();
        device.getBelvirexDeviceBean().setLight_schedule(null);
        return Robolectric.buildActivity(TimeSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeSelectorActivity.class).putExtra("DEVICE_INFO", device)).setup().get();
    }

    @Test
    public void timeSelectorWithoutAScheduleTakesAnEndPickedBeforeTheStart() {
        TimeSelectorActivity screen = unscheduledTimeSelector();
        screen.learn_stop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank_confirm).performClick();
        // With no schedule, the picker's untouched value confirms as 12:30:59 for an end while the
        // start stays empty, so an end may be picked first.
        assertEquals("12:30:59", screen.end_time.getText().toString());
        assertEquals("", screen.start_time.getText().toString());
    }

    @Test
    public void timeSelectorWarnsAndStaysOpenWhenStartAndEndAreTheSameMinute() {
        TimeSelectorActivity screen = unscheduledTimeSelector();
        screen.learn_start.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank_confirm).performClick();
        screen.learn_stop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank_confirm).performClick();
        // Start confirms as 12:30:00 and end as 12:30:59: the seconds differ, but the minute is
        // the same, which the save treats as equal times.
        assertEquals("12:30:00", screen.start_time.getText().toString());
        assertTrue(screen.end_time.getText().toString().startsWith("12:30:59"));

        screen.save_setting.performClick();
        // The toast is shown through the main looper, so it is idled before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.start_end_time_the_same), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString());
        // After the warning the screen stays open, so the user can correct the times.
        assertFalse(screen.isFinishing());
    }
}
