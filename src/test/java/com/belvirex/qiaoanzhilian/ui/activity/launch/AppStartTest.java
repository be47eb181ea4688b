/*
 * Starts the app the way a launcher does and follows the splash screen's routing. The first test
 * checks the Application class and that exactly one activity answers the launcher Intent, aliasing
 * SplashActivity. It then checks that a user without a token is sent to login. The other two tests
 * store a token and a user id, then poll the main looper one second at a time, for up to 30
 * seconds, until the splash starts the device list. One runs straight through, the other is
 * stopped and restarted mid-wait.
 */
package com.belvirex.qiaoanzhilian.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts as a launcher starts it: its Application, then the manifest's launcher, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheSplashWhichSendsASignedOutUserToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BelvirexApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one match means there is a single launcher entry. Its targetActivity is read
        // because that entry is an alias that points at the splash.
        assertEquals(1, found.size());
        ActivityInfo info = found.get(0).activityInfo;
        assertEquals(SplashActivity.class.getName(), info.targetActivity);

        // The splash is built from the launcher Intent with its class set to the alias target, so
        // it receives the same action and category a launcher sends.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(main).setClassName(app, info.targetActivity)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the Application's record of the current activity holds the splash, which
        // shows that its lifecycle tracking ran for this screen.
        assertEquals(splash, BelvirexApplication.currentActivity);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserWhoLeavesAndComesBackWhileTheAdLoadsStillReachesTheDeviceList() {
        // Both keys are stored before the splash is built, because it decides where to route as it
        // runs. Without them it would take the sign-in path.
        SharedPrefsManager.putString("login_token", "tk");
        SharedPrefsManager.putString("login_userid", "u1");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Home is pressed before any ad answers, and the app is brought back a second later.
        controller.pause().stop();
        // One second passes while the splash is stopped. Then restart, start and resume bring it
        // back in the order Android uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        Intent next = null;
        // Stops at the first started Intent, so the test does not depend on how long the splash
        // waits for an ad. If nothing starts within 30 seconds, next stays null and the assertion
        // fails.
        for (int second = 0; second < 30 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(NewMainDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserGoesFromTheSplashToTheDeviceListOnceNoAdComes() {
        SharedPrefsManager.putString("login_token", "tk");
        SharedPrefsManager.putString("login_userid", "u1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The same bounded poll as above, here without any interruption.
        for (int second = 0; second < 30 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(NewMainDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
