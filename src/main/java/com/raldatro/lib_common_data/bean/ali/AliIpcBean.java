package com.raldatro.lib_common_data.bean.ali;

/**
 * A camera (IPC) under an Ali-platform device, parsed by Gson.
 */
public class AliIpcBean {
    private String deviceName;
    private String iotId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIotId() {
        return iotId;
    }
}
