/*
 * Keeps at most one volume receiver per Context in a static map. startListening creates and
 * registers a receiver and records it under that Context. stopListening takes it back out and
 * unregisters it. Calls must pair on the same Context object, because the map matches keys by
 * equals.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the system media volume for the video screens: between startListening and stopListening
 * each media-volume change is posted on EventBus as ActionBean(ACTION_VOLUME_CHANGE, the new
 * level), which the screens use to switch their mute button (0 counts as muted).
 */
public class ListenerUtils {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    /**
     * Static, so each registered Context stays referenced here until stopListening is called for
     * it.
     */
    private static final Map<Context, BroadcastReceiver> RECEIVERS = new HashMap<>();

    public static void startListening(Context context) {
        // A second start for the same Context is ignored, so one volume change posts one event per
        // Context, not one per call.
        if (RECEIVERS.containsKey(context)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The volume broadcast fires for every audio stream. Only a media stream change
                // gets through, and an intent lacking the extra reads as -1 and is dropped.
                if (intent == null || !VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        || intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC) {
                    return;
                }
                AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    // The level is read again from AudioManager rather than from the intent, then
                    // posted as decimal text, for example "0" when muted.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    EventBus.getDefault().post(new ActionBean(LockConstant.ACTION_VOLUME_CHANGE, String.valueOf(volume)));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        RECEIVERS.put(context, receiver);
    }

    public static void stopListening(Context context) {
        // remove returns null when this Context never started or already stopped, which makes
        // stopListening a no-op instead of unregistering an unknown receiver.
        BroadcastReceiver receiver = RECEIVERS.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
