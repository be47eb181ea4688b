package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): player states. */
public enum LVPlayerState {
    STATE_IDLE(1), STATE_BUFFERING(2), STATE_READY(3), STATE_ENDED(4);

    private final int value;

    LVPlayerState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
