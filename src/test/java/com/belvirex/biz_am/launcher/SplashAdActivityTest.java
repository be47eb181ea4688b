package com.belvirex.biz_am.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvirex.biz_am.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash-ad screen and the hot-start ad dialog never leave the user stuck behind an ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    @Test
    public void noAdClosesTheSplash() {
        SplashAdActivity a = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hotStartAdDialogShowsOverTheScreenAndSkipClosesIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialog ad = new AdDialog(screen);
        ad.showDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.tx_time).performClick();
        assertFalse(ad.isShowing());
    }
}
