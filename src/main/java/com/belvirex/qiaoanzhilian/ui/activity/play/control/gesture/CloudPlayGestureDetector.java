/*
 * Turns vertical scroll gestures into brightness or volume steps, which it passes to a
 * GestureCallback. It also offers a static helper that applies a volume change to the music stream
 * and shows the result on a circular progress view. onScroll calls the callback without a null
 * check, so one of the three setters must run before scrolling starts.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.control.gesture;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CircleProgress;
import com.belvirex.qiaoanzhilian.R;

public class CloudPlayGestureDetector implements GestureDetector.OnGestureListener {
    private GestureCallback mGestureCallback;

    /**
     * Adds deltaVolume to the current STREAM_MUSIC volume and clamps the sum to 0..max. It then
     * shows the level as a percentage, writes it back and returns the new level, or 0 when there
     * is no AudioManager. Example: current 7, max 15, delta +1 gives 8, and the progress is
     * (int)(8/15*100) = 53.
     */
    public static int setVolumeProgress(Context context, CircleProgress circleProgress, View voiceView, int deltaVolume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int newVol = currentVol + deltaVolume;
        circleProgress.setText(ResUtils.getString(R.string.volume));
        if (newVol > maxVol) {
            newVol = maxVol;
        }
        if (newVol < 0) {
            newVol = 0;
        }
        int progress = (int) ((float) newVol / maxVol * 100);
        if (progress > 100) {
            circleProgress.setProgress(100);
        } else {
            circleProgress.setProgress(progress);
        }
        // A flags value of 0 asks for no system volume panel or sound, so the circle is the only
        // feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVol, 0);
        if (voiceView != null) {
            voiceView.setBackgroundResource(R.drawable.ic_selector_voice);
            // The view is marked selected for any nonzero volume and unselected at zero.
            voiceView.setSelected(newVol != 0);
        }
        return newVol;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Null events are consumed without changing anything.
        if (e1 == null || e2 == null) {
            return true;
        }
        // Right side of the screen adjusts brightness, left side adjusts volume
        if (distanceY > 0) {
           if(e1.getX() > 500){
               mGestureCallback.setLightness(10);
           }else {
               mGestureCallback.setAudio(1);
           }
        } else {
          if(e1.getX() > 500){
              mGestureCallback.setLightness(-10);
          }else {
              mGestureCallback.setAudio(-1);
          }
        }
        return true;
    }

    /**
     * This setter and the two below write the same field, so the last call wins.
     */
    public void setGestureCallback(GestureCallback mGestureCallback) {
        this.mGestureCallback = mGestureCallback;
    }

    public void setGestureCallbackGunBall(GestureCallback mGestureCallback) {
        this.mGestureCallback = mGestureCallback;
    }

    public void setAliGestureCallback(GestureCallback mGestureCallback) {
        this.mGestureCallback = mGestureCallback;
    }
}
