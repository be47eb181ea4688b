package com.belvirex.qiaoanzhilian.ali.view.play;

/**
 * EventBus event: whether the player may play. AliPlayerWrapper posts false when the user refuses
 * to play over mobile data; PlayerInteractor then puts the screen back to idle.
 */
public class EnablePlayEvent {

    private final boolean enablePlay;

    public EnablePlayEvent(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public boolean getEnablePlay() {
        return enablePlay;
    }
}
