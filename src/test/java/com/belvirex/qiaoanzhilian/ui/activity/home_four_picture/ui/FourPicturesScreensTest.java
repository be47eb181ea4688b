/*
 * Drives the home page's multi-picture screen under Robolectric, always opened with a bare Intent
 * and no extras. The first test covers first use: the swipe guide is visible after setup, its
 * confirm button hides it and stores false under the guide's preference key, and the back arrow
 * finishes the screen. The second test builds a one-tile adapter by hand on top of the shared
 * four-camera service. It creates and binds a holder outside any laid-out page, then checks that
 * the tile's root frame still receives exactly one child view.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.adapter.FourPicsAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.MonitorData;

import java.util.ArrayList;
import java.util.List;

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
        // The default passed here is true, so the assertion can only pass if the click really
        // wrote false; a key that was never written would read back as true.
        assertFalse(SharedPrefsManager.getBoolean("showFourPicsGuide_Home", true));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTileWithoutAStatusViewStillShowsItsDevicesPicture() {
        FourPicturesActivity activity = Robolectric.buildActivity(FourPicturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FourPicturesActivity.class)).setup().get();
        MYDeviceInfo porch = new MYDeviceInfo("FP1", "Porch", "pwd", "QA-C1");
        // The shared four-camera service is given one monitor and then told about the device
        // before the adapter is built. The single monitor matches the single tile that is bound
        // below.
        LiveServiceFactory.getFourCameraService().setFourMonitors(List.of(new MYVideoMonitor(activity)));
        LiveServiceFactory.getFourCameraService().addDevice(porch);
        MonitorData tile = new MonitorData();
        tile.setMyDeviceInfo(porch);
        FourPicsAdapter adapter = new FourPicsAdapter(activity, new ArrayList<>(List.of(tile)), 720, 1280, false, 0, 0);

        // This RecyclerView only serves as the parent for onCreateViewHolder. It is never attached
        // to a window or laid out, so the bind runs without a page around it.
        RecyclerView page = new RecyclerView(activity);
        page.setLayoutManager(new LinearLayoutManager(activity));
        FourPicsAdapter.OneViewHolder holder = (FourPicsAdapter.OneViewHolder) adapter.onCreateViewHolder(page, 0);
        adapter.onBindViewHolder(holder, 0);
        // Exactly one child shows that the bind put the device's picture view into the tile's root
        // frame.
        assertEquals(1, holder.flRoot.getChildCount());
    }
}
