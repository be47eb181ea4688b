package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;

/**
 * The two-lens gun-ball live screen of the P2P players. Its screen is not in this program and
 * nothing starts it: the live screens' callers only ask whether the current screen is one
 * (ads after leaving a live view, PTZ calibration reopening the live view), which it never is.
 */
public abstract class GunBallCameraPlayerNewActivity extends PlayerBaseNewActivity {
}
