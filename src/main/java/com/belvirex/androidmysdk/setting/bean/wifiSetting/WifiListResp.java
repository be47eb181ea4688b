/*
 * Scan reply that holds the current SSID, a reported count and the list of visible networks.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import java.util.List;

/**
 * Wi-Fi networks the device sees and the one it uses.
 */
public class WifiListResp extends PublicMqttRespBean {
    public String current_ssid;
    /**
     * This is a separately reported count, and nothing here ties it to the size of wifilist, so
     * loop over the list itself.
     */
    public int wifinum;
    /**
     * Null when unset; match current_ssid against each entry's ssid to mark the network in use.
     */
    public List<WifiListBean> wifilist;

    public String getCurrent_ssid() {
        return current_ssid;
    }

    public void setCurrent_ssid(String current_ssid) {
        this.current_ssid = current_ssid;
    }

    public int getWifinum() {
        return wifinum;
    }

    public void setWifinum(int wifinum) {
        this.wifinum = wifinum;
    }

    public List<WifiListBean> getWifilist() {
        return wifilist;
    }

    public void setWifilist(List<WifiListBean> wifilist) {
        this.wifilist = wifilist;
    }
}
