package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's multi-picture screen, opened as HomeFragment opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class FourPicturesScreensTest {

    @Test
    public void theSwipeGuideIsDismissedForGoodAndBackCloses() {
        FourPicturesActivity activity = Robolectric.buildActivity(FourPicturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FourPicturesActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_layout).getVisibility());

        activity.findViewById(R.id.guide_got_it).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.guide_layout).getVisibility());
        assertFalse(SharedPrefsManager.getBoolean("showFourPicsGuide_Home", true));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
