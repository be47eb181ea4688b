/*
 * Builds a home-list device with its P2P camera and checks each live or playback screen against
 * it. The static device helper must run first, since every screen reads the device by its id from
 * the list it fills. After each screen is built, the tests look at its title, a click's started
 * activity or result intent, or a view driven later on the main looper. Two tests drive the looper
 * themselves, because the screen's answer arrives after setup.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackActivity;
import com.google.gson.Gson;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The P2P live players, opened for a device of the home list whose P2P camera has been made. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    /**
     * An own-platform device of the given lens type, named, listed at home and given its P2P camera, with the
     * device SDK started as the app starts it once the privacy policy is agreed (ComponentManager.initMYSDK).
     */
    public static NewDeviceInfo device(String uid, int lensType) {
        // The SDK is started before createCamera on the last step, which needs it already running.
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        DeviceInfo info = new DeviceInfo();
        info.setUId(uid);
        info.setBinocularLensType(lensType);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        // Built from the DeviceInfo above, so the uid, lens type and belvirex info set there are
        // what getUId, getDeviceInfo and getBelvirexInfo return in the tests.
        NewDeviceInfo device = new NewDeviceInfo(info);
        // Every title assertion expects this prefix plus the uid, as "Porch QA-L2-0001".
        device.setNickName("Porch " + uid);
        // The home list is replaced by a mutable list holding only this device, so a screen
        // looking it up by id finds exactly this one.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        // The camera is made from the converted device after it is listed.
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        return device;
    }

    /**
     * Only the component is set; each test adds the extras its screen reads.
     */
    public static Intent start(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void doorbellPlayerNamesTheBellAndOpensItsCloudPlayback() {
        NewDeviceInfo bell = device("QA-L2-0001", 2);
        DoorbellPlayerActivity activity = Robolectric.buildActivity(DoorbellPlayerActivity.class,
                start(DoorbellPlayerActivity.class).putExtra("DEVICE_ID", bell.getUId())).setup().get();
        // The title comes from the nickname given in device.
        assertEquals("Porch QA-L2-0001", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_cloud_play_back).performClick();
        // The shadow records the intent that the click started, so the test can check it without a
        // real activity launch.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorbellCloudPlayBackActivity.class.getName(), next.getComponent().getClassName());
        // The cloud playback screen gets the whole device as a serializable extra, not just its id
        // as DEVICE_ID.
        assertEquals(bell.getUId(), ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void aSleepingDoorbellWithAShortPasswordShowsLiveUnavailable() throws InterruptedException {
        NewDeviceInfo bell = device("QA-L2-0002", 2);
        // The test's premise: a six-character password and a power-saving mode of "1", set on the
        // listed device before the screen reads it.
        bell.getDeviceInfo().setDevicePwd("123456");
        bell.getBelvirexInfo().getProperties().setPower_saving_mode("1");
        // On Wi-Fi the player goes on at once (on mobile data it asks first).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        DoorbellPlayerActivity activity = Robolectric.buildActivity(DoorbellPlayerActivity.class,
                start(DoorbellPlayerActivity.class).putExtra("DEVICE_ID", bell.getUId())).setup().get();
        View unavailable = activity.findViewById(R.id.lin_live_unavailable);
        // Polls for up to 100 rounds of 20 ms, about two seconds. The sleep lets work off the main
        // thread go on. Each idle runs whatever that work posted back to the main looper, and the
        // loop stops as soon as the view shows.
        for (int i = 0; i < 100 && unavailable.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, unavailable.getVisibility());
    }

    @Test
    public void videoCallOpensForTheCallerAndHangingUpCloses() {
        NewDeviceInfo bell = device("QA-A7B-0001", 0);
        NewVideoCallPlayActivity activity = Robolectric.buildActivity(NewVideoCallPlayActivity.class,
                start(NewVideoCallPlayActivity.class).putExtra("DEVICE_ID", bell.getUId())
                        .putExtra("isOnTouchCall", true).putExtra("key_no", 1).putExtra("message_id", "m-1")).setup().get();
        assertFalse(activity.isFinishing());

        // Hanging up must end the screen and hand the device back in the result intent, not start
        // another screen.
        activity.findViewById(R.id.linHangUp).performClick();
        // The paused main looper is moved one second ahead, so tasks posted with a delay up to
        // then run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(bell.getUId(), ((NewDeviceInfo) shadowOf(activity).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void cameraPlayerNamesTheCameraAndOpensCardPlayback() {
        NewDeviceInfo camera = device("QA-S3-0001", 0);
        CameraPlayerNewActivity activity = Robolectric.buildActivity(CameraPlayerNewActivity.class,
                start(CameraPlayerNewActivity.class).putExtra("DEVICE_ID", camera.getDeviceid())).setup().get();
        assertEquals("Porch QA-S3-0001", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(S3CardPlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.getUId(), ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void cameraPlayerColoursTheDaysLeftOfACloudBannerThatNamesItsPackageDaysFirst() {
        NewDeviceInfo camera = device("QA-S3-0003", 0);
        // The cloud-service display state is set before the screen is built, so the player reads
        // it on setup.
        camera.setCSDisplay("EXPIRE_SOON");
        CameraPlayerNewActivity activity = Robolectric.buildActivity(CameraPlayerNewActivity.class,
                start(CameraPlayerNewActivity.class).putExtra("DEVICE_ID", camera.getDeviceid())).setup().get();
        // The server's banner for a 7-day package with 3 days left.
        activity.onGetBannerContentSuccess(new Gson().fromJson(
                "{\"cloudUserBanner\":{\"title\":\"Cloud\",\"content\":\"7天云存储，仅剩3天\",\"bannerStatus\":3}}",
                QueryUserBannerResponse.Data.class), 1);
        Spanned content = (Spanned) activity.<TextView>findViewById(R.id.tv_cloud_content).getText();
        // Takes the first foreground colour span, so the banner text must carry at least one.
        ForegroundColorSpan red = content.getSpans(0, content.length(), ForegroundColorSpan.class)[0];
        // The red span must cover "3天", the days left, not "7天", which comes first in the text.
        assertEquals("3天", content.subSequence(content.getSpanStart(red), content.getSpanEnd(red)).toString());
    }

    @Test
    public void cardPlaybackNamesTheCameraAndBackHandsItBack() {
        NewDeviceInfo camera = device("QA-S3-0002", 0);
        S3CardPlaybackActivity activity = Robolectric.buildActivity(S3CardPlaybackActivity.class,
                start(S3CardPlaybackActivity.class).putExtra("DEVICE_INFO", camera).putExtra("gotoAp", false)
                        .putExtra("decline-level", 0).putExtra("belvirex-ipc-quality", 0)).setup().get();
        assertEquals("Porch QA-S3-0002", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.return_back).performClick();
        // Finishing happens at once on click, with no looper idle needed.
        assertTrue(activity.isFinishing());
        assertEquals(camera.getUId(), ((NewDeviceInfo) shadowOf(activity).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
    }
}
