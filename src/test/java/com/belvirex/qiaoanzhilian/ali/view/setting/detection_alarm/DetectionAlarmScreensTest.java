/*
 * Robolectric tests of the detection and alarm screens. Each screen is started with the extras the
 * hub or its caller puts. entity() builds a Belvirex camera, and aliEntity() turns the same camera
 * into an ALILV one whose state arrives as property pushes dispatched through ChannelManager. For
 * MQTT screens, the device comes from mqtt.online, mqtt.answer queues the device's reply to a
 * command number before the click that sends it, and mqtt.sent reads back the JSON sent to the UID
 * for that command. The reply is handled asynchronously, so TestBroker.await waits for its effect
 * before the result code and result intent are read.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.AlarmMessageTypeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The detection and alarm settings: the hub (NewDetectionAlarmActivity, started with the device's
 * DeviceSettingEntity) and the screens it opens, each started with the extras the hub puts. A setting goes to
 * the device over the app's MQTT (DeviceMqttRule), and the device's answer comes back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionAlarmScreensTest {
    /**
     * UID must equal the UId set in entity(). push and mqtt.sent compare against it, and
     * "OTHER00001" is the non-matching device.
     */
    private static final String UID = "CAM000000010";
    /**
     * The rule is a public field so JUnit can apply it around each test, making online, answer and
     * sent usable inside it.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();

    /** A Belvirex camera with newer firmware, wrapped in the setting entity its screens are handed. */
    private static DeviceSettingEntity entity() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000010");
        info.setDeviceVersion("V2");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        return new DeviceSettingEntity(new NewDeviceInfo(info));
    }

    /** The same camera on the Ali platform, whose settings come back as property pushes of the account's devices. */
    private static DeviceSettingEntity aliEntity() {
        DeviceSettingEntity entity = entity();
        // Solution ALILV routes the screens to the Ali property pushes instead of MQTT. The AliLV
        // info gives the device its product model.
        entity.mDevice.getDeviceInfo().setSolution("ALILV");
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setProductModel("QA-C1");
        entity.mDevice.getDeviceInfo().setAlilv_info(ali);
        return entity;
    }

    /** A property push of the device iotId, as the Ali channel hands it to every open screen. */
    private static void push(String iotId, String property, int value) {
        // The payload is built by hand. For example, push(UID, "alarm_light_switch", 1) dispatches
        // {"iotId":"CAM000000010","items":{"alarm_light_switch":{"value":1}}} on
        // "/thing/properties". Screens are expected to ignore any iotId that is not their own.
        ChannelManager.getInstance().dispatch("/thing/properties",
                "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + property + "\":{\"value\":" + value + "}}}");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns. Calling this right after each
        // click therefore pairs that click with the screen it opened, and calling it with nothing
        // started would fail on a null intent.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHubsRowsOpenTheirSettingScreens() {
        DeviceSettingEntity entity = entity();
        // The hub gets the whole DeviceSettingEntity. Each row then starts its own screen, and the
        // six checks below pop the intents one by one.
        NewDetectionAlarmActivity hub = Robolectric.buildActivity(NewDetectionAlarmActivity.class,
                intent(NewDetectionAlarmActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity)).setup().get();

        hub.findViewById(R.id.detect_area_setting).performClick();
        assertEquals(NewMotionSenseAreaActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.move_sense_enter_view).performClick();
        assertEquals(NewMotionDetectSenseActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.flash_alarm_rl).performClick();
        assertEquals(FlashAlarmActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.alarm_information_push_rl).performClick();
        assertEquals(AlarmInformationPushActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.sirens_alarms_rl).performClick();
        assertEquals(SoundAlarmPeriodSetActivity.class.getName(), startedClass(hub));
        hub.findViewById(R.id.motion_detection_rl).performClick();
        assertEquals(MoveTypeSettingActivity.class.getName(), startedClass(hub));
    }

    @Test
    public void flashAlarmShowsTheModeRowWhileOnAndOpensTheModePicker() {
        DeviceSettingEntity entity = entity();
        // FlashAlarm 1 means the flash alarm is on, which is the state in which the mode row is
        // shown.
        entity.mDevice.setFlashAlarm(1);
        FlashAlarmActivity activity = Robolectric.buildActivity(FlashAlarmActivity.class,
                intent(FlashAlarmActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity)).setup().get();

        assertEquals(View.VISIBLE, activity.flash_mode_rl.getVisibility());
        activity.flash_mode_rl.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashModeActivity.class.getName(), next.getComponent().getClassName());
        // The mode screen gets the NewDeviceInfo itself under the key "DEVICE_SETTING_ENTITY", not
        // the entity, so the cast is to NewDeviceInfo.
        assertEquals("CAM000000010", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_SETTING_ENTITY")).getUId());
    }

    @Test
    public void flashScreensOnAnAliCameraFollowOnlyThatCamerasPushes() {
        DeviceSettingEntity entity = aliEntity();
        ActivityController<FlashAlarmActivity> alarm = Robolectric.buildActivity(FlashAlarmActivity.class,
                intent(FlashAlarmActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity)).setup();
        // A push for another iotId must leave the mode row GONE. Only the matching push on the
        // next line turns it on.
        push("OTHER00001", "alarm_light_switch", 1);
        assertEquals(View.GONE, alarm.get().flash_mode_rl.getVisibility());
        push(UID, "alarm_light_switch", 1);
        assertEquals(View.VISIBLE, alarm.get().flash_mode_rl.getVisibility());
        // The alarm screen is taken through its full lifecycle before the mode screen is built, so
        // only one screen is open when the next pushes are dispatched.
        alarm.pause().stop().destroy();

        ActivityController<FlashModeActivity> mode = Robolectric.buildActivity(FlashModeActivity.class,
                intent(FlashModeActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity.mDevice)).setup();
        // The same filtering applies to alarm_light_mode. Value 1 checks the intelligent mode only
        // when the iotId matches.
        push("OTHER00001", "alarm_light_mode", 1);
        assertFalse(mode.get().intelligenceCheckIv.isChecked());
        push(UID, "alarm_light_mode", 1);
        assertTrue(mode.get().intelligenceCheckIv.isChecked());
        mode.pause().stop().destroy();
    }

    @Test
    public void flashModeSendsTheTappedModeAndHandsBackTheConfirmedOne() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        // Mode 2 is the sustained flash, asserted as the initial check state just below.
        device.setFlashAlarmMode(2);
        FlashModeActivity activity = Robolectric.buildActivity(FlashModeActivity.class,
                intent(FlashModeActivity.class).putExtra("DEVICE_SETTING_ENTITY", device)).setup().get();
        assertTrue(activity.sustainCheckIv.isChecked());
        assertFalse(activity.intelligenceCheckIv.isChecked());

        // The reply is queued before the tap so it is ready when command 66514 is sent. It
        // confirms alarm_light_mode 1, the intelligent mode.
        mqtt.answer(66514, "{\"status\":0,\"alarm_light_mode\":1}");
        activity.findViewById(R.id.select_smart_flash_fl).performClick();
        // The sent JSON puts the mode before cmd; this exact string is what is compared.
        assertEquals("{\"mode\":1,\"cmd\":66514}", mqtt.sent(UID, 66514));
        // The check mark moves only after the device's reply is handled, so the test waits for it
        // before going back.
        TestBroker.await("the device's answer", activity.intelligenceCheckIv::isChecked);
        activity.findViewById(R.id.return_back).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Back returns RESULT_OK with the device under "DEVICE_INFO", now holding the confirmed
        // mode 1 instead of the starting 2.
        assertEquals(1, ((NewDeviceInfo) shadow.getResultIntent().getSerializableExtra("DEVICE_INFO")).getFlashAlarmMode());
    }

    @Test
    public void alarmPushRowsOpenTheRateTypeAndPeriodScreens() {
        AlarmInformationPushActivity activity = Robolectric.buildActivity(AlarmInformationPushActivity.class,
                intent(AlarmInformationPushActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity())).setup().get();

        activity.rl_alarm_push_rate.performClick();
        Intent rate = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmFrequencyPushActivity.class.getName(), rate.getComponent().getClassName());
        // The rate screen gets the NewDeviceInfo under "DEVICE_INFO", unlike the hub, which takes
        // the whole entity.
        assertEquals("CAM000000010", ((NewDeviceInfo) rate.getSerializableExtra("DEVICE_INFO")).getUId());
        activity.rl_alarm_type.performClick();
        assertEquals(AlarmMessageTypeActivity.class.getName(), startedClass(activity));
        activity.rl_alarm_push_period.performClick();
        assertEquals(NewPushTimeActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void pushFrequencyChecksTheStoredRate() {
        // The stored settings arrive as a JSON string under "deviceSettingInfo". msgPushRate 5
        // must check only the five-minute option.
        String settings = "{\"warnMsgPushSetting\":{\"msgPushRate\":5,\"pushEnable\":1}}";
        AlarmFrequencyPushActivity activity = Robolectric.buildActivity(AlarmFrequencyPushActivity.class,
                intent(AlarmFrequencyPushActivity.class).putExtra("DEVICE_INFO", entity().mDevice)
                        .putExtra("deviceSettingInfo", settings)).setup().get();

        assertTrue(activity.iv_push_5_minute.isChecked());
        assertFalse(activity.iv_always.isChecked());
        assertFalse(activity.iv_push_1_hour.isChecked());
    }

    @Test
    public void detectionTypeSendsThePickAndHandsBackTheTypeTheDeviceConfirmed() throws Exception {
        MoveTypeSettingActivity activity = Robolectric.buildActivity(MoveTypeSettingActivity.class,
                intent(MoveTypeSettingActivity.class).putExtra("DEVICE_INFO", mqtt.online(entity().mDevice))
                        .putExtra("motionType", 0).putExtra("isLocalMonitor", false)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_move_modu_v).getVisibility());

        mqtt.answer(66467, "{\"status\":0,\"value\":1}");
        activity.findViewById(R.id.select_face_fl).performClick();
        // Picking face detection alone sends nothing; the command goes out on confirm, as value 1.
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("{\"cmd\":66467,\"value\":1}", mqtt.sent(UID, 66467));
        // The screen finishes only after the device's answer, so the test waits on isFinishing
        // instead of reading the result at once.
        TestBroker.await("the device's answer", activity::isFinishing);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The result code is 105 and the result carries the confirmed type as "moveType" 1.
        assertEquals(105, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("moveType", -1));
    }

    @Test
    public void sensitivitySendsTheTappedLevelAndReturnsTheConfirmedOne() throws Exception {
        NewMotionDetectSenseActivity activity = Robolectric.buildActivity(NewMotionDetectSenseActivity.class,
                intent(NewMotionDetectSenseActivity.class).putExtra("DEVICE_SETTING_ENTITY", mqtt.online(entity().mDevice))
                        .putExtra("sensewarm", 2).putExtra("isLocalMonitor", false)).setup().get();
        CheckItemView middle = activity.findViewById(R.id.select_middle_modu_fl);
        CheckItemView high = activity.findViewById(R.id.select_high_modu_fl);
        assertTrue(middle.isChecked());

        mqtt.answer(66338, "{\"status\":0,\"value\":3}");
        high.performClick();
        assertEquals("{\"cmd\":66338,\"value\":3}", mqtt.sent(UID, 66338));
        TestBroker.await("the device's answer", high::isChecked);
        activity.findViewById(R.id.return_back).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Back returns result code 100 with the confirmed level under "senseMode": 3 for high.
        assertEquals(100, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("senseMode", -1));
    }

    @Test
    public void sensitivityOnAnAliCameraFollowsOnlyThatCamerasPushes() {
        ActivityController<NewMotionDetectSenseActivity> screen = Robolectric.buildActivity(NewMotionDetectSenseActivity.class,
                intent(NewMotionDetectSenseActivity.class).putExtra("DEVICE_SETTING_ENTITY", aliEntity().mDevice)).setup();
        CheckItemView high = screen.get().findViewById(R.id.select_high_modu_fl);
        push("OTHER00001", "MotionDetectSensitivity", 3);
        assertFalse(high.isChecked());
        push(UID, "MotionDetectSensitivity", 3);
        assertTrue(high.isChecked());
        screen.pause().stop().destroy();
    }

    @Test
    public void gestureSensitivitySendsTheTappedLevelAndReturnsTheConfirmedOne() throws Exception {
        AlgorithmInfoResponse.AlgorithmInfoBean algorithm = new AlgorithmInfoResponse.AlgorithmInfoBean();
        algorithm.setEnable(1);
        algorithm.setSensitivity(1);
        NewMotionDetectSenseActivity activity = Robolectric.buildActivity(NewMotionDetectSenseActivity.class,
                intent(NewMotionDetectSenseActivity.class).putExtra("DEVICE_SETTING_ENTITY", mqtt.online(entity().mDevice))
                        .putExtra("detectionType", 10).putExtra("sensewarm", 1).putExtra("AlgorithmInfoBean", algorithm)).setup().get();
        CheckItemView high = activity.findViewById(R.id.select_high_modu_fl);

        mqtt.answer(66727, "{\"status\":0,\"sensitive\":3}");
        high.performClick();
        // Only the sensitive field is checked; the rest of the 66727 message is not compared.
        assertTrue(mqtt.sent(UID, 66727).contains("\"sensitive\":3"));
        TestBroker.await("the device's answer", high::isChecked);
        activity.findViewById(R.id.return_back).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        // The confirmed level comes back under "gestureDetection", with the same result code 100
        // as plain sensitivity.
        assertEquals(3, shadow.getResultIntent().getIntExtra("gestureDetection", -1));
    }

    @Test
    public void motionAreaSendsTheWholeGridOnceAllIsSelected() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        // The grid has 25 cells with only the first one on, so the label starts as "select all".
        byte[] area = new byte[25];
        area[0] = 1;
        NewMotionSenseAreaActivity activity = Robolectric.buildActivity(NewMotionSenseAreaActivity.class,
                intent(NewMotionSenseAreaActivity.class).putExtra("DEVICE_INFO", device).putExtra("count", 1)
                        .putExtra("area_enable", area).putExtra("reserved", new byte[8])
                        .putExtra("isLocalMonitor", false).putExtra("isPeopleSetting", false)).setup().get();
        TextView selectAll = activity.function_tv;
        assertEquals(activity.getString(R.string.select_all), selectAll.getText().toString());

        selectAll.performClick();
        // After select all, the same text view becomes the "totally unselected" toggle.
        assertEquals(activity.getString(R.string.totally_unselected), selectAll.getText().toString());
        mqtt.answer(66387, "{\"status\":0,\"value\":33554431}");
        activity.save_all.performClick();

        // 33554431 is 2^25 − 1, the 25 low bits all set, matching all 25 cells being selected.
        assertEquals("{\"cmd\":66387,\"value\":33554431}", mqtt.sent(UID, 66387));
        TestBroker.await("the device's answer", activity::isFinishing);
        assertEquals(101, Shadows.shadowOf(activity).getResultCode());
        // The screen closes with result code 101 and hands back the device whose motion area is
        // now the full 33554431.
        assertEquals(33554431, ((NewDeviceInfo) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("DEVICE_INFO")).getMdArea());
    }

    @Test
    public void personAreaSendsTheGridAndHandsBackTheSavedOne() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        HumanMoveSenseAreaSettingActivity activity = Robolectric.buildActivity(HumanMoveSenseAreaSettingActivity.class,
                intent(HumanMoveSenseAreaSettingActivity.class).putExtra("DEVICE_INFO", device).putExtra("count", 3)
                        .putExtra("area_enable", new byte[]{1, 1, 1, 0}).putExtra("reserved", new byte[]{0, 0, 0, 0})
                        .putExtra("isLocalMonitor", false).putExtra("isPeopleSetting", true)).setup().get();

        // item4 is the fourth cell, which is off in {1, 1, 1, 0}. Tapping it turns every cell on
        // before saving.
        activity.findViewById(R.id.item4).performClick();
        mqtt.answer(66470, "{\"status\":0,\"value\":15}");
        activity.save_all.performClick();
        assertEquals("{\"cmd\":66470,\"value\":15}", mqtt.sent(UID, 66470));
        TestBroker.await("the device's answer", activity::isFinishing);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(101, shadow.getResultCode());
        assertArrayEquals(new byte[]{1, 1, 1, 1}, shadow.getResultIntent().getByteArrayExtra("area_enable"));
        // Besides the result byte array, pdArea is updated on the very device object passed in, to
        // the confirmed 15.
        assertEquals(15, device.getPdArea());
    }

    @Test
    public void parcelAreaKeepsTheSavedAreaAsTheParcelArea() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        // The pet area is set to 1 so the test can show that a parcel save writes parcelArea and
        // leaves petArea alone.
        device.setPetArea(1);
        HumanMoveSenseAreaSettingActivity activity = Robolectric.buildActivity(HumanMoveSenseAreaSettingActivity.class,
                intent(HumanMoveSenseAreaSettingActivity.class).putExtra("DEVICE_INFO", device).putExtra("count", 3)
                        .putExtra("area_enable", new byte[]{1, 1, 1, 0}).putExtra("reserved", new byte[]{0, 0, 0, 0})
                        .putExtra("isLocalMonitor", false).putExtra("parcel-area-setting", true)).setup().get();

        mqtt.answer(66594, "{\"status\":0,\"value\":14}");
        activity.save_all.performClick();
        assertEquals("{\"cmd\":66594,\"value\":14}", mqtt.sent(UID, 66594));
        TestBroker.await("the device's answer", activity::isFinishing);

        assertEquals(14, device.getParcelArea());
        assertEquals(1, device.getPetArea());
    }

    @Test
    public void personAreaWithoutReservedBytesStaysOpenOnSave() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        HumanMoveSenseAreaSettingActivity activity = Robolectric.buildActivity(HumanMoveSenseAreaSettingActivity.class,
                intent(HumanMoveSenseAreaSettingActivity.class).putExtra("DEVICE_INFO", device).putExtra("count", 3)
                        .putExtra("area_enable", new byte[]{1, 1, 1, 0})
                        .putExtra("isLocalMonitor", false).putExtra("isPeopleSetting", true)).setup().get();

        activity.save_all.performClick();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void sirenScreenOpensItsPeriodAndTypeScreens() {
        SoundAlarmPeriodSetActivity activity = Robolectric.buildActivity(SoundAlarmPeriodSetActivity.class,
                intent(SoundAlarmPeriodSetActivity.class).putExtra("DEVICE_SETTING_ENTITY", entity())).setup().get();

        activity.findViewById(R.id.rl_alarm_sound_period_set).performClick();
        Intent period = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TimePeriodPlanSetActivity.class.getName(), period.getComponent().getClassName());
        // Type 1 opens the plan editor for the siren period. The camera shutdown screen opens the
        // same editor with type 6.
        assertEquals(1, period.getIntExtra("type", 0));
        activity.findViewById(R.id.rl_sound_alarm_type).performClick();
        assertEquals(SoundAlarmTypeActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void soundAlarmTypeSendsTheToggledMaskAndShowsTheDevicesReply() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        // Sound alarm type "12" is shown as motion and face detection on and someone-appears off.
        device.getBelvirexInfo().getProperties().setSound_alarm_type("12");
        SoundAlarmTypeActivity activity = Robolectric.buildActivity(SoundAlarmTypeActivity.class,
                intent(SoundAlarmTypeActivity.class).putExtra("DEVICE_INFO", device)).setup().get();
        assertTrue(activity.lin_motion_detection.getSwitchStatus());
        assertTrue(activity.lin_face_detection.getSwitchStatus());
        assertFalse(activity.lin_someone_appears.getSwitchStatus());

        mqtt.answer(66521, "{\"status\":0,\"sound_alarm_type\":4}");
        activity.lin_face_detection.performClick();
        // Toggling face detection off turns the stored 12 into 4, which is the state sent with
        // command 66521.
        assertEquals("{\"state\":4,\"cmd\":66521}", mqtt.sent(UID, 66521));
        TestBroker.await("the device's answer", () -> !activity.lin_face_detection.getSwitchStatus());
        // The device's confirmed sound_alarm_type 4 is written back into the same device's
        // properties as the string "4".
        assertEquals("4", device.getBelvirexInfo().getProperties().getSound_alarm_type());
    }

    @Test
    public void warningVoiceSendsTheTappedVoiceAndHandsBackTheConfirmedOne() throws Exception {
        NewDeviceInfo device = mqtt.online(entity().mDevice);
        NewVoiceWarmActivity activity = Robolectric.buildActivity(NewVoiceWarmActivity.class,
                intent(NewVoiceWarmActivity.class).putExtra("DEVICE_INFO", device)).setup().get();
        RecyclerView list = activity.findViewById(R.id.voice_warm_recycleView);
        // The voice list has 11 entries. The item at adapter position 3 sends value 3.
        assertEquals(11, list.getAdapter().getItemCount());

        mqtt.answer(66433, "{\"status\":0,\"value\":3}");
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("{\"cmd\":66433,\"value\":3}", mqtt.sent(UID, 66433));
        TestBroker.await("the device's answer", () -> device.getAlarmSoundSelect() == 3);
        activity.findViewById(R.id.return_back).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Back returns result code 104 with the device whose alarm sound selection is the
        // confirmed 3.
        assertEquals(104, shadow.getResultCode());
        assertEquals(3, ((NewDeviceInfo) shadow.getResultIntent().getSerializableExtra("DEVICE_INFO")).getAlarmSoundSelect());
    }
}
