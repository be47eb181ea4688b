package com.belvirex.common.bean.event;

/**
 * EventBus event: the start-up ad ended.
 */
public class AdEndEvent {
    private int status;

    public int getStatus() {
        return status;
    }
}
