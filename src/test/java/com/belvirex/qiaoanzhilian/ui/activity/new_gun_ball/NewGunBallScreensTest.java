/*
 * Starts the multi-lens live, card-playback and test player activities for a lens-type-9 device
 * made by PlayerScreensTest.device. Each uses PlayerScreensTest.start's intent plus the extra that
 * screen reads: DEVICE_ID for the live players, DEVICE_INFO (and gotoAp false for playback) for
 * the others. Live-player tests check the title and the intent for card playback. Playback and
 * test-player tests check that each of the three MYVideoMonitor views holds a VideoMonitor
 * renderer. One playback test drives the speed menu and reads the effect on a channel it adds to
 * the P2P camera.
 */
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
import org.robolectric.RuntimeEnvironment;


/** The P2P multi-lens gun-ball live players, their card playback and the three-monitor test player. */
@RunWith(RobolectricTestRunner.class)
public class NewGunBallScreensTest {

    /** An own-platform multi-lens camera (lens type 9) named "Porch uid", listed at home, with its P2P camera made. */
    private static NewDeviceInfo gunBall(String uid) {
        // Same device and list entry as the shared player tests, with lens type 9.
        return PlayerScreensTest.device(uid, 9);
    }

    @Test
    public void fourLensPlayerNamesTheCameraAndOpensItsCardPlayback() {
        NewDeviceInfo camera = gunBall("QA-G4-0001");
        GunBallCameraPlayerNewFourActivity activity = Robolectric.buildActivity(GunBallCameraPlayerNewFourActivity.class,
                PlayerScreensTest.start(GunBallCameraPlayerNewFourActivity.class).putExtra("DEVICE_ID", camera.getUId())).setup().get();
        // The title is the device name, "Porch " followed by the uid.
        assertEquals("Porch QA-G4-0001", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        // The playback intent names the four-lens playback class and carries the same device.
        // gotoAp is read with default true, so a missing extra would fail the check.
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
        // A VideoMonitor as current view means the player attached its renderer to that monitor.
        for (int id : new int[]{R.id.soft_monitor, R.id.soft_monitor2, R.id.soft_monitor3}) {
            assertTrue(activity.<MYVideoMonitor>findViewById(id).getCurrentView() instanceof MYVideoMonitor.VideoMonitor);
        }
    }

    @Test
    public void fourLensCardPlaybackAskedFor2xSetsTheDevicePlaybackTo2x() {
        NewDeviceInfo camera = gunBall("QA-G4-0003");
        // Declaring "2x|4x" fast-forward support makes the speed menu offer those speeds.
        camera.getDeviceInfo().setDeviceFeatures(java.util.Collections.singletonMap("playback_fast_forward", "2x|4x"));
        GunBallSdPlaybackNewFourActivity activity = Robolectric.buildActivity(GunBallSdPlaybackNewFourActivity.class,
                PlayerScreensTest.start(GunBallSdPlaybackNewFourActivity.class).putExtra("DEVICE_INFO", camera).putExtra("gotoAp", false)).setup().get();
        // The camera's stream channel, as it stands once the card playback runs.
        com.belvirex.androidmysdk.live.bean.MYCamera p2p = com.belvirex.androidmysdk.live.help.P2pCameraManager.INSTANCE.getCameraById(camera.getUId());
        com.tutk.IOTC.AVChannel channel = new com.tutk.IOTC.AVChannel(0);
        // Channel 0 joins the camera's channel list, so the speed command has a channel whose
        // delay can be read.
        com.tutk.IOTC.Camera.getChannels(p2p).add(channel);

        // The speed button's handler, called directly with a null view. It shows the speed popup.
        activity.multipleClick(null);
        // The popup's content is a LinearLayout of TextViews, one per offered speed.
        android.widget.LinearLayout speeds = (android.widget.LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < speeds.getChildCount(); i++) {
            // The label is "2X" in upper case, unlike the feature string.
            if ("2X".contentEquals(((TextView) speeds.getChildAt(i)).getText())) speeds.getChildAt(i).performClick();
        }
        // The 2x command went out: the channel now buffers twice the live delay.
        assertEquals(com.belvirex.androidmysdk.live.config.LiveConfigProvider.resolve(p2p).getDecodeDelayMs() * 2, channel.videoMaxDelayMs);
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
        // Not finishing shows the activity accepted its DEVICE_INFO extra.
        assertFalse(activity.isFinishing());
        // This layout names its first monitor soft_monitor1, unlike the playback screens'
        // soft_monitor.
        for (int id : new int[]{R.id.soft_monitor1, R.id.soft_monitor2, R.id.soft_monitor3}) {
            // The P2P player puts its TUTK renderer into each monitor it is given.
            assertTrue(activity.<MYVideoMonitor>findViewById(id).getCurrentView() instanceof MYVideoMonitor.VideoMonitor);
        }
    }
}
