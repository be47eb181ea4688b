/*
 * Opens the RTC live player through its own static start helpers. Before that, it starts the P2P
 * SDK, puts one camera in the home device list and creates a camera object for it. The tests then
 * check four things: the title and back arrow; that a touch call resolves to the singleTop player
 * already running; that a touch call delivered as a new Intent switches the phone's audio to call
 * mode once the session, channel and first frame are simulated; and that an expired-token answer
 * from the stub server sends the user to login with the stored token blanked.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;

/** The RTC live player, started through its own start() as the routers start it. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerScreensTest {
    /**
     * A fresh stub of the app's server for each test. The expired-token test sets its single
     * answer to an error body before the player opens.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Opens the player as CameraLivePlayerActivity.start does for a listed camera named "Garage", whose MQTT
     * cluster is on this machine, with the device SDK started as the app starts it (ComponentManager.initMYSDK).
     */
    private static CameraLivePlayerActivity openPlayer() {
        return openPlayerController().get();
    }

    /**
     * Order matters here. The SDK is started before a camera is created, and the device list is
     * filled before start() runs. The Intent is taken from what start() actually launched from a
     * plain host, so the test checks the extras that start() really puts in it.
     */
    private static ActivityController<CameraLivePlayerActivity> openPlayerController() {
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-RTC-0001");
        info.setMongoClusterId("qa-local");
        info.setMqtt_url("localhost:1883");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        NewDeviceInfo camera = new NewDeviceInfo(info);
        camera.setNickName("Garage");
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(camera)));
        // Creates the SDK camera for this device, converted from the listed entry. The voice-call
        // test later fetches that camera by the same uid so it can drive its listeners.
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(camera));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraLivePlayerActivity.start(home, camera.getUId());
        Intent started = shadowOf(home).getNextStartedActivity();
        // setup() runs create, start and resume before returning. Tests that need later lifecycle
        // steps, such as delivering a new Intent, keep this controller.
        return Robolectric.buildActivity(CameraLivePlayerActivity.class, started).setup();
    }

    @Test
    public void livePlayerNamesTheCameraAndItsBackArrowCloses() {
        CameraLivePlayerActivity activity = openPlayer();

        View bar = activity.findViewById(R.id.navigation_bar);
        assertEquals("Garage", bar.<TextView>findViewById(R.id.tv_title).getText().toString());
        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTouchCallReachesTheOpenPlayerRatherThanANewOne() {
        CameraLivePlayerActivity activity = openPlayer();
        // The router is handed the same device object the player shows. The started Intent is then
        // resolved through the package manager, so the assertions read the manifest entry of its
        // target.
        Router.touchCallToPlayerActivity(activity, MainPageHelper.getDeviceListData().get(0));
        Intent call = shadowOf(activity).getNextStartedActivity();
        ActivityInfo target = activity.getPackageManager().resolveActivity(call, 0).activityInfo;
        assertEquals(CameraLivePlayerActivity.class.getName(), target.name);
        // A singleTop launch mode makes the call reach the running player through onNewIntent
        // instead of stacking a second player on top of it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
    }

    @Test
    public void aTouchCallToTheOpenPlayerStartsTheVoiceCallOnceTheCameraShows() {
        // On Wi-Fi the player connects at once (on mobile data it asks first).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The Wi-Fi capabilities are set on the active network before the controller is built,
        // because the check described above happens while the player opens.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        ActivityController<CameraLivePlayerActivity> player = openPlayerController();
        CameraLivePlayerActivity activity = player.get();
        CameraLivePlayerActivity.startTouchCall(activity, "QA-RTC-0001");
        // newIntent hands the touch-call Intent to the running player, which is the path a
        // singleTop launch takes.
        player.newIntent(shadowOf(activity).getNextStartedActivity());

        // The camera answers (session, then channel 0 open) and the decoder shows its first picture:
        // the call opens the talk, the phone's audio set for a call.
        Camera camera = P2pCameraManager.INSTANCE.getCameraById("QA-RTC-0001");
        // Each registered listener is called directly with the session callback first and then the
        // channel 0 callback, standing in for the camera answering.
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.receiveSessionInfo(camera, 2);
            listener.receiveChannelInfo(camera, 0, 2);
        }
        // Idling runs the work those callbacks posted to the main thread, before the monitor view
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        VideoMonitor monitor = (VideoMonitor) activity.binding.multiMonitor.getTextureView().get(0).getCurrentView();
        // notifyReady on the monitor's own channel stands in for the decoder's first picture. The
        // second idle then lets the player react to it.
        monitor.notifyReady(VideoMonitor.channelOf(monitor), false);
        shadowOf(Looper.getMainLooper()).idle();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // MODE_IN_COMMUNICATION is the AudioManager mode for voice calls, so this shows that the
        // talk was opened.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    }

    @Test
    public void anExpiredTokenSendsThePlayerToLoginWithTheSessionCleared() {
        // A stored token makes the player's requests run as a signed-in user. The server then
        // answers every request with the expired-token error code.
        SharedPrefsManager.putString("login_token", "tok-1");
        server.answer = "{\"error_code\":\"E_000_003\",\"error_msg\":\"token expired\"}";
        CameraLivePlayerActivity activity = openPlayer();
        try {
            // Idling delivers the failed response on the main thread. Afterwards the token reads
            // as an empty string rather than the null default, so the key was overwritten rather
            // than left as it was.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("", SharedPrefsManager.getString("login_token", null));
        } finally {
            // The sign-out marks every P2P session as gone, a static that a later test would inherit.
            com.belvirex.androidmysdk.live.bean.Constant.TUTK_DISCONNECT_ALL_DEVICE = false;
        }
    }
}
