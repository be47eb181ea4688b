/*
 * Call-state reply that names the device it concerns and gives its call status as text.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * A device's video-call state; call_status "2" stops the intercom.
 */
public class VideoCallStateToStopIntercomResp extends PublicMqttRespBean {
    public String device_id;
    /**
     * This is text, not an int, so test it with "2".equals(call_status), which also copes with a
     * null status.
     */
    public String call_status;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }
}
