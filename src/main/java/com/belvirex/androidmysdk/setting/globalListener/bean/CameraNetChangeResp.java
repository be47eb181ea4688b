package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The device's network changed.
 */
public class CameraNetChangeResp extends PublicMqttRespBean {
    /** The network the device is on now, as numeric text. */
    public String network_type;

    public String getNetwork_type() {
        return network_type;
    }
}
