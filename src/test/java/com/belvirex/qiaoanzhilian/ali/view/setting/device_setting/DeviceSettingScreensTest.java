/*
 * Drives the device settings hub and the pages it leads to under Robolectric, each opened with a
 * NewDeviceInfo under the "DEVICE_INFO" extra, except anti-flicker, which goes through its own
 * start helper. A JUnit rule marks the device online, arms a canned device reply per command with
 * answer, and returns what a page published through sent, so it can be compared with exact JSON.
 * Each round-trip test arms the reply before the tap, checks the outgoing payload, then waits with
 * TestBroker.await until the view shows the reply and checks that the device object holds the
 * replied value. Other tests cover where rows navigate, recreation, dialogs that hold back a send,
 * and the result a page hands back.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.google.android.material.tabs.TabLayout;
import com.belvirex.lib_common_ui.dialog.AovModeDialog;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.LightingBrightnessParamBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device settings hub and the screens it (or its Flutter handle) opens, each started with the
 * extras its starter puts (screens nothing opens: with what their own code reads); a setting goes to the
 * device over the app's MQTT (DeviceMqttRule), and the device's answer comes back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {
    /**
     * Must equal the uid that device() sets, because the sent payloads are looked up by this id.
     */
    private static final String UID = "CAM000000020";
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule and no armed
     * answers or sent payloads carry over.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();

    /** A Belvirex camera on newer firmware; its setting entity is built as the settings page builds it. */
    private static NewDeviceInfo device() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000020");
        info.setDeviceVersion("V2");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setNick_name("Porch");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // The entity is built and dropped at once; only what its construction does to device
        // matters to the tests.
        new DeviceSettingEntity(device);
        return device;
    }

    /** The row's mark: icon_select21 on the chosen mode, icon_select22 on the others. */
    private static int mark(ImageView row) {
        // Robolectric records the resource id a drawable was created from, so a row's current icon
        // can be compared with R.drawable ids rather than drawable instances.
        return Shadows.shadowOf(row.getDrawable()).getCreatedFromResId();
    }

    /** What the latest toast says (the app's toasts carry their own text view). */
    private static String toastText() {
        // The main looper is drained first so that a toast queued by a pending task is shown
        // before it is read. With no toast at all the method returns null, which the anti-flicker
        // off test relies on.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString();
    }

    /** Opened as its start() opens it from a screen: the device goes with it outside the Intent. */
    private static AntiFlickerSettingActivity startAntiFlicker(NewDeviceInfo device) {
        // A plain Activity serves as the caller so the page's own start() builds the Intent, which
        // is then taken from the caller's started activities instead of being built by hand.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AntiFlickerSettingActivity.start(caller, device);
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AntiFlickerSettingActivity.class, next).setup().get();
    }

    /** A finger put down and lifted at the bar's far end, as a user drags it to the top. */
    private static void dragToTheEnd(SeekBar bar) {
        // The x coordinate is the bar's full width, so the touch lands at its maximum; mid-height
        // keeps the touch inside the bar.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
        // The lift ends the gesture; the ringtone and lighting tests then expect one payload
        // carrying the maximum value (2 for volume, 100 for brightness).
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f, 0));
    }

    private static <T extends Activity> T start(Class<T> screen, NewDeviceInfo device) {
        // setup() runs create, start, resume and visible, so the views can be clicked as soon as
        // the page is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEVICE_INFO", device);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theSettingsHubSendsTheFlipAndShowsTheOneTheDeviceTookUp() throws Exception {
        // The assertions after the reply read this same object, so the changes the page makes on
        // it are the ones checked.
        NewDeviceInfo device = mqtt.online(device());
        // Rotation 0 shows the off icon; the reply's value 3 switches it to the on icon and is
        // stored as the flip value.
        device.getBelvirexDeviceBean().setLcd_rotation(0);
        ActivityController<NewDeviceSettingActivity> controller = Robolectric.buildActivity(NewDeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceSettingActivity.class).putExtra("DEVICE_INFO", device)).setup();
        View flip = controller.get().findViewById(R.id.rotation_tv);
        assertEquals(R.drawable.icon_turn_off_blue, Shadows.shadowOf(flip.getBackground()).getCreatedFromResId());

        // The reply is armed before the click so it is ready when the page publishes command
        // 66352.
        mqtt.answer(66352, "{\"status\":0,\"value\":3}");
        flip.performClick();
        // From a stored rotation of 0 the tap sends value 3; comparing the whole JSON string also
        // fixes the key order.
        assertEquals("{\"cmd\":66352,\"value\":3}", mqtt.sent(UID, 66352));
        // The icon is polled until it changes, because the reply is handled after the click
        // returns; a plain assert here would race it.
        TestBroker.await("the device's answer",
                () -> Shadows.shadowOf(flip.getBackground()).getCreatedFromResId() == R.drawable.icon_turn_on_blue);
        assertEquals(3, device.getFlipMirror());
        controller.destroy();
    }

    @Test
    public void theSettingsHubRowOpensTheDetectionAlarmPage() {
        // Not put online: only the row's navigation is checked, so no reply is armed.
        NewDeviceInfo device = device();
        device.getBelvirexDeviceBean().setLcd_rotation(0);
        ActivityController<NewDeviceSettingActivity> controller = Robolectric.buildActivity(NewDeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceSettingActivity.class).putExtra("DEVICE_INFO", device)).setup();

        controller.get().findViewById(R.id.rl_sense_warm_layout).performClick();

        // getNextStartedActivity removes the Intent it returns, so each call yields the next
        // recorded start or null.
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity.class.getName(),
                next.getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void aSettingsPageOpenedBeforeTheLastOneIsDestroyedShowsItsDeviceAndOpensItsRows() {
        NewDeviceInfo porch = device();
        porch.getBelvirexDeviceBean().setLcd_rotation(0);
        ActivityController<NewDeviceSettingActivity> last = Robolectric.buildActivity(NewDeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceSettingActivity.class).putExtra("DEVICE_INFO", porch)).setup();
        // The first page is only paused here, and stopped and destroyed after the second page is
        // set up, so both pages exist at once.
        last.pause();
        NewDeviceInfo garage = device();
        garage.getBelvirexDeviceBean().setLcd_rotation(0);
        // Renaming separates the second device from the first page's "Porch", so the title check
        // shows which device the page displays.
        garage.getBelvirexInfo().setNick_name("Garage");
        ActivityController<NewDeviceSettingActivity> page = Robolectric.buildActivity(NewDeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceSettingActivity.class).putExtra("DEVICE_INFO", garage)).setup();
        // After the older page's stop and destroy, the newer page must still show "Garage" and
        // still open the camera detail page from its head row.
        last.stop().destroy();

        assertEquals("Garage", ((TextView) page.get().findViewById(R.id.nick_name_tv)).getText().toString());
        page.get().findViewById(R.id.rl_head).performClick();
        assertEquals(com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.NewCameraDetailActivity.class.getName(),
                Shadows.shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        page.destroy();
    }

    @Test
    public void doorbellSettingsOpenRingtoneAndTamperAlarmWithTheDevice() {
        DoorBellSettingActivity activity = start(DoorBellSettingActivity.class, device());

        // The tamper alarm page must get the same device, which is checked through the uid read
        // back from the started Intent.
        activity.linDismantleAlarm.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DismantleAlarmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CAM000000020", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
        activity.linRingingTone.performClick();
        assertEquals(RingingToneActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tamperAlarmSendsTheTapAndFollowsTheDevicesReply() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // Stored as the string "1", which shows the switch on; the reply's numeric 0 comes back
        // stored as "0".
        device.getBelvirexDeviceBean().setTamper_alarm_switch("1");
        DismantleAlarmActivity activity = start(DismantleAlarmActivity.class, device);
        assertTrue(activity.swDismantleAlarm.getSwitchStatus());

        mqtt.answer(66519, "{\"status\":0,\"tamper_alarm_switch\":0}");
        activity.swDismantleAlarm.performClick();
        // Tapping a switch that is on sends switchValue 0.
        assertEquals("{\"switchValue\":0,\"cmd\":66519}", mqtt.sent(UID, 66519));
        TestBroker.await("the device's answer", () -> !activity.swDismantleAlarm.getSwitchStatus());
        assertEquals("0", device.getBelvirexDeviceBean().getTamper_alarm_switch());
    }

    @Test
    public void ringtoneSendsTheVolumeWithTheTypeAndShowsTheDevicesReply() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // Stored type "2" is shown with the ring_type3 label; the reply's type 255 is later shown
        // as the close label.
        device.getBelvirexDeviceBean().setRingtone_type("2");
        device.getBelvirexDeviceBean().setRingtone_volume("1");
        RingingToneActivity activity = start(RingingToneActivity.class, device);
        EnterItemView type = activity.findViewById(R.id.lin_ringtype);
        assertEquals(activity.getString(R.string.ring_type3), type.getRightArrowText());

        mqtt.answer(66520, "{\"status\":0,\"ringtone_type\":255,\"ringtone_volume\":2}");
        dragToTheEnd(activity.findViewById(R.id.sb_volume));
        // ringMode keeps the stored type 2 while ringValue carries the dragged maximum of 2; the
        // device then reports volume 2, stored as "2".
        assertEquals("{\"ringMode\":2,\"ringValue\":2,\"cmd\":66520}", mqtt.sent(UID, 66520));
        TestBroker.await("the device's answer", () -> activity.getString(R.string.close).equals(type.getRightArrowText()));
        assertEquals("2", device.getBelvirexDeviceBean().getRingtone_volume());
    }

    @Test
    public void intelligentLinkageSendsTheTapTakesTheReplyAndOpensTheCorrection() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // Switch value 1 starts the switch on; the tap sends 0, and the reply's 0 keeps it off and
        // is stored on the device.
        device.setIntelligentLinkageSwitch(1);
        IntelligentLinkageActivity activity = start(IntelligentLinkageActivity.class, device);
        assertTrue(activity.switchView.getSwitchStatus());

        mqtt.answer(88008, "{\"status\":0,\"value\":0}");
        activity.switchView.performClick();
        assertEquals("{\"cmd\":88008,\"value\":0}", mqtt.sent(UID, 88008));
        TestBroker.await("the device's answer", () -> !activity.switchView.getSwitchStatus());
        // The correction row is clicked after the reply, and the switch must still read off
        // afterwards.
        activity.findViewById(R.id.linkage_correction_layout).performClick();

        assertFalse(activity.switchView.getSwitchStatus());
        assertEquals(0, device.getIntelligentLinkageSwitch());
        assertEquals(LinkageCorrectionNewActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkageCorrectionSendsTheSquaresPointOnceTheCameraShowsAndOpensTheResultPage() throws Exception {
        // A gun-ball camera: two lenses, the second shown twice (lens type 1 with the fake PTZ).
        NewDeviceInfo device = mqtt.online(device());
        // Lens type 1 together with the false_yuntai_control feature gives the three monitor views
        // read below.
        device.getDeviceInfo().setBinocularLensType(1);
        Map<String, String> features = new HashMap<>();
        features.put("software_framework", "IRONMAN");
        features.put("false_yuntai_control", "Y");
        device.getDeviceInfo().setDeviceFeatures(features);
        // The camera is registered before the page opens; the test later fetches it by UID to feed
        // it session and channel events.
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        // In front, with the window's focus: the page takes the pictures only while it is on top.
        LinkageCorrectionNewActivity activity = Robolectric.buildActivity(LinkageCorrectionNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinkageCorrectionNewActivity.class).putExtra("DEVICE_INFO", device))
                .setup().windowFocusChanged(true).get();
        // Right after setup with window focus, and before any camera event, the page has already
        // sent command 66542 with index 1 and value 1.
        assertEquals("{\"index\":1,\"cmd\":66542,\"value\":1}", mqtt.sent(UID, 66542));

        // The camera answers (session, then its two channels) and each of the three views shows its first picture.
        Camera camera = P2pCameraManager.INSTANCE.getCameraById(UID);
        // Every listener registered on the camera gets the session info and then channels 0 and 1,
        // in the order a connecting camera would report them.
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.receiveSessionInfo(camera, 2);
            for (int channel = 0; channel < 2; channel++) {
                listener.receiveChannelInfo(camera, channel, 2);
            }
        }
        // Drains the callbacks these events queued before the monitor views are read.
        ShadowLooper.idleMainLooper();
        for (MYVideoMonitor view : new MYVideoMonitor[]{activity.findViewById(R.id.soft_monitor),
                activity.findViewById(R.id.soft_monitor2), activity.findViewById(R.id.soft_monitor3)}) {
            // Each monitor's current view is a VideoMonitor; notifyReady on its own channel
            // reports its first picture as shown.
            VideoMonitor monitor = (VideoMonitor) view.getCurrentView();
            monitor.notifyReady(VideoMonitor.channelOf(monitor), false);
        }
        ShadowLooper.idleMainLooper();
        // The motor's reset ends (the device answers the start) and the correction is confirmed.
        mqtt.broker.publish("qaiot/mqtt/user/u1", "{\"cmd\":66542,\"status\":0}");
        mqtt.answer(66543, "{\"status\":0}");
        // The toast is polled because the answer is handled after publish returns.
        TestBroker.await("the reset's answer", () -> "初始化成功".equals(toastText()));
        activity.findViewById(R.id.confirm_tv).performClick();

        // On confirm the page sends mode 1 with offsetX 1152 and offsetY 648 as the square's
        // point.
        assertEquals("{\"mode\":1,\"offsetX\":1152,\"offsetY\":648,\"cmd\":66543}", mqtt.sent(UID, 66543));
        // peekNextStartedActivity leaves the Intent recorded, so the following
        // getNextStartedActivity still returns it.
        TestBroker.await("the result page", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkageCorrectionFinishActivity.class.getName(), next.getComponent().getClassName());
        // The status extra is true, and the result page then shows the linkage_correction_finish
        // text.
        assertTrue(next.getBooleanExtra("status", false));
        LinkageCorrectionFinishActivity result = Robolectric.buildActivity(LinkageCorrectionFinishActivity.class, next).setup().get();
        assertEquals(result.getString(R.string.linkage_correction_finish),
                ((TextView) result.findViewById(R.id.linkageStatusTv)).getText().toString());
    }

    @Test
    public void lightIntensitySendsTheDraggedLevelAndHandsBackTheConfirmedOne() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // A lamp with the manual level alone (support level 2): the page shows its slider.
        device.getDeviceInfo().setDeviceFeatures(new HashMap<>(Map.of("software_framework", "IRONMAN",
                "support_lighting_brightness_setting", "2")));
        LightingBrightnessParamBean light = new LightingBrightnessParamBean();
        light.setLighting_mode(1);
        // Mode 1 with level 40 is shown as "40%".
        light.setLighting_level(40);
        device.setLightingBrightnessParam(light);
        LightIntensityActivity activity = start(LightIntensityActivity.class, device);
        TextView level = activity.findViewById(R.id.tvLightingValue);
        assertEquals("40%", level.getText().toString());

        mqtt.answer(66532, "{\"status\":0,\"lighting_mode\":1,\"lighting_level\":70}");
        dragToTheEnd(activity.findViewById(R.id.sbLighting));
        // Dragging to the end sends value 100 with brightness 1 and cycle -1, yet the label ends
        // at the reply's 70, not the dragged 100.
        assertEquals("{\"brightness\":1,\"cycle\":-1,\"cmd\":66532,\"value\":100}", mqtt.sent(UID, 66532));
        TestBroker.await("the device's answer", () -> "70%".equals(level.getText().toString()));
        // Leaving by back sets RESULT_OK, and the device in the result carries the confirmed level
        // 70, not the dragged 100.
        activity.onBackPressedSupport();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        NewDeviceInfo back = (NewDeviceInfo) shadow.getResultIntent().getSerializableExtra("DEVICE_INFO");
        assertEquals(70, back.getLightingBrightnessParam().getLighting_level());
    }

    @Test
    public void alarmMessageTypeSendsTheTappedTypeAndAddsItOnceTheDeviceAgrees() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // With push type 2 motion detection shows off; the tap sends type 3, and the switch turns
        // on only after the status 0 reply.
        device.setPushAlarmType(2);
        AlarmMessageTypeActivity activity = start(AlarmMessageTypeActivity.class, device);
        SwitchItemView motion = activity.findViewById(R.id.lin_motion_detection);
        assertFalse(motion.getSwitchStatus());

        mqtt.answer(66526, "{\"status\":0}");
        motion.performClick();
        assertEquals("{\"push_alarm_type\":3,\"cmd\":66526}", mqtt.sent(UID, 66526));
        TestBroker.await("the device's answer", motion::getSwitchStatus);
        // finish() is enough to fill the result Intent, and the device in it carries type 3.
        activity.finish();

        NewDeviceInfo back = (NewDeviceInfo) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("DEVICE_INFO");
        assertEquals(3, back.getPushAlarmType());
    }

    @Test
    public void alarmMessageTypeWithoutADeviceSendsNothingForATap() {
        // Built with no Intent, so the page has no device: the tap leaves the switch off and the
        // page open.
        AlarmMessageTypeActivity activity = Robolectric.buildActivity(AlarmMessageTypeActivity.class).setup().get();
        SwitchItemView motion = activity.findViewById(R.id.lin_motion_detection);

        motion.performClick();
        assertFalse(motion.getSwitchStatus());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firmwareVersionsShowTheDeviceAndItsModules() {
        // An update task whose main upgrade bean is empty: the page shows the device name, the
        // fw_all_new text and two version rows.
        FirmwareUpdateResponse.FirmwareUpdateInfo task = new FirmwareUpdateResponse.FirmwareUpdateInfo();
        task.setMainUpgrade(new FirmwareUpdateResponse.MainVersionBean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionsUpgradleActivity.class)
                .putExtra("DEVICE_INFO", device()).putExtra("INTENT_UPGRADLE_TASK", task);
        VersionsUpgradleActivity activity = Robolectric.buildActivity(VersionsUpgradleActivity.class, intent).setup().get();

        assertEquals("Porch", ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(activity.getString(R.string.fw_all_new), ((TextView) activity.findViewById(R.id.tv_fw_isnew)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_version)).getAdapter().getItemCount());
    }

    @Test
    public void powerManagementSendsTheTappedModeFollowsTheDevicesAndHostsTheCharts() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        // Mode "1" checks the saving row; the reply's mode 0 moves the check to performance and is
        // stored as "0".
        device.getBelvirexDeviceBean().setPower_saving_mode("1");
        device.getBelvirexDeviceBean().setPowerOnType(1);
        L2ElectricManagerActivity activity = start(L2ElectricManagerActivity.class, device);
        CheckItemView performance = activity.findViewById(R.id.lin_performance_mode);
        CheckItemView saving = activity.findViewById(R.id.lin_power_saving_mode);
        assertTrue(saving.isChecked());

        // The reply's from_id equals the device UID.
        mqtt.answer(66523, "{\"status\":0,\"from_id\":\"CAM000000020\",\"power_saving_mode\":0}");
        performance.performClick();
        assertEquals("{\"power_saving_mode\":0,\"cmd\":66523}", mqtt.sent(UID, 66523));
        TestBroker.await("the device's answer", performance::isChecked);
        assertFalse(saving.isChecked());
        assertEquals("0", device.getBelvirexDeviceBean().getPower_saving_mode());
        ViewPager2 pager = activity.findViewById(R.id.mViewPager);
        // The pager holds two pages, and an ElectricHoursChangeFragment is among the attached
        // fragments.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertNotNull(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ElectricHoursChangeFragment).findFirst().orElse(null));
    }

    @Test
    public void powerManagementWithoutAStoredModeOffersTheAovFullTimeMode() {
        NewDeviceInfo device = device();
        device.getDeviceInfo().setBinocularLensType(18); // an AOV camera
        // No power saving mode and no "AovMode" preference are set, so the tap shows the
        // AovModeDialog and sends nothing.
        L2ElectricManagerActivity activity = start(L2ElectricManagerActivity.class, device);

        activity.findViewById(R.id.lin_aov_full_time).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof AovModeDialog);
        assertTrue(notice.isShowing());
    }

    @Test
    public void aovFullTimeSendsTheCameraItsAovParameters() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        device.getDeviceInfo().setBinocularLensType(18); // an AOV camera
        AovParamBean aov = new AovParamBean();
        aov.setAov_interval(5);
        device.getBelvirexDeviceBean().setAov_param(aov);
        SharedPrefsManager.putBoolean("AovMode", true); // the mode's notice already read
        L2ElectricManagerActivity activity = start(L2ElectricManagerActivity.class, device);

        activity.findViewById(R.id.lin_aov_full_time).performClick();
        // Sends mode 6 with the stored interval 5; the record times never set go out as 0 in both
        // parameter blocks.
        assertEquals("{\"power_saving_mode\":6,\"aov_param\":{\"aov_interval\":5,\"event_record_max_time\":0,\"event_record_interval\":0},"
                + "\"super_save_param\":{\"event_record_max_time\":0,\"event_record_interval\":0},\"cmd\":66523}", mqtt.sent(UID, 66523));
    }

    @Test
    public void powerManagementComesBackWithItsChartsWhenRecreated() {
        NewDeviceInfo device = device();
        device.getBelvirexDeviceBean().setPower_saving_mode("1");
        device.getBelvirexDeviceBean().setPowerOnType(1);
        ActivityController<L2ElectricManagerActivity> screen = Robolectric.buildActivity(L2ElectricManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), L2ElectricManagerActivity.class).putExtra("DEVICE_INFO", device)).setup();

        // recreate tears the page down and rebuilds it from saved state; the chart fragment must
        // be present in the new instance.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ElectricHoursChangeFragment).findFirst().orElse(null));
    }

    @Test
    public void antiFlickerSendsTheTappedModeAndShowsTheOneTheDeviceTookUp() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        device.setAntiFlickerMode(1);
        AntiFlickerSettingActivity activity = startAntiFlicker(device);
        // Mode 1 marks the 50 Hz row; the reply's value 2 moves the mark to 60 Hz and is stored as
        // "2".
        assertEquals(R.drawable.icon_select21, mark(activity.mIv50Hz));
        assertEquals(R.drawable.icon_select22, mark(activity.mIv60Hz));

        mqtt.answer(66557, "{\"status\":0,\"value\":2}");
        activity.findViewById(R.id.view_60hz).performClick();
        assertEquals("{\"cmd\":66557,\"value\":2}", mqtt.sent(UID, 66557));
        TestBroker.await("the device's answer", () -> mark(activity.mIv60Hz) == R.drawable.icon_select21);
        assertEquals(R.drawable.icon_select22, mark(activity.mIv50Hz));
        assertEquals(R.drawable.icon_select21, mark(activity.mIv60Hz));
        assertEquals("2", device.getAntiFlickerMode());
    }

    @Test
    public void antiFlickerStillSendsTheTappedModeAfterTheScreenIsRecreated() throws Exception {
        NewDeviceInfo device = mqtt.online(device());
        device.setAntiFlickerMode(1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AntiFlickerSettingActivity.start(caller, device);
        ActivityController<AntiFlickerSettingActivity> screen = Robolectric.buildActivity(AntiFlickerSettingActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup();

        // screen.get() returns the rebuilt instance, which still marks 50 Hz and still sends value
        // 2, so the device survives the rebuild even though start() passes it outside the Intent.
        screen.recreate();
        AntiFlickerSettingActivity activity = screen.get();
        assertEquals(R.drawable.icon_select21, mark(activity.mIv50Hz));
        activity.findViewById(R.id.view_60hz).performClick();
        assertEquals("{\"cmd\":66557,\"value\":2}", mqtt.sent(UID, 66557));
    }

    @Test
    public void antiFlickerOffSendsAChoiceOnlyOnceTheNoticeIsUnderstood() {
        NewDeviceInfo device = device();
        // Mode 0 marks the close row. Tapping 50 Hz first shows a notice, and nothing happens
        // until bt_confirm is clicked.
        device.setAntiFlickerMode(0);
        AntiFlickerSettingActivity activity = startAntiFlicker(device);
        assertEquals(R.drawable.icon_select21, mark(activity.mIvClose));

        activity.findViewById(R.id.view_50hz).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.anti_flicker_description_2),
                ((TextView) notice.findViewById(com.belvirex.lib_common_ui.R.id.tx_protocol_prompt)).getText().toString());
        assertNull(toastText()); // nothing sent yet

        notice.findViewById(com.belvirex.lib_common_ui.R.id.bt_confirm).performClick();
        // This device was never put online, and confirming ends in the set_fail_try_again_later
        // toast.
        assertEquals(activity.getString(R.string.set_fail_try_again_later), toastText());
    }

    @Test
    public void linkageCorrectionShowsTheStillPicturesWithoutTheSquareWhenTheCameraCannotConnect() {
        NewDeviceInfo device = device();
        // The SDK is set up and the camera registered, but the camera cannot connect, so the page
        // shows its stills layout: square hidden, content shown, loading hidden and the live view
        // gone.
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        LinkageCorrectionActivity activity = start(LinkageCorrectionActivity.class, device);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.linkage_correction), activity.titleTv.getText().toString());
        assertEquals(View.INVISIBLE, activity.gunSquareIv.getVisibility());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.softMonitor.getVisibility());
    }
}
