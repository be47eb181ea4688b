package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

/**
 * The result of one lens's screen recording (PlayerBaseNewActivity.recordBall/recordGun/recordGun2):
 * true when the recording started.
 */
public interface RecordListener {
    void recordResult(boolean result);
}
