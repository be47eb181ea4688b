package com.raldatro.lib_common_data.bean.ali;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliWifiSetBean {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
