package com.belvirex.qiaoanzhilian.ali.data.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network of the pairing pages: the phone's current network or one of a scan, with its
 * security and band; handed between the pages as the "connect_wifi_info" extra.
 */
public class WifiListBean implements Serializable {
    private String ssid;
    private String pwd;
    private String mac;
    private int encryption;
    private boolean is2_4G;
    private boolean is5G;

    public WifiListBean(String ssid, boolean is5G) {
        this.ssid = ssid;
        this.is5G = is5G;
    }

    public WifiListBean(String ssid, int encryption, boolean is5G) {
        this(ssid, is5G);
        this.encryption = encryption;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getEncryption() {
        return encryption;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public void setIs2_4G(boolean is2_4G) {
        this.is2_4G = is2_4G;
    }

    public boolean isIs5G() {
        return is5G;
    }

    public void setIs5G(boolean is5G) {
        this.is5G = is5G;
    }
}
