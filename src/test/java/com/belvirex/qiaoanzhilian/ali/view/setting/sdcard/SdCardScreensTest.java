/*
 * Robolectric tests that drive two SD-card settings activities against MainServerRule in place of
 * the server. Each test builds a device, starts the activity with an Intent carrying it, taps
 * views, and checks the Intents started, toasts, server requests and results. The first test
 * follows the SD card screen's entries to the record mode, red-mark and record plan screens and
 * checks what each one receives. The second turns the red mark on, saves it as a user habit and
 * reads the device handed back.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode.RecordModeSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_plan.NewRecordPlanActivity;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SD card screen, started from the device settings, and the red-mark screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SdCardScreensTest {
    /**
     * The rule replies with the body set in answer and gives back, through request(path), the JSON
     * the screen posted to that path.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Builds a device with a model, empty properties and the given UID, wrapped in NewDeviceInfo,
     * so each test can spot its own device by UID in the Intents it checks.
     */
    private static NewDeviceInfo device(String uid) {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId(uid);
        return new NewDeviceInfo(info);
    }

    @Test
    public void sdCardScreenOpensItsSettingsWithItsDevice() {
        DeviceSettingEntity setting = new DeviceSettingEntity(device("SD1"));
        // Passes both the settings entity and the device it wraps, under the two keys the asserts
        // later read back from the started Intents.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewSDCardActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", setting).putExtra("DEVICE_INFO", setting.mDevice);
        // setup() takes the activity through create, start and resume, so the title and click
        // listeners are in place before any tap.
        NewSDCardActivity screen = Robolectric.buildActivity(NewSDCardActivity.class, start).setup().get();
        assertEquals(screen.getString(R.string.sd_card_set), screen.<TextView>findViewById(R.id.title_tv).getText().toString());

        screen.findViewById(R.id.enterItemRecordMode).performClick();
        // getNextStartedActivity removes the Intent it returns, so each later call checks only the
        // activity started by the tap just before it.
        Intent mode = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecordModeSetActivity.class.getName(), mode.getComponent().getClassName());
        // The record mode screen gets the device itself, while the record plan screen below gets
        // the whole settings entity; both must keep UID SD1.
        assertEquals("SD1", ((NewDeviceInfo) mode.getSerializableExtra("DEVICE_INFO")).getUId());

        screen.findViewById(R.id.rl_video_mark_red).performClick();
        Intent red = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoMarkRedSetActivity.class.getName(), red.getComponent().getClassName());

        screen.findViewById(R.id.record_time_rl).performClick();
        Intent plan = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRecordPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("SD1", ((DeviceSettingEntity) plan.getSerializableExtra("DEVICE_SETTING_ENTITY")).mDevice.getUId());

        // the card's state has not come from the device (no session): formatting waits for it
        screen.findViewById(R.id.bt_format).performClick();
        // The toast uses a custom view from the common UI module, so its text is read from the
        // toast_message view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(screen.getString(R.string.memory_card_status_is_being_obtained), toast.getText().toString());

        screen.findViewById(R.id.return_back).performClick();
        // Back must both set RESULT_OK and finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRedMarkIsSavedAsAHabitAndHandedBack() {
        // The habit report is answered with error_code "0".
        server.answer = "{\"error_code\":\"0\"}";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoMarkRedSetActivity.class).putExtra("DEVICE_INFO", device("RED1"));
        VideoMarkRedSetActivity screen = Robolectric.buildActivity(VideoMarkRedSetActivity.class, start).setup().get();
        // A device with empty properties starts with the red mark off, shown by the close option
        // being checked.
        assertTrue(screen.iv_close.isChecked());
        // Tapping the open row picks the red mark, and tx_save then posts it to report_user_habit
        // as the first entry of habit_info_list.
        screen.findViewById(R.id.rl_open).performClick();
        screen.findViewById(R.id.tx_save).performClick();
        JsonObject habit = server.request("/v3/am/report_user_habit").getAsJsonArray("habit_info_list").get(0).getAsJsonObject();
        assertEquals("video_mark_red", habit.get("habit_name").getAsString());
        // The habit value goes out as the string "1" for the open choice, not as a number or a
        // boolean.
        assertEquals("1", habit.get("habit_value").getAsString());
        screen.findViewById(R.id.return_back).performClick();
        NewDeviceInfo handedBack = (NewDeviceInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DEVICE_INFO");
        // The device returned under DEVICE_INFO carries the saved value, which DeviceConfig reads
        // as open.
        assertTrue(DeviceConfig.videoMarkRedIsOpen(handedBack));
    }
}
