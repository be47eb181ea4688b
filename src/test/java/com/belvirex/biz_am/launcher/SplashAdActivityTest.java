/*
 * Uses the local main server, which the second test also sets as the ad center. It checks that the
 * splash closes when no ad comes, and that returning to the foreground shows the ad dialog once
 * the server answers with display true. Account details and a device list are saved before that
 * hot start.
 */
package com.belvirex.biz_am.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_am.R;
import com.belvirex.common.AccountManager;
import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.sdk.http.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash-ad screen and the hot-start ad dialog never leave the user stuck behind an ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void noAdClosesTheSplash() {
        // With the rule's default "{}" answer there is no ad, so after idling the splash must
        // already be finishing.
        SplashAdActivity a = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aHotStartShowsTheAdDialogWhenTheAdServerSaysSoAndSkipClosesIt() {
        // Points the ad center at the same local server and rebuilds the ad Retrofit client so the
        // new URL is used.
        HttpConfig.INSTANCE.setAdCenterUrl(HttpConfig.INSTANCE.getQaServerUrl());
        RetrofitManager.INSTANCE.updateAdRetrofit();
        AccountManager.saveAccountInfo("13812345678", "pw1", "tok", "u1", false, "CN", "c");
        AccountManager.setDeviceList(true);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertNull(ShadowDialog.getLatestDialog()); // the ad server's default answer: no ad

        // The answer is set only after the first start, so the first launch sees "{}" while the
        // return sees display true.
        server.answers.put("/ad/ssp/strategy/display/hot-start", "{\"display\":true}");
        // Pausing, stopping and then restarting takes the activity to the background and back,
        // which is the hot start under test.
        screen.pause().stop();
        screen.restart().start().resume();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog);
        assertTrue(ad.isShowing());
        // Tapping the countdown text dismisses the dialog.
        ad.findViewById(R.id.tx_time).performClick();
        assertFalse(ad.isShowing());
    }
}
