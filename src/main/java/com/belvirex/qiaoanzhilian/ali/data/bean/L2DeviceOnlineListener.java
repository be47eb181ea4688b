package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * Told whether a device is online once a check (or a wake-up of a low-power device) has answered.
 */
public interface L2DeviceOnlineListener {
    void getDeviceOnLine(boolean isOnline);
}
