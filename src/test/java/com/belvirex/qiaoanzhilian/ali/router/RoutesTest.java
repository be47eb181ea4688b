/*
 * Drives Router and the app's sign-in and Flutter hand-offs in Robolectric, and reads each result
 * as the next activity that was started. Requests go to MainServerRule, and the token test sets
 * its reply before it builds the screen that sends the request. Static state carries over from one
 * test to the next here, so two tests reset it. One resets the P2P disconnect flag after sign-out.
 * The other clears the Flutter engine before lazy init.
 */
package com.belvirex.qiaoanzhilian.ali.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz.about_us.DisclaimerActivity;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.launch.SplashActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorCloudPlayBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.UseRecordActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's routes: web links, the token-error sign-in (from any request), the restart through the splash, and Flutter pages. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Idles the main looper first so posted navigation runs. It then pops the next activity the
     * given one started, or returns null when it started none.
     */
    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void onlyAnHttpsLinkOpensTheWebPageWithItsAddress() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The http form must start nothing, so next returns null before the https form is tried.
        Router.routePath(a, "http://shop.example/cloud");
        assertNull(next(a));
        Router.routePath(a, "https://shop.example/cloud");
        Intent web = next(a);
        assertEquals("https://shop.example/cloud", web.getStringExtra("page_url"));
        assertEquals(app.getPackageName(), web.getStringExtra("page_name"));
    }

    @Test
    public void anMbqLockOpenedFromSearchOrFourPicturesGetsTheMbqDetail() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("LOCK0001");
        // This lens type together with a non-null BelvirexDeviceInfo makes up the lock used by
        // both player calls below.
        info.setBinocularLensType(21);
        info.setBelvirex_info(new BelvirexDeviceInfo());
        NewDeviceInfo lock = new NewDeviceInfo(info);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast selects the Context overload. The three-argument call below passes 1, and both
        // calls must open MBQLockDetailActivity.
        Router.toPlayerActivity((android.content.Context) a, lock);
        assertEquals(MBQLockDetailActivity.class.getName(), next(a).getComponent().getClassName());
        Router.toPlayerActivity(a, lock, 1);
        assertEquals(MBQLockDetailActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aLocksCloudVideoOpensOnlyTheLockPlayback() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("LOCK0002");
        info.setBinocularLensType(21);
        info.setBelvirex_info(new BelvirexDeviceInfo());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Router.toCloudVideoListActivity(a, new NewDeviceInfo(info));
        assertEquals(LockDoorCloudPlayBackActivity.class.getName(), next(a).getComponent().getClassName());
        // A second next() returning null shows the lock playback is the only activity started.
        assertNull(next(a));
    }

    @Test
    public void aRequestRefusedForTheTokenSendsTheScreenOnTopToSignIn() {
        // A stored token gives the refused request something to clear. After the error reply it
        // must read back as the empty string.
        SharedPrefsManager.putString("login_token", "tk");
        server.answer = "{\"error_code\":\"E_000_003\",\"error_msg\":\"token expired\"}";
        // Building UseRecordActivity sends its request, and the request receives the error reply
        // set above.
        UseRecordActivity records = Robolectric.buildActivity(UseRecordActivity.class).setup().get();
        try {
            assertEquals(LoginActivity.class.getName(), next(records).getComponent().getClassName());
            assertEquals("", AccountManager.getToken());
        } finally {
            // The sign-out marks every P2P session as gone, a static that a later test would inherit.
            com.belvirex.androidmysdk.live.bean.Constant.TUTK_DISCONNECT_ALL_DEVICE = false;
        }
    }

    @Test
    public void restartGoesToTheSplashAliasInANewTask() {
        // Started from the application context, so the intent is read from the application's
        // shadow rather than an activity's.
        Router.toSplashActivity(app);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Resolving the intent gives an activity-alias whose targetActivity is SplashActivity, so
        // the intent names the alias rather than the class.
        ResolveInfo target = app.getPackageManager().resolveActivity(restart, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.targetActivity);
    }

    @Test
    public void flutterPageOpensInTheAppsContainerAndAFlutterPageCanOpenANativeOne() {
        // As NewMainDeviceListActivity does: set the engine up again once it is gone (statics outlive a test here).
        MixStacksManager.INSTANCE.setFlutterEngine(null);
        // lazyInit runs only after the engine is cleared above, so NewMainDeviceListActivity is
        // built with a working FlutterBoost.
        LazyFlutterBoost.getInstance().lazyInit();
        NewMainDeviceListActivity host = Robolectric.buildActivity(NewMainDeviceListActivity.class).setup().get();
        // The last click time is static state shared across tests, so it is reset before the
        // search tap.
        CommonUtil.resetLastClickTime();
        host.findViewById(R.id.img_search).performClick();
        Intent page = next(host);
        assertEquals(BelvirexFlutterBoostActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MixStacksManager.PAGE_SEARCH, page.getStringExtra(FlutterBoostActivity.EXTRA_URL));

        // The started intent is fed back in, so the container opens the search page that the tap
        // asked for.
        BelvirexFlutterBoostActivity container = Robolectric.buildActivity(BelvirexFlutterBoostActivity.class, page).setup().get();
        assertEquals(MixStacksManager.PAGE_SEARCH, container.getUrl());
        // Calls the delegate as the Flutter side would. The native route is named by class name,
        // and its arguments arrive as intent extras such as from=search.
        FlutterBoost.instance().getDelegate().pushNativeRoute(
                new FlutterBoostRouteOptions(DisclaimerActivity.class.getName(), Map.of("from", "search"), 0, "n1"));
        Intent nativePage = next(container);
        assertEquals(DisclaimerActivity.class.getName(), nativePage.getComponent().getClassName());
        assertEquals("search", nativePage.getStringExtra("from"));
        container.onBackPressed();
        assertTrue(container.isFinishing());
    }
}
