package com.belvirex.biz_am.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash-ad screen never leaves the user on an empty screen: a splash that loads no ad closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    @Test
    public void noAdClosesTheSplash() {
        SplashAdActivity a = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
