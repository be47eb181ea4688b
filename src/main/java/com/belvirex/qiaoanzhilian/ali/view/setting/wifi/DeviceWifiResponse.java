package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListBean;

import java.util.List;

/**
 * A device's Wi-Fi scan as its property answers it, parsed by Gson; fields named as the JSON keys:
 * the network it is on and the networks it sees.
 */
public class DeviceWifiResponse {
    private String current_ssid;
    private List<WifiListBean> wifilist;

    public String getCurrent_ssid() {
        return current_ssid;
    }

    public List<WifiListBean> getWifilist() {
        return wifilist;
    }
}
