/*
 * Plays short tones through one MediaPlayer held in a static field, reached through a lazily
 * created singleton. playVoice and playVoiceLoop stop and release the current player before
 * creating a new one, so only one tone plays at a time. playVoiceOnceUntilStop instead does
 * nothing while a tone is still playing. The looping variant does not use MediaPlayer looping. Its
 * completion listener restarts the same player three seconds after each end, until stopPlayVoice
 * releases it or another play replaces it.
 */
package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

public class MediaPlayUtils {
    private static MediaPlayUtils manager;

    public static MediaPlayer mMediaPlayer;

    private MediaPlayUtils() {

    }

    public static MediaPlayUtils getInstance() {
        synchronized (MediaPlayUtils.class) {
            if (manager == null) {
                synchronized (MediaPlayUtils.class) {
                    if (manager == null) {
                        manager = new MediaPlayUtils();
                    }
                }
            }
        }
        return manager;
    }

    public void playVoice(Context context, Uri toneUri) {
        stopPlayVoice();
        // create returns null when the URI cannot be played. The method then returns with no
        // player kept, because stopPlayVoice has already cleared the old one.
        mMediaPlayer = MediaPlayer.create(context, toneUri);
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setLooping(false);
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    public void playVoiceLoop(Context context, Uri toneUri) {
        stopPlayVoice();
        mMediaPlayer = MediaPlayer.create(context, toneUri);
        if (mMediaPlayer == null) {
            return;
        }
        // Built-in looping stays off; repeats come from completionListener, so each one follows a
        // 3000 ms pause.
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(completionListener);
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    public void playVoiceOnceUntilStop(Context context, Uri toneUri) {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return;
        }
        playVoice(context, toneUri);
    }

    public void stopPlayVoice() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // Release and clearing the field happen whether or not the player was playing, so
                // later checks on mMediaPlayer see null.
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mediaPlayer) {
            if (mMediaPlayer != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because stopPlayVoice may have released and nulled the
                        // player, or replaced it with another one, during the delay.
                        if (mMediaPlayer != null && mMediaPlayer == mediaPlayer) {
                            mMediaPlayer.start();
                        }
                    }
                }, 3000);
            }
        }
    };
}
