package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerScreensTest;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The P2P multi-lens gun-ball live players, their card playback and the three-monitor test player. */
@RunWith(RobolectricTestRunner.class)
public class NewGunBallScreensTest {

    /** An own-platform multi-lens camera (lens type 9) named "Porch uid", listed at home, with its P2P camera made. */
    private static NewDeviceInfo gunBall(String uid) {
        return PlayerScreensTest.device(uid, 9);
    }

    @Test
    public void fourLensPlayerNamesTheCameraAndOpensItsCardPlayback() {
        NewDeviceInfo camera = gunBall("QA-G4-0001");
        GunBallCameraPlayerNewFourActivity activity = Robolectric.buildActivity(GunBallCameraPlayerNewFourActivity.class,
                PlayerScreensTest.start(GunBallCameraPlayerNewFourActivity.class).putExtra("DEVICE_ID", camera.getUId())).setup().get();
        assertEquals("Porch QA-G4-0001", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GunBallSdPlaybackNewFourActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.getUId(), ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
        assertFalse(next.getBooleanExtra("gotoAp", true));
    }

    @Test
    public void threeLensPlayerNamesTheCameraAndOpensItsCardPlayback() {
        NewDeviceInfo camera = gunBall("QA-G3-0001");
        GunBallCameraPlayerNewThreeActivity activity = Robolectric.buildActivity(GunBallCameraPlayerNewThreeActivity.class,
                PlayerScreensTest.start(GunBallCameraPlayerNewThreeActivity.class).putExtra("DEVICE_ID", camera.getUId())).setup().get();
        assertEquals("Porch QA-G3-0001", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GunBallSdPlaybackNewThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.getUId(), ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }

    @Test
    public void fourLensCardPlaybackHandsItsThreeMonitorsToThePlayer() {
        NewDeviceInfo camera = gunBall("QA-G4-0002");
        GunBallSdPlaybackNewFourActivity activity = Robolectric.buildActivity(GunBallSdPlaybackNewFourActivity.class,
                PlayerScreensTest.start(GunBallSdPlaybackNewFourActivity.class).putExtra("DEVICE_INFO", camera).putExtra("gotoAp", false)).setup().get();
        for (int id : new int[]{R.id.soft_monitor, R.id.soft_monitor2, R.id.soft_monitor3}) {
            assertTrue(activity.<MYVideoMonitor>findViewById(id).getCurrentView() instanceof MYVideoMonitor.VideoMonitor);
        }
    }

    @Test
    public void threeLensCardPlaybackHandsItsThreeMonitorsToThePlayer() {
        NewDeviceInfo camera = gunBall("QA-G3-0002");
        GunBallSdPlaybackNewThreeActivity activity = Robolectric.buildActivity(GunBallSdPlaybackNewThreeActivity.class,
                PlayerScreensTest.start(GunBallSdPlaybackNewThreeActivity.class).putExtra("DEVICE_INFO", camera).putExtra("gotoAp", false)).setup().get();
        for (int id : new int[]{R.id.soft_monitor, R.id.soft_monitor2, R.id.soft_monitor3}) {
            assertTrue(activity.<MYVideoMonitor>findViewById(id).getCurrentView() instanceof MYVideoMonitor.VideoMonitor);
        }
    }

    @Test
    public void testPlayerHandsItsThreeMonitorsToTheCamerasPlayer() {
        NewDeviceInfo camera = gunBall("QA-G3-0003");
        TestPlayActivity activity = Robolectric.buildActivity(TestPlayActivity.class,
                PlayerScreensTest.start(TestPlayActivity.class).putExtra("DEVICE_INFO", camera)).setup().get();
        assertFalse(activity.isFinishing());
        for (int id : new int[]{R.id.soft_monitor1, R.id.soft_monitor2, R.id.soft_monitor3}) {
            // The P2P player puts its TUTK renderer into each monitor it is given.
            assertTrue(activity.<MYVideoMonitor>findViewById(id).getCurrentView() instanceof MYVideoMonitor.VideoMonitor);
        }
    }
}
