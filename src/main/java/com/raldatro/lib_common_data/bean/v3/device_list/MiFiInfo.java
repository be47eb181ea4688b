/*
 * Maps a device's MiFi settings: the SSID and password text and the switch value, filled by Gson
 * from the underscored keys.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class MiFiInfo {
    private String mifi_pwd;
    private String mifi_ssid;
    /**
     * An Integer rather than an int, so a missing key leaves null, which callers can tell apart
     * from 0.
     */
    private Integer mifi_switch;

    public String getMifi_pwd() {
        return mifi_pwd;
    }

    public void setMifi_pwd(String mifi_pwd) {
        this.mifi_pwd = mifi_pwd;
    }

    public String getMifi_ssid() {
        return mifi_ssid;
    }

    public void setMifi_ssid(String mifi_ssid) {
        this.mifi_ssid = mifi_ssid;
    }

    public Integer getMifi_switch() {
        return mifi_switch;
    }

    public void setMifi_switch(Integer mifi_switch) {
        this.mifi_switch = mifi_switch;
    }
}
