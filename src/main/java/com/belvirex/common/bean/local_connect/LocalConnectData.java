package com.belvirex.common.bean.local_connect;

import java.io.Serializable;

/**
 * A device remembered for local connection: its hotspot SSID, id and password, and whether it is
 * an RTC device.
 */
public class LocalConnectData implements Serializable {

    private String ssid;
    private String deviceId;
    private String password;
    private boolean rtcDevice;

    public LocalConnectData() {
    }

    /** rtc: "Y" for an RTC device, as the pages keep the flag. */
    public LocalConnectData(String ssid, String deviceId, String password, String rtc) {
        this.ssid = ssid;
        this.deviceId = deviceId;
        this.password = password;
        this.rtcDevice = "Y".equals(rtc);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRtcDevice() {
        return rtcDevice;
    }

    public void setRtcDevice(boolean rtcDevice) {
        this.rtcDevice = rtcDevice;
    }
}
