package com.belvirex.qiaoanzhilian.ui.activity.jartc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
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

import java.util.ArrayList;
import java.util.Collections;

/** The RTC live player, started through its own start() as the routers start it. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Opens the player as CameraLivePlayerActivity.start does for a listed camera named "Garage", whose MQTT
     * cluster is on this machine, with the device SDK started as the app starts it (ComponentManager.initMYSDK).
     */
    private static CameraLivePlayerActivity openPlayer() {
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

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraLivePlayerActivity.start(home, camera.getUId());
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CameraLivePlayerActivity.class, started).setup().get();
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
        Router.touchCallToPlayerActivity(activity, MainPageHelper.getDeviceListData().get(0));
        Intent call = shadowOf(activity).getNextStartedActivity();
        ActivityInfo target = activity.getPackageManager().resolveActivity(call, 0).activityInfo;
        assertEquals(CameraLivePlayerActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
    }

    @Test
    public void anExpiredTokenSendsThePlayerToLoginWithTheSessionCleared() {
        SharedPrefsManager.putString("login_token", "tok-1");
        server.answer = "{\"error_code\":\"E_000_003\",\"error_msg\":\"token expired\"}";
        CameraLivePlayerActivity activity = openPlayer();
        try {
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
