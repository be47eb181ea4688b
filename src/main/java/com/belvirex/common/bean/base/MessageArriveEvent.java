package com.belvirex.common.bean.base;

/**
 * EventBus event: alarm messages of a device arrived ("" for any device), or were removed.
 */
public class MessageArriveEvent {

    private final String deviceUid;
    private final boolean remove;

    public MessageArriveEvent(String deviceUid) {
        this(deviceUid, false);
    }

    public MessageArriveEvent(String deviceUid, boolean remove) {
        this.deviceUid = deviceUid;
        this.remove = remove;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public boolean isRemove() {
        return remove;
    }
}
