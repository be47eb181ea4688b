/*
 * Robolectric tests for the weekly record plan screen, each started with only a settings entity
 * that wraps an online device. Each test reads back the message the screen publishes through
 * DeviceMqttRule. The first starts from a stored schedule, opens the editor and saves it
 * unchanged; it checks the title flips between plan and add views, the schedule goes out with
 * record type 0 under command 66404, and back returns the device. The second starts with no
 * schedule, picks one day, and checks that only the week list is sent.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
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

import java.util.Arrays;

/** The weekly record plan, started from the record mode screen with the device's settings. */
@RunWith(RobolectricTestRunner.class)
public class RecordPlanScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    @Test
    public void sendsTheChosenDaysAndHandsTheDeviceBack() throws Exception {
        // Stored plan of 08:00:00 to 18:00:59 on days 1 and 3; saving without edits must send
        // these exact values back.
        CommonScheduleBean schedule = new CommonScheduleBean();
        schedule.setStart_time("08:00:00");
        schedule.setStop_time("18:00:59");
        schedule.setWeek(Arrays.asList(1, 3));
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setRecord_schedule(schedule);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("RP1");
        // Only the settings entity is passed, so the device handed back on return can come only
        // from it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewRecordPlanActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(mqtt.online(new NewDeviceInfo(info))));
        NewRecordPlanActivity screen = Robolectric.buildActivity(NewRecordPlanActivity.class, start).setup().get();
        TextView title = screen.findViewById(R.id.title_tv);
        assertEquals(screen.getString(R.string.video_plan), title.getText().toString());

        // record_cycle_rl opens the editor inside the same screen, as the title change to add_plan
        // shows; saving switches the title back to video_plan.
        screen.findViewById(R.id.record_cycle_rl).performClick();
        assertEquals(screen.getString(R.string.add_plan), title.getText().toString());
        screen.findViewById(R.id.save_record_cycle_bt).performClick();
        assertEquals(screen.getString(R.string.video_plan), title.getText().toString());
        // The message is compared as a string, so the field order counts: record_schedule first,
        // then record_type 0, then cmd.
        assertEquals("{\"record_schedule\":{\"start_time\":\"08:00:00\",\"stop_time\":\"18:00:59\",\"week\":[1,3]},\"record_type\":0,\"cmd\":66404}", mqtt.sent("RP1"));

        screen.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result Intent carries the entity's device under DEVICE_INFO, still with UID RP2's
        // sibling RP1 from this test.
        assertEquals("RP1", ((NewDeviceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAPlanTheTappedDayIsSent() throws Exception {
        // No record_schedule is set in the properties, so the editor starts with no stored days or
        // times.
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("RP2");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewRecordPlanActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(mqtt.online(new NewDeviceInfo(info))));
        NewRecordPlanActivity screen = Robolectric.buildActivity(NewRecordPlanActivity.class, start).setup().get();

        screen.findViewById(R.id.record_cycle_rl).performClick();
        // check_week1 picks day 1; the sent schedule holds only week [1], with start_time and
        // stop_time left out rather than filled with defaults.
        screen.findViewById(R.id.check_week1).performClick();
        screen.findViewById(R.id.save_record_cycle_bt).performClick();
        assertEquals("{\"record_schedule\":{\"week\":[1]},\"record_type\":0,\"cmd\":66404}", mqtt.sent("RP2"));
    }
}
