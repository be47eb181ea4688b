package com.belvirex.qiaoanzhilian.ali.view.main_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.HomeFragment;
import com.belvirex.qiaoanzhilian.ali.view.add_device.capture.QrCodeCaptureActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The main screen, its add-device hub, the per-device menu, the guide video and the debug screens. */
@RunWith(RobolectricTestRunner.class)
public class MainPageScreensTest {

    /** The screen that the starter, called from a running screen, opens. */
    private static <T extends Activity> T startedBy(Consumer<Activity> starter, Class<T> type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    @Test
    public void mainScreenShowsTheHomeTabAndOpensAddDevice() {
        // The user agreed to the privacy policy on the login screen.
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        NewMainDeviceListActivity main = startedBy(Router::toMainDeviceListActivity, NewMainDeviceListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        boolean homeShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            homeShown |= f instanceof HomeFragment && f.isAdded();
        }
        assertTrue(homeShown);

        main.toAddDeviceActivity();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addDeviceScanOpensTheQrScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.four_g_layout).performClick();
        assertEquals(QrCodeCaptureActivity.class.getName(), shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void moreMenuSettingReachesTheHomeCallback() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        List<String> calls = new ArrayList<>();
        ShowMoreDialog.DialogOnClick clicks = new ShowMoreDialog.DialogOnClick() {
            @Override public void onShare() { calls.add("share"); }
            @Override public void onSetting() { calls.add("setting"); }
            @Override public void onCloud() { calls.add("cloud"); }
            @Override public void onWarmInfoList() { calls.add("list"); }
            @Override public void onWarmPush(android.widget.ImageView imageView) { calls.add("push"); }
        };
        // As HomeFragment.showMoreDialog builds it.
        ShowMoreDialog dialog = new ShowMoreDialog(host, clicks, true, new NewDeviceInfo(info), false);
        dialog.show();
        dialog.findViewById(R.id.rl_device_setting).performClick();
        dialog.findViewById(R.id.rl_device_share).performClick();
        assertEquals(List.of("setting", "share"), calls);
    }

    @Test
    public void guideVideoPlaysAndDownloadsItsUrl() {
        Context app = RuntimeEnvironment.getApplication();
        GuideVideoActivity guide = startedBy(home -> GuideVideoActivity.start(home, "https://cdn.example.com/guide.mp4"), GuideVideoActivity.class);
        VideoView video = guide.findViewById(R.id.video_view);
        assertEquals("https://cdn.example.com/guide.mp4", shadowOf(video).getVideoPath());

        guide.findViewById(R.id.iv_download).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(guide.findViewById(R.id.iv_download).isEnabled());
    }

    @Test
    public void debugScreensSaveTheirSwitches() {
        TestEnvironmentActivity environment = startedBy(TestEnvironmentActivity::start, TestEnvironmentActivity.class);
        boolean naked = EnvironmentConfig.getNakedFlow();
        environment.findViewById(R.id.naked_flow_iv).performClick();
        assertNotEquals(naked, EnvironmentConfig.getNakedFlow());

        environment.findViewById(R.id.tv_feature).performClick();
        Intent next = shadowOf(environment).getNextStartedActivity();
        DebugFeatureConfigActivity features = Robolectric.buildActivity(DebugFeatureConfigActivity.class, next).setup().get();
        boolean enabled = DebugConfigManager.getEnable();
        try {
            features.findViewById(R.id.iv_switch).performClick();
            features.findViewById(R.id.tv_save).performClick();
            assertNotEquals(enabled, SharedPrefsManager.getBoolean("debug_feature_enable", false));
        } finally {
            DebugConfigManager.setEnable(enabled);
            DebugConfigManager.INSTANCE.resetConfig();
        }
    }
}
