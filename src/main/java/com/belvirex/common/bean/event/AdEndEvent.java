package com.belvirex.common.bean.event;

/**
 * EventBus event: the start-up ad ended; status 1 means it closed and the screen under it shows again.
 */
public class AdEndEvent {
    private final int status;

    public AdEndEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
