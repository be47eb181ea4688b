package com.belvirex.qiaoanzhilian.ui.activity.play.control.status;

/**
 * Holds whether the player's live stream is up. The players set it when the stream starts or stops
 * and read it to ignore controls (PTZ, zoom, snapshot, recording, volume) while nothing is playing.
 */
public class StatusManager {

    private volatile boolean living;

    /** Records whether the live stream is playing. */
    public void setupLivingStatus(boolean living) {
        this.living = living;
    }

    /** True while the live stream is playing; false before the first frame and after a stop. */
    public boolean getLivingStatus() {
        return living;
    }
}
