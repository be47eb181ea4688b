package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AddDeviceBean {
    private int cipher;
    private int sendto;
    private String wifi;
    public String wifi5G;

    public int getCipher() {
        return cipher;
    }

    public void setCipher(int cipher) {
        this.cipher = cipher;
    }

    public int getSendto() {
        return sendto;
    }

    public void setSendto(int sendto) {
        this.sendto = sendto;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}
