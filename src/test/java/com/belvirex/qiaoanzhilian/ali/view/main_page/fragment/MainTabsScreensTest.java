/*
 * Robolectric tests check the main screen's tabs inside the screen that hosts them. Before each
 * test, the privacy agreement is marked and the main screen is opened through the app's router.
 * tab() then pages the ViewPager and runs layout and the main looper until the page's fragment has
 * a view. The home tests first set up a signed-in account, the privacy-gated components, Flutter
 * and the server's replies, and then reopen the main screen so it is built on that state. Tests
 * that turn on debug config flags reset them in finally blocks, because the flags outlive the
 * test.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.AccountManager;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity;
import com.belvirex.qiaoanzhilian.ali.router.LazyFlutterBoost;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentFeedbackActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.MineIntelligentActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityMainDeviceListLayoutBinding;
import com.belvirex.qiaoanzhilian.databinding.LayoutNavigationBarBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.CloudVideoBackupDeviceListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen's tabs: home, smart services and mine, each in the main screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsScreensTest {
    /**
     * The rule answers requests from its answers map, keyed by path, or from its single answer
     * field, and records the bodies sent.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();
    /**
     * Each call to openMainScreen replaces this screen, so a test that reopens it later works on
     * the new one.
     */
    private NewMainDeviceListActivity main;

    @Before
    public void openMainScreen() {
        // The user agreed to the privacy policy on the login screen.
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        // The router starts the screen from the application Context. That Intent is then taken
        // from the application's shadow and used to build the screen.
        Router.toMainDeviceListActivity(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(NewMainDeviceListActivity.class, start).setup().get();
    }

    /** Shows the tab at this position and gives the view of its fragment once laid out. */
    private <F extends Fragment> View tab(int position, Class<F> type) {
        View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ActivityMainDeviceListLayoutBinding binding = DataBindingUtil.getBinding(content);
        // The page changes without smooth scrolling, so no scroll animation is left to run.
        binding.viewPager.setCurrentItem(position, false);
        // Measure, layout and idle are repeated three times. That way work posted in one pass,
        // such as attaching the page's fragment, has run and been laid out by the end.
        for (int pass = 0; pass < 3; pass++) {
            View decor = main.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the activity's top-level fragments are searched. The first one of the requested
        // type is returned, and requireView throws if it has no view yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A camera of the account as the device list and the device detail answers give it (no MQTT cluster named). */
    private static String camera(String uid, String name) {
        // The cluster fields are empty strings and isOnline is "1". The nickName given here is the
        // title the home card and the player show.
        return "{\"uid\":\"" + uid + "\",\"deviceVersion\":\"1.0.0\",\"capacity\":0,\"sharing\":false,"
                + "\"clusterId\":\"\",\"mongoClusterId\":\"\",\"clusterUrl\":\"\","
                + "\"belvirexDeviceInfo\":{\"deviceModel\":\"QA-C1\",\"nickName\":\"" + name + "\",\"isOnline\":\"1\",\"relationType\":1}}";
    }

    /**
     * A depth-first walk collects matching views in layout order, parent before children. isShown
     * drops views that are hidden or whose ancestors are hidden. The order of this list is what
     * the name assertion compares against.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The home tab of a signed-in account whose device list answer holds the cameras Porch and Garden. */
    private View homeWithTwoCameras() {
        // The list reply holds two cameras with count 2. The detail reply only describes Porch,
        // the card the tests tap.
        server.answers.put("/v5/am/queryDeviceList", "{\"error_code\":\"0\",\"data\":{\"count\":2,\"nextStartRowKey\":\"\",\"rows\":["
                + camera("QA-CAM-0001", "Porch") + "," + camera("QA-CAM-0002", "Garden") + "]}}");
        server.answers.put("/v5/da/queryDeviceInfo", "{\"error_code\":\"0\",\"data\":[{\"deviceListInfo\":"
                + camera("QA-CAM-0001", "Porch") + ",\"deviceSettingsInfo\":{\"properties\":{}}}]}");
        // The upgrade-config reply is answered with empty data.
        server.answers.put("/api/do/deviceUpgrade/v3/getUpgradeConfig", "{\"error_code\":\"0\",\"data\":[]}");
        // The account signed in, which starts what the agreed privacy policy allows (the device SDK among it).
        AccountManager.saveAccountInfo("13800138000", "secret123", "tk", "u1", false, "", "c1");
        ComponentManager.agreePrivacyPolicyInit();
        // Flutter set up as the main screen sets it up, again here: statics outlive a test.
        MixStacksManager.INSTANCE.setFlutterEngine(null);
        LazyFlutterBoost.getInstance().lazyInit();
        // The main screen is opened again so it is built after the account, the components and the
        // replies exist. The one built before each test predates them.
        openMainScreen();
        return tab(0, HomeFragment.class);
    }

    @Test
    public void homeShowsTheAccountsDevicesAndACardOpensItsPlayerThenItsSettings() throws InterruptedException {
        View home = homeWithTwoCameras();
        List<View> names = new ArrayList<>();
        collect(home, R.id.tv_camera_name, names);
        List<String> shown = new ArrayList<>();
        for (View name : names) {
            shown.add(((TextView) name).getText().toString());
        }
        // The cards appear in the order the list reply gives them.
        assertEquals(List.of("Porch", "Garden"), shown);
        // The count label is the device-list text followed by two spaces and the count in
        // parentheses.
        assertEquals(main.getString(R.string.device_list) + "  (2)", ((TextView) home.findViewById(R.id.tv_device_count)).getText().toString());

        List<View> pictures = new ArrayList<>();
        collect(home, R.id.roundiv_bg, pictures);
        pictures.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first card's picture fetches that device's detail, with the device id sent
        // in the request header, before the player is opened.
        assertEquals("QA-CAM-0001", server.request("/v5/da/queryDeviceInfo").getAsJsonObject("header").get("device_id").getAsString());
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraLivePlayerActivity.class.getName(), player.getComponent().getClassName());
        CameraLivePlayerActivity live = Robolectric.buildActivity(CameraLivePlayerActivity.class, player).setup().get();
        // The player's title comes from the nickName in the detail reply.
        assertEquals("Porch", live.<TextView>findViewById(R.id.tv_title).getText().toString());
        Thread.sleep(1000); // a tap a second later: the app's double-tap guard (CommonUiHelper) reads the wall clock
        ViewGroup bar = live.findViewById(R.id.navigation_bar);
        // The navigation bar is an included layout with its own binding, reached through the bar's
        // first child.
        DataBindingUtil.<LayoutNavigationBarBinding>getBinding(bar.getChildAt(0)).ivSetting.performClick();
        Intent settings = shadowOf(live).getNextStartedActivity();
        assertEquals(BelvirexFlutterBoostActivity.class.getName(), settings.getComponent().getClassName());
        // The settings icon opens the Flutter container, with the device-settings page as its URL
        // extra.
        assertEquals(MixStacksManager.PAGE_DEVICE_SETTING, settings.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void aCardsMoreMenuOpensTheDevicesSettings() {
        View home = homeWithTwoCameras();
        List<View> more = new ArrayList<>();
        collect(home, R.id.more_layout, more);
        CommonUtil.resetLastClickTime(); // the menu's double-tap guard keeps an earlier test's tap in a static
        more.get(0).performClick();
        // In the menu dialog, the device-settings row goes through the same detail fetch and opens
        // the same Flutter page as the player's icon does.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QA-CAM-0001", server.request("/v5/da/queryDeviceInfo").getAsJsonObject("header").get("device_id").getAsString());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(BelvirexFlutterBoostActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(MixStacksManager.PAGE_DEVICE_SETTING, settings.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void homeHeaderOpensAddDevice() {
        tab(0, HomeFragment.class);
        // The add button is found in the activity's header, not inside the fragment's view.
        main.findViewById(R.id.img_more).performClick();
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartServicesOpenMyPackagesAndTheWishForm() {
        // Smart services is the page at position 1.
        View services = tab(1, IntelligentFragment.class);
        services.findViewById(R.id.more_tv).performClick();
        assertEquals(MineIntelligentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        services.findViewById(R.id.go_feedback_tv).performClick();
        assertEquals(IntelligentFeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineOpensMyPackagesForAllDevicesAndTheBackups() {
        View mine = tab(2, MineFragment.class);
        // The reply is set on the rule's single answer field rather than keyed by path. The
        // cloud-storage tap's lookup gets back two device ids.
        server.answer = "{\"error_code\":\"0\",\"data\":[\"DEV1\",\"DEV2\"]}";
        mine.findViewById(R.id.rl_cloud_storage).performClick();
        // The lookup's reply is delivered on the main looper, and only after that is the packages
        // screen started, with the ids as "device_list".
        shadowOf(Looper.getMainLooper()).idle();
        Intent packages = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudStorageSetActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals(List.of("DEV1", "DEV2"), packages.getStringArrayListExtra("device_list"));

        // The backups entry opens its screen directly, without a server round trip.
        mine.findViewById(R.id.rl_cloud_storage_favorites).performClick();
        assertEquals(CloudVideoBackupDeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUiMineOpensMyPackagesForAllDevices() {
        boolean debugWas = DebugConfigManager.getEnable();
        // Debug config is only read while debug is enabled, so the flag is turned on before the
        // new-UI option is saved.
        DebugConfigManager.setEnable(true);
        DebugConfigManager.INSTANCE.saveConfig(Map.of("supportNewUi", true));
        try {
            server.answer = "{\"error_code\":\"0\",\"data\":[\"DEV1\"]}";
            // The main screen is reopened so its pages are built under the new-UI config, which
            // puts the new mine page at position 3.
            openMainScreen();
            View mine = tab(3, NewMineFragment.class);
            mine.findViewById(R.id.ll_package).performClick();
            Intent packages = shadowOf(main).getNextStartedActivity();
            assertEquals(CloudStorageSetActivity.class.getName(), packages.getComponent().getClassName());
            assertEquals(List.of("DEV1"), packages.getStringArrayListExtra("device_list"));
        } finally {
            // The config is reset first and the previous enable flag restored after, so later
            // tests see neither the option nor the flag.
            DebugConfigManager.INSTANCE.resetConfig();
            DebugConfigManager.setEnable(debugWas);
        }
    }

    @Test
    public void mineWithOnlineServiceHidesTheChatBadgeWithNothingUnread() {
        boolean debugWas = DebugConfigManager.getEnable();
        DebugConfigManager.setEnable(true);
        // With the online-service option on, the mine page shows the chat entry. No unread reply
        // is set, so its unread badge is expected to stay hidden.
        DebugConfigManager.INSTANCE.saveConfig(Map.of("showOnlineService", true));
        try {
            openMainScreen();
            View mine = tab(2, MineFragment.class);
            assertEquals(View.GONE, mine.findViewById(R.id.tv_online_server_unread).getVisibility());
        } finally {
            DebugConfigManager.INSTANCE.resetConfig();
            DebugConfigManager.setEnable(debugWas);
        }
    }
}
