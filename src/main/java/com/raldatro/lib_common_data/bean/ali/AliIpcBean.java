package com.raldatro.lib_common_data.bean.ali;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliIpcBean {
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
