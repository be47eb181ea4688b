package com.belvirex.biz_dm.bean;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.common.wifi.WifiBean;

import java.io.Serializable;

/**
 * What the pairing pages hand on to each other (the "add_device_bean" extra): the router's Wi-Fi
 * and its cipher code, whether that Wi-Fi is 5G, and what the device told about itself (sendto).
 */
public class AddDeviceBean implements Serializable {
    private int cipher;
    private DevicePlatformInfo sendto;
    private WifiBean wifi;
    public boolean wifi5G;

    public int getCipher() {
        return cipher;
    }

    public void setCipher(int cipher) {
        this.cipher = cipher;
    }

    public DevicePlatformInfo getSendto() {
        return sendto;
    }

    public void setSendto(DevicePlatformInfo sendto) {
        this.sendto = sendto;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }
}
