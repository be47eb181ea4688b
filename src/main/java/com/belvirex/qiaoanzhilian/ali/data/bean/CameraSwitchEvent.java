package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * EventBus event: a camera's video was switched on or off (value is the device's new
 * video on/off state), so lists showing that device redraw it.
 */
public class CameraSwitchEvent {
    private final String deviceId;
    private final int value;

    public CameraSwitchEvent(String deviceId, int value) {
        this.deviceId = deviceId;
        this.value = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getValue() {
        return value;
    }
}
