package com.raldatro.lib_video.ijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The bar tells the page when it shows and hides (the local player swaps its buttons by it) and hides itself. */
@RunWith(RobolectricTestRunner.class)
public class My2MediaControllerTest {

    @Test
    public void theBarReportsShowingAndHidesItselfAfterTheTimeout() {
        AndroidMediaController controller = new AndroidMediaController(RuntimeEnvironment.getApplication(), false);
        IjkVideoView video = new IjkVideoView(RuntimeEnvironment.getApplication());
        video.setMediaController(controller);
        int[] shown = new int[2];
        controller.setOnActionBarChangeListener(new OnActionBarChangeListener() {
            @Override
            public void onShow() {
                shown[0]++;
            }

            @Override
            public void onHide() {
                shown[1]++;
            }
        });

        controller.show();
        controller.show();
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals(1, shown[0]);

        ShadowLooper.idleMainLooper(My2MediaController.SHOW_TIMEOUT_MS + 100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, controller.getVisibility());
        assertEquals(1, shown[1]);
        // Nothing is open, so the player can't pause and has no length yet.
        assertFalse(video.canPause());
        assertEquals(-1, video.getDuration());
    }
}
