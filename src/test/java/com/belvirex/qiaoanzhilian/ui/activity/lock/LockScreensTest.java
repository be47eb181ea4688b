/*
 * Opens each lock screen from the Intent its starter builds, performs one action, and checks what
 * follows: the next Intent, the result Intent, a dialog, a toast or the bytes sent. Three peers
 * stand in for the outside world. FakeLock sits at the Bluetooth boundary; its written frames are
 * decrypted and its replies are notified. MainServerRule returns HTTP answers and records
 * requests. A broker started per test receives MQTT settings for the lock and answers them. Shared
 * statics (the tap guard, the BLE manager's maps, the device list, the user list, EventBus) are
 * reset around each test so state does not carry over.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse.LockUserInfo;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.views.SlideVerView;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The lock screens, each opened with the Intent its starter builds (IntentUtil or the calling screen),
 * then one action of its purpose. The lock "LOCK0001" (MAC AA:BB:CC:DD:EE:FF) stands at Android's
 * Bluetooth boundary (FakeLock): the frames a screen sends are read from its GATT characteristic and
 * its replies are notified, so the app's BLE manager, its envelope and its parsing run; the app's
 * server is MainServerRule.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    /**
     * Every helper uses this one MAC, so the BLE name that connectedLock marks as connected
     * matches the name of the FakeLock device. It also matches the MAC stored in every lock(...)
     * entry.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    @Rule
    public final com.belvirex.biz_am.MainServerRule server = new com.belvirex.biz_am.MainServerRule();
    private final List<Activity> opened = new ArrayList<>();
    private final List<NewDeviceInfo> deviceList = com.belvirex.biz.main_page.MainPageHelper.getDeviceListData();

    @Before
    public void resetTapGuard() throws Exception {
        // The screens' double-tap guard keeps its last tap in a static, which a real process starts at 0.
        java.lang.reflect.Field lastTap = com.belvirex.common.util.CommonUtil.class.getDeclaredField("sLastClickTime2");
        // The field is private, so reflection is needed to reach it. Zeroing it before each test
        // keeps a tap from an earlier test from making the first tap here count as a repeat.
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @After
    public void closeScreens() {
        // The screens stay alive after a test; their EventBus registrations must not outlive it.
        for (Activity screen : opened) {
            // The check avoids unregistering a screen that never registered or has already
            // unregistered itself.
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // Clears the connection status and the scanned devices that connectedLock registers, so
        // the next test starts with no lock known to the singleton.
        LockDoorBleManager.getInstance().clearConnectStatusMap(true);
        LockDoorBleManager.getInstance().getSearchLanDevice().clear();
        // The BLE manager is a singleton that keeps this test's adapter: Bluetooth goes off with the test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Puts the captured list back, including after tests that replaced it without restoring it
        // themselves.
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(deviceList);
        // Static user list, reset to null after every test.
        LockConstant.userInfoList = null;
    }

    /**
     * The owner's MA2 lock, in range: a scan saw it and it is marked connected, so its home page
     * (LockDetailActivity, opened from the device list) connects to it over BLE, listens to its
     * replies and sends it the pair code.
     */
    private FakeLock connectedLock() {
        // FakeLock must come first. It grants the Bluetooth permissions, turns the adapter on and
        // installs the GATT interceptor that the page's connect depends on.
        FakeLock lock = new FakeLock(MAC);
        LockDoorBleManager.getInstance().addSearchLanDevice(lock.device);
        // The key is the BLE name derived from the MAC, the same name FakeLock gives the device.
        LockDoorBleManager.getInstance().addConnectStatusMap(StringsUtil.getBleName(MAC), true);
        // Kind 16 with owner relation 1. open() asserts that the router picks LockDetailActivity
        // for it.
        NewDeviceInfo device = lock(16);
        device.setNickName("Front door");
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(new ArrayList<>(java.util.Collections.singletonList(device)));
        open(LockDetailActivity.class, host -> com.belvirex.qiaoanzhilian.ali.router.Router.toPlayerActivity(host, device, 0));
        // One second of main-looper time lets the connection, service discovery and the pair-code
        // write finish before the lock is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // What the page started meanwhile (its permission prompt) is none of the test's screens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return lock;
    }

    /** The command inside a frame "enc=1\rlen=..\rdata=..\rend=1\r", decrypted with the session's key. */
    private static String command(String frame) {
        // Splits on carriage returns and takes the third field, dropping its five-character
        // "data=" prefix. Example: for "enc=1\rlen=12\rdata=XYZ\rend=1\r" the string decrypted is
        // "XYZ".
        return StringsUtil.decrypt(frame.split("\r")[2].substring(5));
    }

    /** Waits until the page, which writes to the lock on a thread of its own, has sent a command starting so; the lock answers after it. */
    private static void awaitCommand(FakeLock lock, String start) throws InterruptedException {
        // Polls until the lock has received a frame whose decrypted command starts as expected.
        // The expected start also serves as the name of the wait.
        com.belvirex.mqttlibrary.TestBroker.await(start, () -> {
            String frame = lock.written();
            // Frames that are not encrypted envelopes are skipped, because command() only parses
            // the enc=1 layout. Checking null first covers the time before anything is written.
            return frame != null && frame.startsWith("enc=1\r") && command(frame).startsWith(start);
        });
    }

    /** A lock of the given kind (16: MA2, 21: MBQ) owned by the signed-in account. */
    private static NewDeviceInfo lock(int lensType) {
        // Every lock shares this uid and the one MAC, so the BLE state set by connectedLock
        // applies to whichever screen a test opens.
        DeviceInfo info = new DeviceInfo();
        info.setUId("LOCK0001");
        info.setMacAddress(MAC);
        info.setBinocularLensType(lensType);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        // Relation type 1 is the owner case. The shared-lock test changes it to 2 to be routed to
        // the shared page instead.
        belvirex.setRelation_type(1);
        belvirex.setDevice_model("DL-LOCK");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        return new NewDeviceInfo(info);
    }

    /** Runs the starter from a host screen and opens the screen it started, with its Intent. */
    private <T extends Activity> T open(Class<T> screen, Consumer<Activity> starter) {
        // A bare host Activity means the only Intent it starts is the one the starter built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The starter's target is checked before the screen is built, so a routing change fails
        // here with a clear message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Recorded for the EventBus cleanup in @After.
        this.opened.add(opened);
        return opened;
    }

    /**
     * The fixed user id 42 appears as usrid=42 in the enrolment commands, and the type becomes
     * usrmode. For example, user(1) yields usrmode=1 and user(0) yields usrmode=0.
     */
    private static LockUserInfo user(int type) {
        LockUserInfo user = new LockUserInfo();
        user.setType(type);
        user.setSmartLockUserId(42);
        user.setUserNumber("U7");
        user.setUserName("Anna");
        return user;
    }

    // ---- adding a lock ----

    @Test
    public void addDeviceWithoutTheBleLinkGoesToTheFailedPageWhichRestartsAdding() {
        // No FakeLock is created, so there is no GATT link to this device. Device type 1 makes the
        // MBQ tip visible.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockAddDeviceActivity.class)
                .putExtra("ap_ssid", "home").putExtra("bluetoothDevice", device).putExtra("deviceType", 1);
        LockAddDeviceActivity add = open(LockAddDeviceActivity.class, host -> host.startActivity(start));
        assertEquals(View.VISIBLE, add.clTipMbq.getVisibility());
        // Confirming that the lock's sound was heard and tapping next, with no link, leads to the
        // failed page. The add screen finishes at the same time.
        add.findViewById(R.id.confirm_hear_lock_sound_tips).performClick();
        add.findViewById(R.id.tv_hear_voice_next_step).performClick();
        Intent failed = shadowOf(add).getNextStartedActivity();
        assertEquals(LockAddDeviceFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertTrue(add.isFinishing());

        // The failed page is opened with the exact Intent the add screen started.
        LockAddDeviceFailedActivity page = open(LockAddDeviceFailedActivity.class, host -> host.startActivity(failed));
        assertEquals(page.getString(R.string.device_bind), page.<TextView>findViewById(R.id.title_tv).getText().toString());
        // Try again restarts at AddDeviceActivity and closes the failed page.
        page.findViewById(R.id.tv_try_again).performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void hasBeenBoundShowsTheOwnersPhoneAndTheDeviceAndBackCloses() {
        LockHasBeenBoundActivity page = open(LockHasBeenBoundActivity.class,
                host -> IntentUtil.enterLockHasBeenBoundActivity(host, "LOCK0001", "138****0000"));
        String text = page.<TextView>findViewById(R.id.tv_device_bind).getText().toString();
        // The text is passed as the failure message, so a mismatch shows the full formatted
        // sentence. Both the masked phone and the id must appear in it.
        assertTrue(text, text.contains("138****0000") && text.contains("LOCK0001"));
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shouldResetShowsTheMbqGuideAndBackCloses() {
        LockShouldResetActivity page = open(LockShouldResetActivity.class,
                host -> IntentUtil.enterLockShouldResetActivity(host, 1));
        // Kind 1 selects the MBQ reset picture. getCreatedFromResId reports which drawable
        // resource the image was loaded from.
        assertEquals(R.drawable.lock_mbq_reset,
                shadowOf(page.<android.widget.ImageView>findViewById(R.id.iv_guide).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.return_back).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- users ----

    @Test
    public void addUserAsNormalUserAsksForTheNameOfAType1User() {
        NewDeviceInfo device = lock(16);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockAddUserActivity.class).putExtra("DEVICE_INFO", device);
        LockAddUserActivity page = open(LockAddUserActivity.class, host -> host.startActivity(start));
        // Choosing the normal-user row passes type 1 and the same device to the name page, then
        // closes the role page.
        page.findViewById(R.id.lock_normal_user_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputUserNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("LOCK0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void inputUserNameShowsTheUsersNameAndRefusesTheSameName() {
        // Edit mode with a type-1 user, so the field starts with the user's current name.
        LockInputUserNameActivity page = open(LockInputUserNameActivity.class,
                host -> IntentUtil.enterLockInputUserNameActivity(host, 1, null, lock(16), true, user(1)));
        EditText name = page.findViewById(R.id.lock_user_name_edt);
        assertEquals("Anna", name.getText().toString());
        assertEquals(page.getString(R.string.lock_user_nick), page.<TextView>findViewById(R.id.title_tv).getText().toString());
        // Completing with the name unchanged is refused. The page stays open and shows a toast.
        page.findViewById(R.id.input_user_name_complete_tv).performClick();
        assertFalse(page.isFinishing());
        // The toast uses a custom view, so its text is read from the library's message view.
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(page.getString(R.string.lock_user_name_same), toast.getText().toString());
    }

    @Test
    public void addUserInfoFailedRetriesATempPasswordAndOtherwiseRetryCloses() {
        // With the temp-password flag true, retry reopens the temp-password screen and the failed
        // page stays open.
        LockAddUserInfoFailedActivity tempPwd = open(LockAddUserInfoFailedActivity.class,
                host -> IntentUtil.enterAddUserInfoFailedActivity(host, "Add password", "Timed out", true, 1));
        tempPwd.findViewById(R.id.lock_add_info_try_again_tv).performClick();
        assertEquals(LockAddNewTempPwdActivity.class.getName(), shadowOf(tempPwd).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tempPwd.isFinishing());

        // With the flag false, retry starts nothing and only closes the page.
        LockAddUserInfoFailedActivity page = open(LockAddUserInfoFailedActivity.class,
                host -> IntentUtil.enterAddUserInfoFailedActivity(host, "Add password", "Timed out", false, 1));
        page.findViewById(R.id.lock_add_info_try_again_tv).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void addUserInfoSuccessOfANewUserGoesBackToTheSingleTaskUserList() throws Exception {
        LockAddUserInfoSuccessActivity page = open(LockAddUserInfoSuccessActivity.class,
                host -> IntentUtil.enterAddUserInfoSuccessActivity(host, "Added", "Anna can unlock", LockConstant.ADD_NEW_USER,
                        0, 3, lock(16), null, user(1)));
        assertEquals("Anna can unlock", page.<TextView>findViewById(R.id.lock_add_info_success_tv).getText().toString());
        // Back from a new-user success starts the user list and finishes this page.
        page.findViewById(R.id.lock_back_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockUserManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Started without its device: only the running list, brought back by singleTask, has one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, page.getPackageManager()
                .getActivityInfo(new ComponentName(page, LockUserManagerActivity.class), 0).launchMode);
    }

    // ---- fingerprint, face and palm-vein enrolment ----

    @Test
    public void forceFingerIntroGoesToHandChoiceInForceMode() {
        connectedLock();
        // connectedLock runs first so the page finds the lock marked as connected. The force flag
        // must reach the hand-choice page.
        LockInputForceFingerIntroduceActivity page = open(LockInputForceFingerIntroduceActivity.class,
                host -> IntentUtil.enterInputForceFingerIntroduceActivity(host, lock(16), user(0)));
        page.findViewById(R.id.input_finger_print_next_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockChooseHandActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fingerPrintIntroHandsTheFirstBindDeviceIdToHandChoice() {
        LockInputFingerPrintIntroduceActivity page = open(LockInputFingerPrintIntroduceActivity.class,
                host -> IntentUtil.enterFingerPrintIntroduceActivity(host, lock(21), true, "MBQ01", user(0)));
        page.findViewById(R.id.input_finger_print_next_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockChooseHandActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, true));
        assertTrue(next.getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false));
        assertEquals("MBQ01", next.getStringExtra("DEVICE_ID"));
    }

    @Test
    public void chooseHandNeedsAHandThenHandsTheRightHandOn() {
        connectedLock();
        LockChooseHandActivity page = open(LockChooseHandActivity.class,
                host -> IntentUtil.enterChooseHandActivity(host, false, lock(21), false, null, user(0)));
        // With no hand chosen, next starts nothing. This first tap is the guarded one.
        page.findViewById(R.id.choose_hand_next_tv).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.lock_right_hand_layout).performClick();
        // After choosing the right hand, INTENT_WHICH_HAND arrives as false, so false stands for
        // the right hand.
        page.findViewById(R.id.choose_hand_next_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockChooseFingerActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(LockConstant.INTENT_WHICH_HAND, true));
    }

    @Test
    public void chooseFingerSendsTheEnrolCommandAndTheLocksReadyReplyOpensTheFingerPage() {
        FakeLock lock = connectedLock();
        LockChooseFingerActivity page = open(LockChooseFingerActivity.class,
                host -> IntentUtil.enterChooseFingerActivity(host, true, false, lock(16), false, null, user(1)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.left_finger_layout).getVisibility());
        page.findViewById(R.id.left_index_finger).performClick();
        page.findViewById(R.id.choose_finger_next_tv).performClick();
        // The left index finger becomes finger_type=2 in the command, and the user's type and id
        // follow. Here the frame is read right after the click, without awaitCommand.
        assertEquals("cmd=5\rusrmode=1\rusrid=42\rfinger_type=2\r", command(lock.written()));
        // Nothing starts until the lock answers. Its status_code 5 reply counts as ready and opens
        // the finger page with LOCK_LEFT_2.
        assertNull(shadowOf(page).getNextStartedActivity());
        lock.reply("response=5\rstatus_code=5\r");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockStartInputFingerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LockConstant.LOCK_LEFT_2, next.getIntExtra(LockConstant.INTENT_WHICH_FINGER, 0));
    }

    @Test
    public void faceIntroSendsCommand6AndTheLocksReadyReplyOpensFaceCapture() {
        FakeLock lock = connectedLock();
        LockInputFaceIntroduceActivity page = open(LockInputFaceIntroduceActivity.class,
                host -> IntentUtil.enterInputFaceIntroduceActivity(host, lock(16), user(0)));
        page.findViewById(R.id.input_face_next_tv).performClick();
        // Face enrolment is command 6, carrying the user's mode 0 and id 42.
        assertEquals("cmd=6\rusrmode=0\rusrid=42\r", command(lock.written()));
        lock.reply("response=6\rstatus_code=5\r");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockStartInputFaceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void palmVeinIntroOpensPalmCaptureOnTheLocksReadyReply() throws InterruptedException {
        FakeLock lock = connectedLock();
        LockInputPalmVeinIntroduceActivity page = open(LockInputPalmVeinIntroduceActivity.class,
                host -> IntentUtil.enterInputPalmVeinIntroduceActivity(host, lock(16), user(0)));
        page.findViewById(R.id.input_palm_vein_next_tv).performClick();
        // Palm vein is written from a thread of the page's own, so the test waits for the frame
        // instead of reading it at once.
        awaitCommand(lock, "cmd=7\rusrmode=0\rusrid=42\r");
        lock.reply("response=7\rstatus_code=5\r");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockStartInputPalmVeinActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- temporary passwords ----

    @Test
    public void newTempPwdOnAnMa2LockOpensOneTimeAndVisitorEntry() {
        LockAddNewTempPwdActivity page = open(LockAddNewTempPwdActivity.class,
                host -> IntentUtil.enterAddNewTempPwdActivity(host, lock(16), 2));
        page.findViewById(R.id.lock_one_time_pwd_layout).performClick();
        Intent oneTime = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputTempPwdActivity.class.getName(), oneTime.getComponent().getClassName());
        assertEquals(1, oneTime.getIntExtra(LockConstant.INTENT_PWD_TYPE, -1));
        page.findViewById(R.id.lock_visitor_pwd_layout).performClick();
        Intent visitor = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddNewVisitorPwdActivity.class.getName(), visitor.getComponent().getClassName());
        assertEquals(2, visitor.getIntExtra(LockConstant.INTENT_PWD_TYPE, -1));
    }

    @Test
    public void newPwdSuccessShowsTheOneTimePasswordAndBackOpensTheSingleTaskList() throws Exception {
        AddLockTempPwdResp pwd = new AddLockTempPwdResp();
        pwd.setPasswd("135790");
        pwd.setBuz_sn("SN1");
        LockPwdSchedule schedule = new LockPwdSchedule();
        // The schedule's two times are 7200 seconds (two hours) apart. The assertion only looks
        // for the localized "to" separator, so the exact formatting and time zone do not matter.
        schedule.setEffective_date(1_700_000_000L);
        schedule.setExpiration_date(1_700_007_200L);
        pwd.setPwd_schedule(schedule);
        LockAddNewPwdSuccessActivity page = open(LockAddNewPwdSuccessActivity.class,
                host -> IntentUtil.enterNewAddPwdSuccessActivity(host, pwd, lock(16), 1));
        assertEquals("135790", page.<TextView>findViewById(R.id.lock_pwd_tv).getText().toString());
        assertTrue(page.<TextView>findViewById(R.id.lock_effective_time_tv).getText().toString().contains(page.getString(R.string.lock_to)));
        // Back starts the temp-password list and finishes this page. The list's singleTask mode is
        // checked below.
        page.findViewById(R.id.share_back_tv).performClick();
        assertEquals(LockTempPwdListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, page.getPackageManager()
                .getActivityInfo(new ComponentName(page, LockTempPwdListActivity.class), 0).launchMode);
    }

    // ---- settings ----

    @Test
    public void doorBellSettingShowsTheIntercomSwitchAndHandsTheDeviceBack() {
        NewDeviceInfo device = lock(16);
        // Intercom switch 1 shows the blue on drawable. Back returns RESULT_OK with the device in
        // the result.
        device.setDl_intercom_switch(1);
        LockDoorLingSettingActivity page = open(LockDoorLingSettingActivity.class,
                host -> IntentUtil.enterLockDoorLingSettingActivity(host, device));
        assertEquals(R.drawable.icon_turn_on_blue, shadowOf(page.mAppVideoSwitch.getBackground()).getCreatedFromResId());
        page.findViewById(R.id.return_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("LOCK0001", ((NewDeviceInfo) shadowOf(page).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void volumeSettingChecksTheStoredLevelAndHandsTheDeviceBack() {
        NewDeviceInfo device = lock(16);
        // A stored volume of 33 checks the low level. The unchanged device, still 33, comes back
        // in the result.
        device.setAlarmVolume(33);
        LockVolumeSettingActivity page = open(LockVolumeSettingActivity.class,
                host -> IntentUtil.enterLockVolumeSettingActivity(host, device));
        assertTrue(page.mLowV.isChecked());
        assertFalse(page.mMiddleV.isChecked());
        page.findViewById(R.id.return_back).performClick();
        assertEquals(33, ((NewDeviceInfo) shadowOf(page).getResultIntent().getSerializableExtra("DEVICE_INFO")).getAlarmVolume());
    }

    @Test
    public void powerManagerSendsTheTappedModeAndFollowsTheLocksAnswer() throws Throwable {
        // Each test gets its own broker and the app's MQTT. The device given to the body already
        // points at that broker.
        onALockServedByABroker((broker, device) -> {
            // A stored mode of "7" shows standard mode as selected.
            device.getBelvirexInfo().getProperties().setPower_saving_mode("7");
            // The lock is woken and answers that it is online, then that it went into its low-power mode.
            broker.deviceAnswers.put(66525, "{\"cmd\":66525,\"status\":0,\"device_status\":1}");
            broker.deviceAnswers.put(66523, "{\"cmd\":66523,\"status\":0,\"power_saving_mode\":9}");
            // The two prepared answers come back in turn for the wake-up command 66525 and the set
            // command 66523.
            LockPowerManagerActivity page = open(LockPowerManagerActivity.class,
                    host -> IntentUtil.enterLockPowerManagerActivity(host, device));
            assertTrue(page.findViewById(R.id.v_standard_mode).isSelected());
            // The tap first selects save-power mode on the page, before the lock has answered.
            page.findViewById(R.id.rl_save_power_mode).performClick();
            assertTrue(page.findViewById(R.id.v_save_power_mode).isSelected());
            assertFalse(page.findViewById(R.id.v_standard_mode).isSelected());
            // The answer comes back over MQTT, not on the main thread, so the test polls for it.
            // Its mode 9 shows low-power mode and clears the save-power selection.
            com.belvirex.mqttlibrary.TestBroker.await("the lock's answer",
                    () -> page.findViewById(R.id.v_low_power_mode).getVisibility() == View.VISIBLE);
            assertFalse(page.findViewById(R.id.v_save_power_mode).isSelected());
            // published holds the last message per topic. The tap sent mode 8 under command 66523.
            com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseString(broker.published.get("qaiot/mqtt/LOCK0001")).getAsJsonObject();
            assertEquals(66523, sent.get("cmd").getAsInt());
            assertEquals(8, sent.get("power_saving_mode").getAsInt());
        });
    }

    @Test
    public void faceSettingShowsTheStoredPowerSavingModeOfTheDeviceItIsHanded() {
        NewDeviceInfo device = lock(16);
        // A stored mode of "2" shows hand mode. Tapping auto moves the selection, and finish
        // returns RESULT_OK.
        device.getBelvirexInfo().getProperties().setPower_saving_mode("2");
        // As NewDeviceSettingActivity.toLockFaceSettingActivity starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockFaceSettingActivity.class).putExtra("DEVICE_INFO", device);
        LockFaceSettingActivity page = open(LockFaceSettingActivity.class, host -> host.startActivity(start));
        assertTrue(page.vHandMode.isSelected());
        page.vAutoMode.performClick();
        assertTrue(page.vAutoMode.isSelected());
        assertFalse(page.vHandMode.isSelected());
        page.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void tempPwdListAddsANewPasswordForItsDevice() {
        // Kind 21. The add icon opens the new-password page with the same device.
        LockTempPwdListActivity page = open(LockTempPwdListActivity.class,
                host -> IntentUtil.enterTempPwdListActivity(host, lock(21)));
        page.findViewById(R.id.lock_add_temp_pwd_img).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddNewTempPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LOCK0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void tempPwdListOfAnMbqLockShowsAVisitorPasswordWithNoDaysChosen() {
        // The server returns one visitor password of type 2 with an empty week list. The row must
        // still show the code and the plain effective-time label.
        server.answers.put("/v3/smart-lock/tempwd/list", "{\"error_code\":\"0\",\"data\":{\"effectTempPwdCount\":1,\"list\":"
                + "[{\"smartLockTempwdId\":5,\"type\":2,\"tempwd\":\"24681357\",\"status\":0,\"week\":\"[]\",\"startTime\":\"09:00\",\"endTime\":\"18:00\"}]}}");
        LockTempPwdListActivity page = open(LockTempPwdListActivity.class,
                host -> IntentUtil.enterTempPwdListActivity(host, lock(21)));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.lock_pwd_lv);
        // Measuring and laying out the list makes it create view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("24681357", row.<TextView>findViewById(R.id.lock_visitor_pwd_tv).getText().toString());
        assertEquals(page.getString(R.string.lock_pwd_effective_time), row.<TextView>findViewById(R.id.lock_visitor_effective_tv).getText().toString());
    }

    @Test
    public void inputTempPwdOfASilentLockOpensTheFailurePageAfterTenSeconds() {
        // No FakeLock is set up, so no answer ever comes back to this page.
        LockInputTempPwdActivity page = open(LockInputTempPwdActivity.class,
                host -> IntentUtil.enterAddOneTimePwdActivity(host, lock(16), 1));
        android.view.ViewGroup code = page.findViewById(R.id.input_pwd_view);
        ((EditText) code.getChildAt(1)).setText("246810");
        // Six digits typed into the code view's second child select the confirm button.
        assertTrue(page.findViewById(R.id.sure_product_pwd_tv).isSelected());
        page.findViewById(R.id.sure_product_pwd_tv).performClick();
        // After 10 seconds of main-looper time with no answer, the failure page opens with the
        // result-type flag set to true.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertTrue(failed.getBooleanExtra(LockConstant.INTENT_LOCK_ADD_RESULT_TYPE, false));
    }

    @Test
    public void visitorPwdOnAnMa2LockHandsTheChosenDaysAndHoursToPasswordEntry() {
        LockAddNewVisitorPwdActivity page = open(LockAddNewVisitorPwdActivity.class,
                host -> IntentUtil.enterAddNewVisitorPwdActivity(host, lock(16), 2));
        page.findViewById(R.id.visitor_invalid_time_layout).performClick();
        // The invalid-time dialog is confirmed with its defaults.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_effective_sure_tv).performClick();

        page.findViewById(R.id.visitor_recycle_val_layout).performClick();
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = days.findViewById(R.id.recycle_days_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Taps the first day in the list. Idling lets the adapter apply the choice before
        // confirming, and the next page receives week "1".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewById(R.id.recycle_days_sure).performClick();

        // The chosen hours arrive as "09:00:00" and "18:00:00", with seconds added.
        chooseNineToSix(page);

        page.findViewById(R.id.visitor_next_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputTempPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(LockConstant.INTENT_PWD_TYPE, -1));
        assertEquals("1", next.getStringExtra(LockConstant.INTENT_PWD_WEEK));
        assertEquals("09:00:00", next.getStringExtra(LockConstant.INTENT_PWD_START_TIME));
        assertEquals("18:00:00", next.getStringExtra(LockConstant.INTENT_PWD_END_TIME));
    }

    /** Picks 09:00 to 18:00 as the visitor password's daily period. */
    private static void chooseNineToSix(LockAddNewVisitorPwdActivity page) {
        page.findViewById(R.id.visitor_effective_duration_layout).performClick();
        android.app.Dialog period = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar at = java.util.Calendar.getInstance();
        // Only the hour and minute are set. The date and seconds stay at the current time, and the
        // Intent carries the time of day alone.
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.HOUR_OF_DAY, 9);
        period.<com.loper7.date_time_picker.DateTimePicker>findViewById(R.id.date_time_picker_from).setDefaultMillisecond(at.getTimeInMillis());
        at.set(java.util.Calendar.HOUR_OF_DAY, 18);
        period.<com.loper7.date_time_picker.DateTimePicker>findViewById(R.id.date_time_picker_to).setDefaultMillisecond(at.getTimeInMillis());
        period.findViewById(R.id.choose_effective_sure_tv).performClick();
    }

    @Test
    public void visitorPwdOpenedWithoutItsLockHandsTheChosenMonthDaysApart() {
        // The add-password failure page's retry opens the password pages without the lock.
        LockAddNewVisitorPwdActivity page = open(LockAddNewVisitorPwdActivity.class,
                host -> IntentUtil.enterAddNewVisitorPwdActivity(host, null, 2));
        // Opened with a null lock, so next goes to the manager-password page with the choices in
        // MAP_DATA, instead of the temp-password entry.
        page.findViewById(R.id.visitor_invalid_time_layout).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_effective_sure_tv).performClick();

        page.findViewById(R.id.visitor_recycle_type_layout).performClick();
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = types.findViewById(R.id.recycle_days_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Position 1 of the recurrence-type list is the kind whose values are month days.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        types.findViewById(R.id.recycle_days_sure).performClick();

        // Days 1 and 20 of the month.
        page.findViewById(R.id.visitor_recycle_val_layout).performClick();
        // This sheet has no ids to look up, so it is walked by child index: child 1 holds the day
        // cells (cell index is the day minus one) and child 2 confirms.
        android.view.ViewGroup sheet = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        android.view.ViewGroup days = (android.view.ViewGroup) sheet.getChildAt(1);
        days.getChildAt(0).performClick();
        days.getChildAt(19).performClick();
        sheet.getChildAt(2).performClick();

        chooseNineToSix(page);

        page.findViewById(R.id.visitor_next_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputManagerPwdActivity.class.getName(), next.getComponent().getClassName());
        // The month days travel as the string "[1,20]" under the key "month".
        assertEquals("[1,20]", ((java.util.Map<?, ?>) next.getSerializableExtra("MAP_DATA")).get("month"));
    }

    @Test
    public void managerPwdAsksForAtLeastSixCharacters() {
        LockInputManagerPwdActivity page = open(LockInputManagerPwdActivity.class,
                host -> IntentUtil.enterLockMBQInputManagerPwdActivity(host, lock(21), new java.util.HashMap<>(), 1));
        // Five characters are one short, so the at-least-six tip becomes visible.
        page.<EditText>findViewById(R.id.input_first_pwd_edt).setText("12345");
        page.findViewById(R.id.input_pwd_complete_tv).performClick();
        TextView tip = page.findViewById(R.id.input_pwd_error_tips_tv);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(page.getString(R.string.lock_input_pwd_at_least_six_tip), tip.getText().toString());
    }

    @Test
    public void inputPwdRefusesTwoDifferentPasswordsAndFailsWhenTheLockRefusesTheSameTwo() throws InterruptedException {
        FakeLock lock = connectedLock();
        LockInputPwdActivity page = open(LockInputPwdActivity.class,
                host -> IntentUtil.enterLockInputPwd(host, lock(16), user(1)));
        // Two different passwords show the is-different tip and send nothing to the lock.
        page.<EditText>findViewById(R.id.input_first_pwd_edt).setText("123456");
        page.<EditText>findViewById(R.id.input_second_pwd_edt).setText("123457");
        page.findViewById(R.id.input_pwd_complete_tv).performClick();
        assertEquals(page.getString(R.string.lock_input_pwd_is_different),
                page.<TextView>findViewById(R.id.input_pwd_error_tips_tv).getText().toString());

        page.<EditText>findViewById(R.id.input_second_pwd_edt).setText("123456");
        // Advancing the clock two seconds makes the second tap count as a new tap for the tap
        // guard.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        page.findViewById(R.id.input_pwd_complete_tv).performClick();
        // Matching passwords hide the tip. Command 4 then goes to the lock, and its status_code 1
        // refusal opens the failed page with the add-failed text.
        assertEquals(View.GONE, page.findViewById(R.id.input_pwd_error_tips_tv).getVisibility());
        awaitCommand(lock, "cmd=4\r");
        lock.reply("response=4\rstatus_code=1\r");
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(page.getString(R.string.lock_add_failed), failed.getStringExtra(LockConstant.INTENT_CONTENT));
    }

    // ---- the user list and a user's detail ----

    @Test
    public void userManagerOfAnMa2LockAddsAUserThroughTheRoleChoice() {
        LockUserManagerActivity page = open(LockUserManagerActivity.class,
                host -> IntentUtil.enterLockUserManagerActivity(host, lock(16)));
        // The list registers itself on EventBus as it opens. @After removes that registration.
        assertTrue(EventBus.getDefault().isRegistered(page));
        page.findViewById(R.id.lock_user_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LOCK0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void userManagerOfAnMbqLockKeepsEveryAdministrator() {
        // Three users, two of them type 0, with one password entry on the first. Every entry stays
        // in the list.
        server.answers.put("/v3/smart-lock/user/list", "{\"error_code\":\"0\",\"data\":{\"total\":3,\"list\":["
                + "{\"smartLockUserId\":1,\"type\":0,\"userName\":\"Anna\",\"smartLockFingerprintList\":[{\"type\":1,\"pwdId\":1}]},"
                + "{\"smartLockUserId\":2,\"type\":1,\"userName\":\"Ben\"},"
                + "{\"smartLockUserId\":3,\"type\":0,\"userName\":\"Cleo\"}]}}");
        LockUserManagerActivity page = open(LockUserManagerActivity.class,
                host -> IntentUtil.enterLockUserManagerActivity(host, lock(21)));
        assertEquals(3, page.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.lock_user_rv).getAdapter().getItemCount());
        // Anna, the administrator with a password, is still on the list: back reports one.
        page.findViewById(R.id.return_back).performClick();
        // Back reports, in the result, that a type 0 user with a password remains.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra(LockConstant.INTENT_HAS_ADMIN_PWD, false));
    }

    @Test
    public void userDetailShowsTheUserAndStartsFingerprintEnrolment() {
        connectedLock();
        LockUserDetailActivity page = open(LockUserDetailActivity.class,
                host -> IntentUtil.enterLockUserDetailActivity(host, lock(21), user(1)));
        // Kind 21 with a type-1 user shows the normal-user label. The fingerprint row hands the
        // same user on, serialized.
        assertEquals("Anna", page.<TextView>findViewById(R.id.lock_nick_tv).getText().toString());
        assertEquals(page.getString(R.string.lock_normal_user), page.<TextView>findViewById(R.id.lock_user_type_tv).getText().toString());
        page.findViewById(R.id.lock_finger_print_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputFingerPrintIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Anna", ((LockUserInfo) next.getSerializableExtra("LOCK_DOOR_USER_INFO")).getUserName());
    }

    @Test
    public void userDetailOfAnMa2LockOpensDoorCardEntryOnTheLocksReply() throws InterruptedException {
        FakeLock lock = connectedLock();
        LockUserDetailActivity page = open(LockUserDetailActivity.class,
                host -> IntentUtil.enterLockUserDetailActivity(host, lock(16), user(1)));
        page.findViewById(R.id.lock_door_card_layout).performClick();
        // Door card is command 8, and here status_code 0 is the answer that opens the card page.
        // Finger, face and palm vein wait for status 5 instead.
        awaitCommand(lock, "cmd=8\rusrmode=1\rusrid=42\r");
        lock.reply("response=8\rstatus_code=0\r");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockStartInputDoorCardActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- more settings ----

    @Test
    public void screenSettingsShowTheStoredDurationAndOfferTheCloseTimes() {
        NewDeviceInfo device = lock(16);
        // Auto brightness is on with a stored duration of 20. The tap opens the close-time dialog,
        // and finish hands back 20 unchanged.
        device.setDl_lcd_auto_screen_bright(1);
        device.setDl_lcd_auto_screen_bright_duration(20);
        LockScreenSettingsActivity page = open(LockScreenSettingsActivity.class,
                host -> IntentUtil.enterLockScreenSettingsActivity(host, device));
        page.findViewById(R.id.rl_auto_close_screen).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof
                com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockAutoCloseScreenDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        page.finish();
        assertEquals(20, ((NewDeviceInfo) shadowOf(page).getResultIntent().getSerializableExtra("DEVICE_INFO"))
                .getDl_lcd_auto_screen_bright_duration());
    }

    @Test
    public void nightSettingsCheckTheStoredLightAndStrategyAndConfirmForcedDay() {
        NewDeviceInfo device = lock(16);
        // Night mode 1 checks the red-light item and strategy 2 checks forced night. A tap on
        // forced day asks for confirmation in a dialog.
        device.setNight_vision_mode(1);
        device.setNight_vision_strategy(2);
        LockNightSettingsActivity page = open(LockNightSettingsActivity.class,
                host -> IntentUtil.enterLockNightSettingsActivity(host, device));
        assertTrue(page.<CheckItemView>findViewById(R.id.cl_red_night_mode).isChecked());
        assertFalse(page.<CheckItemView>findViewById(R.id.cl_color_night_mode).isChecked());
        assertTrue(page.<CheckItemView>findViewById(R.id.cl_force_night).isChecked());
        page.findViewById(R.id.cl_tv_force_day).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belvirex.lib_common_ui.dialog.CommonDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outDoorRemindShowsTheSwitchAndOpensTheVoiceChoice() {
        NewDeviceInfo device = lock(16);
        // The record-duration row opens the voice choice for the same device.
        device.setDl_reminder_for_goout(1);
        LockOutDoorRemindActivity page = open(LockOutDoorRemindActivity.class,
                host -> IntentUtil.enterLockOutDoorRemindActivity(host, device));
        page.findViewById(R.id.rl_record_duration).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewVoiceWarmActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals("LOCK0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void pushTypeSwitchesFollowTheBitsOfTheCombinedValue() {
        NewDeviceInfo device = lock(16);
        // Worked bits: the stored value 2 (binary 10) turns the doorbell switch on and the
        // open-door switch, bit 0, off. A tap sets bit 0, giving 2 | 1 = 3.
        device.getBelvirexInfo().getProperties().setDl_subdivide_push_type(2);
        server.answers.put("/api/am/warn_msg/v3/switch_warn_msg_report", "{\"error_code\":\"0\",\"data\":{\"dlSubdividePushType\":3}}");
        com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse.DataBean settings =
                new com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse.DataBean();
        settings.setProperties(new com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse.DataBean.PropertiesBean());
        LockPushTypeActivity page = open(LockPushTypeActivity.class, host -> IntentUtil.enterLockPushTypeActivity(host, device, settings));
        assertTrue(page.<com.belvirex.lib_common_ui.view.SwitchItemView>findViewById(R.id.cl_ling).getSwitchStatus());
        assertFalse(page.<com.belvirex.lib_common_ui.view.SwitchItemView>findViewById(R.id.cl_open_door).getSwitchStatus());
        // A tap asks the server for the combined value with the open-door bit (0) set; the switches show what it stored.
        page.findViewById(R.id.cl_open_door).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // server.request returns the recorded body of the call to that path. It carries the value
        // 3 and device type 3.
        com.google.gson.JsonObject request = server.request("/api/am/warn_msg/v3/switch_warn_msg_report");
        assertEquals(3, request.get("dl_subdivide_push_type").getAsInt());
        assertEquals(3, request.get("device_type").getAsInt());
        // The switch shows the value the server stored, 3, so the open-door switch is now on.
        assertTrue(page.<com.belvirex.lib_common_ui.view.SwitchItemView>findViewById(R.id.cl_open_door).getSwitchStatus());
    }

    @Test
    public void intelligentAlgorithmSendsThePersonSwitchToTheLockAndShowsItsAnswer() throws Throwable {
        onALockServedByABroker((broker, device) -> {
            // The mask has the person-detection bit set, so the switch starts with the on
            // drawable.
            device.setPushAlarmType(1 << com.belvirex.qiaoanzhilian.ali.original.enums.EventType.PERSON_DETECTION.getCode());
            // The lock is woken and answers that it is online, then stores the value that it is sent.
            broker.deviceAnswers.put(66525, "{\"cmd\":66525,\"status\":0,\"device_status\":1}");
            // The lock stores the 0 it is sent, and the switch turns off once that answer arrives
            // over MQTT.
            broker.deviceAnswers.put(66526, "{\"cmd\":66526,\"status\":0,\"push_alarm_type\":0}");
            LockIntelligentAlgorithmActivity page = open(LockIntelligentAlgorithmActivity.class,
                    host -> IntentUtil.enterLockIntelligentAlgorithmActivity(host, device));
            View person = page.findViewById(R.id.v_people_detection);
            assertEquals(R.drawable.icon_turn_on_blue, shadowOf(person.getBackground()).getCreatedFromResId());
            // A tap asks the lock over MQTT to switch person detection off; the switch follows the lock's answer.
            person.performClick();
            com.belvirex.mqttlibrary.TestBroker.await("the lock's answer",
                    () -> shadowOf(person.getBackground()).getCreatedFromResId() == R.drawable.icon_turn_off_blue);
            // The whole published string is compared, so field order and spacing matter as well as
            // the values.
            assertEquals("{\"push_alarm_type\":0,\"cmd\":66526}", broker.published.get("qaiot/mqtt/LOCK0001"));
        });
    }

    // ---- the lock's answer during enrolment ----

    @Test
    public void startInputFaceEndsOnTheFailedPageWhenTheLockRefuses() {
        FakeLock lock = connectedLock();
        LockStartInputFaceActivity page = open(LockStartInputFaceActivity.class,
                host -> IntentUtil.enterStartInputFaceActivity(host, lock(16), user(0)));
        // A face refusal (status 1) ends on the failed page with password type 3, and the capture
        // page finishes. The other capture pages map to 2 for finger and 5 for door card.
        lock.reply("response=6\rstatus_code=1\r");
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(3, failed.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void startInputPalmVeinEndsOnTheFailedPageWhenTheLockRefuses() {
        FakeLock lock = connectedLock();
        LockStartInputPalmVeinActivity page = open(LockStartInputPalmVeinActivity.class,
                host -> IntentUtil.enterStartInputPalmVeinActivity(host, lock(16), user(0)));
        // A palm-vein refusal also ends on the failed page and closes the capture page.
        lock.reply("response=7\rstatus_code=1\r");
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void startInputDoorCardEndsOnTheFailedPageWhenTheLinkDrops() {
        FakeLock lock = connectedLock();
        LockStartInputDoorCardActivity page = open(LockStartInputDoorCardActivity.class,
                host -> IntentUtil.enterStartInputDoorCardActivity(host, lock(16), user(0)));
        // drop() notifies a GATT disconnection, so the failure here comes from the lost link, not
        // from a reply.
        lock.drop();
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(5, failed.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1));
    }

    @Test
    public void startInputFingerEndsOnTheFailedPageForAFingerAlreadyStored() {
        FakeLock lock = connectedLock();
        LockStartInputFingerActivity page = open(LockStartInputFingerActivity.class,
                host -> IntentUtil.enterStartInputFingerActivity(host, 2, false, true, lock(16), user(0), false, null));
        assertEquals(page.getString(R.string.lock_finger_collect_title), page.<TextView>findViewById(R.id.title_tv).getText().toString());
        lock.reply("response=5\rstatus_code=2\r");
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddUserInfoFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(2, failed.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1));
    }

    @Test
    public void inputCodeSendsTheShownPairCodeAndASilentLockEndsOnTheFailedPage() {
        FakeLock lock = connectedLock();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockAddInputCodeActivity.class)
                .putExtra("bluetoothDevice", lock.device).putExtra("ap_ssid", "home").putExtra("deviceType", 0);
        // Device type 0. This screen writes the pair code as a plain frame, not an envelope, so
        // the frame is matched as it was written.
        LockAddInputCodeActivity page = open(LockAddInputCodeActivity.class, host -> host.startActivity(start));
        String frame = lock.written();
        assertTrue(frame, frame.matches("cmd=3\rpaircode=[0-9]{6}\r"));
        // 31 seconds pass with no reply, and the failed page opens carrying device type 0.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        Intent failed = shadowOf(page).getNextStartedActivity();
        assertEquals(LockAddDeviceFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(0, failed.getIntExtra("LOCK_DEVICE_TYPE", -1));
    }

    @Test
    public void inputCodeConnectsToALockNotYetLinkedAndSendsItThePairCode() {
        // In range but not connected yet: the screen connects to it itself, through the BLE manager
        // that the lock search before it (BluBase) has set up.
        FakeLock lock = new FakeLock(MAC);
        // The lock is in range but not marked connected. Setting up the BLE manager lets the
        // screen connect on its own.
        new com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter().initBle(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockAddInputCodeActivity.class)
                .putExtra("bluetoothDevice", lock.device).putExtra("ap_ssid", "home").putExtra("deviceType", 0);
        open(LockAddInputCodeActivity.class, host -> host.startActivity(start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String frame = lock.written();
        // The null check comes first, so a missing write fails this assertion instead of throwing
        // from matches.
        assertTrue(frame, frame != null && frame.matches("cmd=3\rpaircode=[0-9]{6}\r"));
    }

    @Test
    public void devSuccessNameCountsTheNameAndBackOpensTheLock() {
        LockAddDevSuccessNameActivity page = open(LockAddDevSuccessNameActivity.class,
                host -> IntentUtil.enterLockAddDevSuccessNameActivity(host, "MBQ01", MAC, null, 1, "123456"));
        // " Front " is 7 characters with its spaces, yet the tip ends in "5/20": the count is of
        // the trimmed name, out of 20.
        page.<EditText>findViewById(R.id.lock_user_name_edt).setText(" Front ");
        assertTrue(page.mTvTip.getText().toString().endsWith("5/20"));
        // A non-empty name selects the complete button.
        assertTrue(page.findViewById(R.id.input_user_name_complete_tv).isSelected());
        // Back goes to the MBQ detail page with the first-bind flag set, and this page closes.
        page.findViewById(R.id.return_back).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MBQLockDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void devSuccessNameSavesTheNameAndGoesOnWhenTheLocksDetailCouldNotBeRead() {
        // Reading the lock's detail fails, while the rename succeeds.
        server.answers.put("/v5/da/queryDeviceInfo", "{\"error_code\":\"E_001\"}");
        server.answers.put("/v3/am/modify_device_alias_name", "{\"error_code\":\"0\"}");
        LockAddDevSuccessNameActivity page = open(LockAddDevSuccessNameActivity.class,
                host -> IntentUtil.enterLockAddDevSuccessNameActivity(host, "MBQ01", MAC, null, 1, "123456"));
        page.<EditText>findViewById(R.id.lock_user_name_edt).setText("Front");
        page.findViewById(R.id.input_user_name_complete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rename request carries the typed name. The flow then continues to the name page even
        // though the detail could not be read.
        assertEquals("Front", server.request("/v3/am/modify_device_alias_name").get("device_alias_name").getAsString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockInputUserNameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    // ---- more settings ----

    @Test
    public void detectionAlarmShowsTheRecordModeAndOpensTheSensitivityScreen() {
        NewDeviceInfo device = lock(16);
        // Record type 1 checks the record-mode item. The sensitivity row passes detection type 8
        // and the device under DEVICE_SETTING_ENTITY.
        device.getBelvirexInfo().getProperties().setDl_record_type(1);
        LockDetectionAlarmSettingsActivity page = open(LockDetectionAlarmSettingsActivity.class,
                host -> IntentUtil.enterDetectionAlarmSettingsActivity(host, device));
        assertTrue(page.<CheckItemView>findViewById(R.id.rl_record_mode).isChecked());
        assertTrue(EventBus.getDefault().isRegistered(page));
        page.findViewById(R.id.rl_detection_sensitivity).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(8, next.getIntExtra("detectionType", -1));
        assertEquals("LOCK0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_SETTING_ENTITY")).getUId());
    }

    @Test
    public void multVolumeMarksTheLevelASliderStopsOnAndHandsTheDeviceBack() {
        LockMultVolumeSettingActivity page = open(LockMultVolumeSettingActivity.class,
                host -> IntentUtil.enterLockMultVolumeSettingActivity(host, lock(16)));
        // A finger puts the key-volume slider down at its fourth level (3) and lets go.
        View decor = page.getWindow().getDecorView();
        // The whole decor view is measured and laid out at 1080x1920, so the seek bar has a real
        // width to compute the touch position from.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        com.warkiz.widget.IndicatorSeekBar bar = page.mSbKeyVolume;
        // x is the left padding plus the track width times level over max. Level 3 of max M lands
        // at 3/M of the track.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3f / bar.getMax();
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(3, bar.getProgress());
        // With the key slider at level 3, the high label takes the theme color and the low label
        // stays gray.
        assertEquals(page.getResources().getColor(R.color.mainThemeColor),
                page.<TextView>findViewById(R.id.tv_key_vol_high).getCurrentTextColor());
        assertEquals(page.getResources().getColor(R.color.color_999999),
                page.<TextView>findViewById(R.id.tv_key_vol_low).getCurrentTextColor());
        page.finish();
        assertEquals("LOCK0001", ((NewDeviceInfo) shadowOf(page).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void multVolumeSendsTheLevelTheAlarmSliderStopsOnAndHandsTheStoredVolumeBack() throws Throwable {
        onALockServedByABroker((broker, device) -> {
            // The lock is woken and answers that it is online, then that it set the volume it is sent.
            broker.deviceAnswers.put(66525, "{\"cmd\":66525,\"status\":0,\"device_status\":1}");
            broker.deviceAnswers.put(66528, "{\"cmd\":66528,\"status\":0,\"alarm_volume\":33,\"listening_test\":0}");
            LockMultVolumeSettingActivity page = open(LockMultVolumeSettingActivity.class,
                    host -> IntentUtil.enterLockMultVolumeSettingActivity(host, device));
            // A finger puts the alarm-volume slider down at its second level (1) and lets go.
            View decor = page.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            com.warkiz.widget.IndicatorSeekBar bar = page.mSbAlarmVolume;
            // Level 1 of the alarm slider is sent as alarm_volume 33. This is the same value that
            // checks the low level on the single-volume page.
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 1f / bar.getMax();
            long down = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
            // Polls for the set-success toast, which appears once the lock's answer has come back
            // over MQTT.
            com.belvirex.mqttlibrary.TestBroker.await("the lock's answer", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                    && page.getString(R.string.set_success).equals(org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                    .<TextView>findViewById(com.belvirex.lib_common_ui.R.id.toast_message).getText().toString()));
            com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseString(broker.published.get("qaiot/mqtt/LOCK0001")).getAsJsonObject();
            assertEquals(66528, sent.get("cmd").getAsInt());
            assertEquals(33, sent.get("alarm_volume").getAsInt());
            assertEquals(page.getResources().getColor(R.color.mainThemeColor),
                    page.<TextView>findViewById(R.id.tv_alarm_vol_low).getCurrentTextColor());
            page.finish();
            // The result carries the volume the lock confirmed, 33.
            assertEquals(33, ((NewDeviceInfo) shadowOf(page).getResultIntent().getSerializableExtra("DEVICE_INFO")).getAlarmVolume());
        });
    }

    @Test
    public void cloudyRemindOfflineOnlyTellsThereIsNoNetwork() {
        NewDeviceInfo device = lock(16);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockCloudyRemindActivity.class).putExtra("DEVICE_INFO", device);
        LockCloudyRemindActivity page = open(LockCloudyRemindActivity.class, host -> host.startActivity(start));
        assertEquals(page.getString(R.string.lock_phone_remind), page.<TextView>findViewById(R.id.title_tv).getText().toString());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) page.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the open button show the no-network toast and nothing
        // else.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.tv_open_phone_remind).performClick();
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(page.getString(R.string.no_network_click), toast.getText().toString());
    }

    @Test
    public void mbqSettingShowsTheLockAndAsksItForItsFirmwareVersion() {
        FakeLock lock = connectedLock();
        NewDeviceInfo device = lock(21);
        device.setNickName("Back door");
        // Battery 80 is passed in. The page shows id, MAC and name from the device it is handed.
        MBQLockSettingActivity page = open(MBQLockSettingActivity.class,
                host -> IntentUtil.enterMBQDeviceSettingActivity(host, device, null, 80));
        assertEquals("LOCK0001", page.<TextView>findViewById(R.id.camera_id_tv).getText().toString());
        assertEquals(MAC, page.<TextView>findViewById(R.id.mac_address_tv).getText().toString());
        assertEquals("Back door", page.<TextView>findViewById(R.id.device_name_tv).getText().toString());
        // Opening the page writes command 12, the version request, to the connected lock.
        assertEquals("cmd=12\rget_version\r", com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil.getDecryptData(lock.written()));
    }

    // ---- the lock's home pages, opened from the device list ----

    @Test
    public void ownersLockDetailConnectsToTheLockWithItsPairCodeAndOpensItsUsers() {
        FakeLock lock = connectedLock();
        // connectedLock already opened the detail page, so it is the first screen recorded in this
        // test.
        LockDetailActivity page = (LockDetailActivity) opened.get(0);
        assertEquals("Front door", page.<TextView>findViewById(R.id.lock_title_name).getText().toString());
        assertEquals(page.getString(R.string.lock_has_connected), page.<TextView>findViewById(R.id.ble_status_tv).getText().toString());
        // The pair code: the last two characters of the MAC, of the device password (the default
        // 0123456789) and of the id, under the key the page derives from them.
        assertEquals("cmd=3\rpaircode=FF8901\r", command(lock.written()));
        // Its user-manager row opens the user list.
        page.findViewById(R.id.user_manager_click_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockUserManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharedLockDetailShowsTheLockAndOpensItsMessages() {
        NewDeviceInfo device = lock(16);
        // Relation 2 is a shared lock, so the router opens the shared detail page instead of the
        // owner's.
        device.getBelvirexInfo().setRelation_type(2);
        device.setNickName("Shop door");
        List<NewDeviceInfo> before = com.belvirex.biz.main_page.MainPageHelper.getDeviceListData();
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(new ArrayList<>(java.util.Collections.singletonList(device)));
        try {
            LockShareDetailActivity page = open(LockShareDetailActivity.class,
                    host -> com.belvirex.qiaoanzhilian.ali.router.Router.toPlayerActivity(host, device, 0));
            assertEquals("Shop door", page.<TextView>findViewById(R.id.lock_title_name).getText().toString());
            assertTrue(EventBus.getDefault().isRegistered(page));
            // More messages passes the lock's uid as dev_uid.
            page.findViewById(R.id.today_msg_more_tv).performClick();
            assertEquals("LOCK0001", shadowOf(page).getNextStartedActivity().getStringExtra("dev_uid"));
        } finally {
            // Restored here as well, even though @After also restores the list captured at
            // construction.
            com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(before);
        }
    }

    @Test
    public void mbqLockFromTheListOpensTheMbqDetailWhoseSettingsGetTheBattery() {
        NewDeviceInfo device = lock(21);
        // Capacity 80 reaches the settings page as INTENT_ELECTRIC.
        device.getDeviceInfo().setCapacity(80);
        List<NewDeviceInfo> before = com.belvirex.biz.main_page.MainPageHelper.getDeviceListData();
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(new ArrayList<>(java.util.Collections.singletonList(device)));
        try {
            MBQLockDetailActivity page = open(MBQLockDetailActivity.class,
                    host -> com.belvirex.qiaoanzhilian.ali.router.Router.homeToPlayerActivity(host, device, false, false, false, 0));
            page.findViewById(R.id.lock_settings_img).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(MBQLockSettingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(80, next.getIntExtra(LockConstant.INTENT_ELECTRIC, -1));
        } finally {
            com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(before);
        }
    }

    @Test
    public void doorPlayerAsksToConfirmTheUnlockOnceTheSliderIsSlidToTheEnd() {
        // The player looks the uid up, so the list must hold the lock before it opens.
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(new ArrayList<>(java.util.Collections.singletonList(lock(16))));
        LockDoorPlayerActivity page = open(LockDoorPlayerActivity.class,
                host -> IntentUtil.enterLockDoorPlayerActivity(host, "LOCK0001"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the slider lay out, so its height is known. Sliding the knob to the
        // end asks for confirmation in an unlock dialog.
        slide(page.findViewById(R.id.slide_ver));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.UnLockDialog);
        assertTrue(confirm.isShowing());
        assertEquals(page.getString(R.string.lock_unlock_title), confirm.<TextView>findViewById(R.id.title_text).getText().toString());
    }

    // ---- cloud video ----

    @Test
    public void cloudPlayBackShowsTheLockAndGoesBackADay() {
        NewDeviceInfo device = lock(16);
        device.setNickName("Front door");
        LockDoorCloudPlayBackActivity page = open(LockDoorCloudPlayBackActivity.class,
                host -> IntentUtil.enterLockDoorCloudPlayBackActivity(host, device));
        assertEquals("Front door", page.<TextView>findViewById(R.id.tv_title).getText().toString());
        // The previous-day button moves the date label back one day, formatted as MM-dd in the US
        // locale, and enables next day.
        page.findViewById(R.id.preDayIv).performClick();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        assertEquals(new java.text.SimpleDateFormat("MM-dd", java.util.Locale.US).format(yesterday.getTime()),
                page.<TextView>findViewById(R.id.datePickerTv).getText().toString());
        assertTrue(page.findViewById(R.id.next_day_iv).isEnabled());
        // The phone's media volume changing, as the system broadcasts it: 0 shows the sound as off.
        android.media.AudioManager audio = (android.media.AudioManager) page.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The volume is set to 7 and then 0. The voice icon is selected only while the volume is
        // above 0.
        for (int volume : new int[]{7, 0}) {
            audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, volume, 0);
            page.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                    .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", android.media.AudioManager.STREAM_MUSIC));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(volume > 0, page.findViewById(R.id.iv_voice).isSelected());
        }
    }

    @Test
    public void doorPlayerOpensTheCardPlaybackOfTheLockFromItsCardButton() {
        NewDeviceInfo device = lock(16);
        List<NewDeviceInfo> before = com.belvirex.biz.main_page.MainPageHelper.getDeviceListData();
        com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(new ArrayList<>(java.util.Collections.singletonList(device)));
        try {
            LockDoorPlayerActivity page = open(LockDoorPlayerActivity.class,
                    host -> IntentUtil.enterLockDoorPlayerActivity(host, "LOCK0001"));
            // The card button opens SD playback for the same lock.
            page.findViewById(R.id.lin_card_playback).performClick();
            Intent card = shadowOf(page).getNextStartedActivity();
            assertEquals(com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallSdPlaybackPlayerActivity.class.getName(),
                    card.getComponent().getClassName());
            assertEquals("LOCK0001", ((NewDeviceInfo) card.getSerializableExtra("DEVICE_INFO")).getUId());
        } finally {
            com.belvirex.biz.main_page.MainPageHelper.setDeviceListData(before);
        }
    }

    @Test
    public void cloudPlayerOfAMessageShowsTheDeviceAndMutesAndRestoresTheSound() {
        NewDeviceInfo device = lock(16);
        device.setNickName("Front door");
        com.raldatro.lib_common_data.bean.MessageData message = new com.raldatro.lib_common_data.bean.MessageData();
        message.setEvent_date("2026-12-17 08:30:00");
        com.belvirex.common.bean.cloud.BackupCsData backup = new com.belvirex.common.bean.cloud.BackupCsData();
        backup.setEvent_id("EV1");
        backup.setSource_event_id_list("EV1");
        backup.setDate("2026-12-17 08:30:00");
        // As LockDetailActivity.toLockCloudPlayerActivity builds it for a message's video.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LockDoorCloudPlayerActivity.class)
                .putExtra("gun_url", "https://cloud.invalid/gun.m3u8").putExtra("url", "https://cloud.invalid/lock.m3u8")
                .putExtra("activity", "CloudVideoList").putExtra("BackupCsData", backup).putExtra("DEVICE_INFO", device)
                .putExtra("MessageData", message).putExtra("cloud_play_type", 3);
        LockDoorCloudPlayerActivity page = open(LockDoorCloudPlayerActivity.class, host -> host.startActivity(start));
        // The name line is the localized device label followed by the nickname.
        assertEquals(page.getString(R.string.device) + "Front door", page.<TextView>findViewById(R.id.tx_name).getText().toString());
        assertEquals("Front door", page.<TextView>findViewById(R.id.title_tv).getText().toString());
        android.media.AudioManager audio = (android.media.AudioManager) page.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The voice button mutes the stream to 0. A second tap restores the 7 it had before.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
        page.findViewById(R.id.iv_voice).performClick();
        assertEquals(0, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        page.findViewById(R.id.iv_voice).performClick();
        assertEquals(7, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event sits at x 0 with the given y, and is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 0, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger puts the slider's knob down at its start, slides it to the end and lets go. */
    private static void slide(SlideVerView slider) {
        TextView knob = slider.findViewById(R.id.tv);
        // The end is the slider's height minus 6 dp converted to pixels. At density 2.0, a
        // 200-pixel slider ends at 188.
        int end = slider.getHeight() - Math.round(6 * slider.getResources().getDisplayMetrics().density);
        touch(knob, MotionEvent.ACTION_DOWN, 0);
        touch(knob, MotionEvent.ACTION_MOVE, end);
        touch(knob, MotionEvent.ACTION_UP, end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The slide test screen (nothing in the app opens it): a slide to the end unlocks, and 2 s later the slider is armed again. */
    @Test
    public void slideTestScreenRearmsTheSliderAfterAnUnlock() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView knob = test.slideVerView.findViewById(R.id.tv);
        slide(test.slideVerView);
        // At 1.9 s after the unlock, the knob text is still empty. At 2.1 s it shows the slide
        // prompt again, which brackets the 2-second re-arm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("", knob.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(test.getString(R.string.lock_slide_ver), knob.getText().toString());
    }

    /**
     * Runs the body with a lock (16) whose MQTT cluster is a broker started for this test alone (not for every test
     * of the class, as a rule would), the app's MQTT started on it.
     */
    private void onALockServedByABroker(LockOnBroker body) throws Throwable {
        // The broker is applied around a one-off statement, so it runs only for this call rather
        // than for every test, as a rule would.
        com.belvirex.mqttlibrary.TestBroker broker = new com.belvirex.mqttlibrary.TestBroker(true);
        broker.apply(new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Exception {
                // The app's MQTT starts first. Then the lock's URL is pointed at the broker, so
                // its commands and answers pass through it.
                broker.startAppMqtt(server);
                NewDeviceInfo device = lock(16);
                device.getDeviceInfo().setMqtt_url(broker.address());
                body.run(broker, device);
            }
        }, org.junit.runner.Description.EMPTY).evaluate();
    }

    /**
     * A custom interface lets the body throw checked exceptions, which Consumer-style interfaces
     * do not allow.
     */
    private interface LockOnBroker {
        void run(com.belvirex.mqttlibrary.TestBroker broker, NewDeviceInfo device) throws Exception;
    }
}
