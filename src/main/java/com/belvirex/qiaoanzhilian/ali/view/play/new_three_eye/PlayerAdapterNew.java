package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

/**
 * Play type of the multi-lens Ali players, shared by their screens: 1 live, 2 SD-card playback.
 */
public class PlayerAdapterNew {

    public static int mCurrentPlayType = 1;
}
