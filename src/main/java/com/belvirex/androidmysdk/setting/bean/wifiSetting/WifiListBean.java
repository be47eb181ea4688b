/*
 * One scanned network entry. It is Serializable, so a list of entries can be passed between
 * Android components, and its int and boolean fields default to 0 and false.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting;

import java.io.Serializable;

/**
 * A Wi-Fi network the device sees: name, signal, security, band.
 */
public class WifiListBean implements Serializable {
    public String ssid;
    public String pwd;
    public String mac;
    public int signal;
    /**
     * An int like PublicMqttSetWifiBean.enctype; the encryption field holds a separate text form.
     */
    public int enctype;
    public String encryption;
    /**
     * The two band flags are independent, so an entry may report both bands, one, or neither;
     * their JavaBeans getters are isIs2_4G and isIs5G.
     */
    public boolean is2_4G;
    public boolean is5G;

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

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getEnctype() {
        return enctype;
    }

    public void setEnctype(int enctype) {
        this.enctype = enctype;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public boolean isIs2_4G() {
        return is2_4G;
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
