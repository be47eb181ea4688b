/*
 * Starts four device-setting screens with the intent extras their callers put in, then checks what
 * they display and what they hand back. Each device is a NewDeviceInfo wrapping a Belvirex
 * DeviceInfo with a fixed model and uid and the properties a test sets. DeviceMqttRule supplies
 * canned device replies and records sent commands, and ShadowPanelDevice records calls made to the
 * Ali panel. Results are read from the activity shadow: the result code and the returned intent's
 * extras, including, for the plan screen, the device handed back after a deletion the offline
 * device never took.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.alink.linksdk.tmp.device.panel.ShadowPanelDevice;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The alarm streams, 4G details, time slot and weekly plan screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    /**
     * A test registers a reply for a command number with answer, passes a device through online,
     * and reads back what was sent to a uid with sent.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();

    /**
     * Wraps the properties in the BelvirexDeviceInfo, DeviceInfo and NewDeviceInfo layers the
     * screens read; every device made here has uid DS1 unless a test changes it.
     */
    private static NewDeviceInfo device(BelvirexDeviceProperties properties) {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("DS1");
        return new NewDeviceInfo(info);
    }

    @Test
    public void alarmStreamsShowWhichPicturesAlarmAndHandTheDeviceBack() {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setAlgoEftStream(9); // zoom ball (bit 0) and gun (bit 3)
        properties.setPerson_detect(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlarmSwitchCameraActivity.class).putExtra("DEVICE_INFO", device(properties));
        AlarmSwitchCameraActivity screen = Robolectric.buildActivity(AlarmSwitchCameraActivity.class, start).setup().get();
        assertTrue(((SwitchItemView) screen.findViewById(R.id.cl_gun)).getSwitchStatus());
        assertTrue(((SwitchItemView) screen.findViewById(R.id.cl_zoom)).getSwitchStatus());
        assertFalse(((SwitchItemView) screen.findViewById(R.id.cl_left)).getSwitchStatus());
        // With person detection on, the humanoid label is drawn in the main theme colour.
        assertEquals(screen.getResources().getColor(R.color.mainThemeColor), ((TextView) screen.findViewById(R.id.tv_humanoid)).getCurrentTextColor());
        // Going back returns RESULT_OK and the device under DEVICE_INFO, with its stream mask
        // still 9.
        screen.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(9, ((NewDeviceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DEVICE_INFO")).getAlgoEftStream());
    }

    @Test
    public void fourGDetailsShowTheCardAndTheSignalTheDeviceReports() throws Exception {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setIccid("89860000000000000001");
        properties.setImei("860000000000001");
        properties.setNetwork_carrier("CM");
        // The reply is registered before the screen starts, so the query the screen sends when it
        // opens finds an answer waiting.
        mqtt.answer(66448, "{\"status\":0,\"value\":25}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Config4GDetailActivity.class).putExtra("DEVICE_INFO", mqtt.online(device(properties)));
        Config4GDetailActivity screen = Robolectric.buildActivity(Config4GDetailActivity.class, start).setup().get();
        assertEquals("89860000000000000001", screen.mTvIccid.getText().toString());
        assertEquals("860000000000001", screen.mTvImei.getText().toString());
        // The carrier code CM is shown as the localized R.string.cm text, not as the raw code.
        assertEquals(screen.getString(R.string.cm), screen.mTvOperator.getText().toString());
        // The signal query carries only the command number and no other fields.
        assertEquals("{\"cmd\":66448}", mqtt.sent("DS1", 66448));
        // The reply arrives asynchronously, so await polls until the signal text reads 90%, the
        // screen's rendering of the reported value 25.
        TestBroker.await("the device's signal", () -> "90%".equals(screen.mTv4GSig.getText().toString()));
    }

    @Test
    public void aDataCardSwitchThatTheAliCameraRefusesIsNotRecorded() {
        NewDeviceInfo device = device(new BelvirexDeviceProperties());
        // Its own uid DS2 keeps the switch state this test checks apart from the DS1 device the
        // other tests use.
        device.getDeviceInfo().setUId("DS2");
        // The ALILV solution, together with an AliLVDeviceInfo, makes the screen talk to the Ali
        // panel device instead of MQTT.
        device.getDeviceInfo().setSolution("ALILV");
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setProductModel("QA-C1");
        ali.setAliProperties(new AliProperties());
        device.getDeviceInfo().setAlilv_info(ali);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Config4GDetailActivity.class).putExtra("DEVICE_INFO", device);
        Config4GDetailActivity screen = Robolectric.buildActivity(Config4GDetailActivity.class, start).setup().get();

        // the panel device has no answer for SetDataCardSwitching, so it fails as the camera's refusal
        screen.findViewById(R.id.tv_data_card_switching).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel call log must contain the request name, which shows the switch was really sent
        // before it failed.
        assertTrue(ShadowPanelDevice.calls.stream().anyMatch(call -> call.contains("\"SetDataCardSwitching\"")));
        // After the refusal, neither a switch time (0) nor a switch value (empty) is stored for
        // DS2.
        assertEquals(0, AccountManager.getDeviceDoubleFlowCardSoftSwitchTime("DS2"));
        assertEquals("", AccountManager.getDoubleFlowCardSoftSwitch("DS2"));
    }

    @Test
    public void aTimeSlotPastMidnightShowsTheNextDayAndGoesBackWithoutIt() {
        // The stop time is earlier than the start time, so the period crosses midnight.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetTimeSlotActivity.class)
                .putExtra("starttime", "22:00:00").putExtra("stoptime", "06:00:59")
                .putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(device(new BelvirexDeviceProperties())));
        SetTimeSlotActivity screen = Robolectric.buildActivity(SetTimeSlotActivity.class, start).setup().get();
        // Only the displayed end time carries the next-day suffix.
        assertEquals("06:00:59(" + screen.getString(R.string.next_day) + ")",
                ((TextView) screen.findViewById(R.id.end_time_tv)).getText().toString());
        screen.findViewById(R.id.set_time_for_set_record).performClick();
        // Saving finishes the screen with result code 121, and the extras carry both times exactly
        // as they were received, without the suffix.
        assertEquals(121, shadowOf(screen).getResultCode());
        assertEquals("22:00:00", shadowOf(screen).getResultIntent().getStringExtra("starttime"));
        assertEquals("06:00:59", shadowOf(screen).getResultIntent().getStringExtra("stoptime"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeletedLightPeriodStaysOnTheDeviceUntilTheDeviceTakesTheChange() {
        // Mutable lists are used so that an in-place deletion would show up; the later assertions
        // prove the lists stayed whole.
        ScheduleBean plan = new ScheduleBean();
        plan.setWeek1(new ArrayList<>(Collections.singletonList("20:00-23:00")));
        plan.setWeek3(new ArrayList<>(Collections.singletonList("20:00-23:00")));
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setNewflood_light_schedule(plan);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimePlanSetActivity.class)
                .putExtra("DEVICE_INFO", device(properties)).putExtra("schedule_type", 2);
        TimePlanSetActivity screen = Robolectric.buildActivity(TimePlanSetActivity.class, start).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // An exact measure and layout pass makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null and there is nothing to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();

        // the device is not online, so nothing takes the deletion
        screen.findViewById(R.id.return_back).performClick();
        // Both days still hold the period, because no device confirmed the deletion.
        ScheduleBean kept = ((NewDeviceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DEVICE_INFO")).getNewLightSchedule();
        assertEquals(Collections.singletonList("20:00-23:00"), kept.getWeek1());
        assertEquals(Collections.singletonList("20:00-23:00"), kept.getWeek3());
    }

    @Test
    public void aLightPlanShowsOneRowPerPeriodAndOpensTheAdding() {
        ScheduleBean plan = new ScheduleBean();
        plan.setWeek1(Collections.singletonList("20:00-23:00"));
        plan.setWeek3(Collections.singletonList("20:00-23:00"));
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setNewflood_light_schedule(plan);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimePlanSetActivity.class)
                .putExtra("DEVICE_INFO", device(properties)).putExtra("schedule_type", 2);
        TimePlanSetActivity screen = Robolectric.buildActivity(TimePlanSetActivity.class, start).setup().get();
        // Two days that share the same period make one row, not two.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_plan_table).getVisibility());
        screen.findViewById(R.id.tx_add_time).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(TimePeriodSetActivity.class.getName(), add.getComponent().getClassName());
        // The adding screen gets type 1 and the same schedule_type the plan screen was opened
        // with.
        assertEquals(1, add.getIntExtra("type", -1));
        assertEquals(2, add.getIntExtra("schedule_type", -1));
    }
}
