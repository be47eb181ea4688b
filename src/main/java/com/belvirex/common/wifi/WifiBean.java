package com.belvirex.common.wifi;

import java.io.Serializable;

/**
 * A Wi-Fi network the phone or a device is to join: its SSID, password, the router's MAC address
 * and its encryption (the device's cipher code, 3 for WPA2 by default).
 */
public class WifiBean implements Serializable {

    private String ssid;
    private String pwd;
    private String mac;
    private int sNewStaCipher = 3;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getsNewStaCipher() {
        return sNewStaCipher;
    }

    public void setsNewStaCipher(int sNewStaCipher) {
        this.sNewStaCipher = sNewStaCipher;
    }
}
