package com.belvirex.common.callback;

/**
 * A device connection made over the device's own hotspot: which device, with which password, whether
 * it runs in local (no cloud) mode, and whether it is an RTC device.
 */
public class ConnectInfo {
    private final String deviceId;
    private final String password;
    private final boolean localMode;
    public boolean rtcDevice;

    public ConnectInfo(String deviceId, String password, boolean localMode, boolean rtcDevice) {
        this.deviceId = deviceId;
        this.password = password;
        this.localMode = localMode;
        this.rtcDevice = rtcDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public boolean isLocalMode() {
        return localMode;
    }
}
