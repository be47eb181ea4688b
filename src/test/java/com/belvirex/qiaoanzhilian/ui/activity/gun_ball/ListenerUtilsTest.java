/*
 * Checks that ListenerUtils turns volume-change broadcasts into EventBus posts only between
 * startListening and stopListening, and only for the music stream. The test class subscribes to
 * ActionBean events itself and records each one as "action:message". setUp fixes the music volume
 * at 7, so the posted message can be predicted.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The media volume the video screens hear between startListening and stopListening. */
@RunWith(RobolectricTestRunner.class)
public class ListenerUtilsTest {
    private final List<String> posted = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onAction(ActionBean action) {
        posted.add(action.getAction() + ":" + action.getMessage());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering here and unregistering in tearDown keeps this instance from receiving posts
        // after its test ends. The music volume of 7 is the value expected in the posted message.
        EventBus.getDefault().register(this);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the system volume-change broadcast with the given stream type, then idles the main
     * looper so any receiver runs before the next step.
     */
    private void volumeChanged(int streamType) {
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", streamType));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyMediaVolumeChangesArePostedWhileListening() {
        // Sent before startListening, so nothing is posted.
        volumeChanged(AudioManager.STREAM_MUSIC);
        ListenerUtils.startListening(app);
        // A ring-stream change while listening is ignored.
        volumeChanged(AudioManager.STREAM_RING);
        volumeChanged(AudioManager.STREAM_MUSIC);
        ListenerUtils.stopListening(app);
        volumeChanged(AudioManager.STREAM_MUSIC);
        // Only the music change between start and stop gets through, carrying the current volume
        // 7.
        assertEquals(List.of(LockConstant.ACTION_VOLUME_CHANGE + ":7"), posted);
    }
}
