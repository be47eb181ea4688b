/*
 * Opens the multi-lens camera's detection settings and SD-card playback screens with the extras
 * their callers pass, then checks which screens they start. gunBall builds one own-platform device
 * used by every test. For playback, cardPlayback starts the P2P SDK, puts the device on the static
 * home list and creates its camera before building the activity. sdCardReply then feeds a
 * card-status reply to that camera's IOTC listeners. hearsTheMediaVolume reads the application's
 * registered receivers to tell whether the screen began listening to volume changes.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The gun-ball (multi-lens) card playback and detection settings, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class GunBallScreensTest {

    /** An own-platform two-lens camera named "Yard". */
    private static NewDeviceInfo gunBall() {
        // Binocular lens type 1 and a properties object are set; the two-lens screens below are
        // opened with this device.
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-GB-0001");
        info.setBinocularLensType(1);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setNickName("Yard");
        return device;
    }

    @Test
    public void detectionSettingsOpenMotionSensitivityForTheCamera() {
        // The settings entity wraps the device, and the screen receives both the entity and the
        // entity's device.
        DeviceSettingEntity entity = new DeviceSettingEntity(gunBall());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunBallDetectionAlarmActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", entity)
                .putExtra("DEVICE_INFO", entity.mDevice);
        GunBallDetectionAlarmActivity activity =
                Robolectric.buildActivity(GunBallDetectionAlarmActivity.class, intent).setup().get();

        // The motion sensitivity row opens the sensitivity screen. The assertions show it passes
        // detectionType 0 and sends the device itself under the DEVICE_SETTING_ENTITY key.
        activity.findViewById(R.id.move_sensitivity_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMotionDetectSenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("detectionType", -1));
        assertEquals("QA-GB-0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_SETTING_ENTITY")).getUId());
    }

    /**
     * The card playback as LockDoorPlayerActivity.cardClick opens it (DEVICE_INFO only), for the camera listed at
     * home whose P2P camera has been made (the SDK started as ComponentManager.initMYSDK starts it).
     */
    private static GunBallSdPlaybackPlayerActivity cardPlayback() {
        // The camera created below and found in sdCardReply needs the SDK started first.
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        NewDeviceInfo device = gunBall();
        // Replaces the static home list with a fresh mutable list that holds only this device.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        // Registers a P2P camera for the device's uid; sdCardReply later fetches it by that uid
        // from P2pCameraManager.
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunBallSdPlaybackPlayerActivity.class)
                .putExtra("DEVICE_INFO", device);
        return Robolectric.buildActivity(GunBallSdPlaybackPlayerActivity.class, intent).setup().get();
    }

    /**
     * The camera answers the screen's SD-card query (66352, sent as it opens) with 66353, new layout
     * (byte 48 = 1) with the given card status.
     */
    private static void sdCardReply(int status) {
        // A 52-byte payload. Only bytes 48 (layout flag) and 49 (card status) are set; every other
        // byte stays zero.
        byte[] data = new byte[52];
        data[48] = 1;
        data[49] = (byte) status;
        Camera camera = P2pCameraManager.INSTANCE.getCameraById("QA-GB-0001");
        // The reply goes to every listener registered on the camera, the screen's included, as the
        // SDK would dispatch it.
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.receiveIOCtrlData(camera, 0, 66353, data);
        }
        // Runs the UI updates that the listeners posted to the main thread, so the assertions see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a receiver of the phone's media volume changes is registered (the screen's, with the network's). */
    private static boolean hearsTheMediaVolume() {
        // Matches any registered receiver whose filter has the volume-change action, whoever
        // registered it.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Test
    public void cardPlaybackNamesTheCameraAndOpensItsCardStatus() {
        GunBallSdPlaybackPlayerActivity activity = cardPlayback();
        assertEquals("Yard", activity.<TextView>findViewById(R.id.title_tv).getText().toString());

        // The SD status text opens the card-status screen for the same device.
        activity.findViewById(R.id.tv_sd_status).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSDCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QA-GB-0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void aReadyCardStartsTheVolumeAndNetworkReceiver() {
        GunBallSdPlaybackPlayerActivity activity = cardPlayback();
        // Opening the screen alone does not register the receiver; it waits for the card reply.
        assertFalse(hearsTheMediaVolume());
        sdCardReply(0);
        // Status 0 hides the not-detected notice and registers the receiver.
        assertEquals(View.GONE, activity.findViewById(R.id.li_sd_card_is_not_detected_or_abnormal).getVisibility());
        assertTrue(hearsTheMediaVolume());
    }

    @Test
    public void aMissingCardShowsTheNoticeAndStartsNoReceiver() {
        GunBallSdPlaybackPlayerActivity activity = cardPlayback();
        // Status 4 shows the notice, disables the playback-type control and leaves the receiver
        // unregistered.
        sdCardReply(4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_sd_card_is_not_detected_or_abnormal).getVisibility());
        assertFalse(activity.findViewById(R.id.rl_playback_type).isEnabled());
        assertFalse(hearsTheMediaVolume());
    }
}
