package com.belvirex.qiaoanzhilian.ui.activity.play.control.gesture;

/**
 * What a vertical scroll on a cloud player changes: the right side the brightness, the left side
 * the volume (CloudPlayGestureDetector).
 */
public interface GestureCallback {
    /** A brightness step: positive brighter, negative darker. */
    void setLightness(float distanceY);

    /** A volume step: positive louder, negative quieter. */
    void setAudio(int progress);
}
