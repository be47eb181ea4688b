package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * A device's online state: 0 asleep, 1 online, 2 reset, 3 shut down.
 */
public class CameraOnlineStatusResp extends PublicMqttRespBean {
    public int device_status;

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }
}
