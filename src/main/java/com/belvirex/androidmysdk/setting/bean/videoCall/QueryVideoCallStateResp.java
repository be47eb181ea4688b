/*
 * Reply to a video-call state query, with the status held as an int.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * A device's video-call state.
 */
public class QueryVideoCallStateResp extends PublicMqttRespBean {
    /**
     * An unset int stays 0, which can't be told apart from a real status of 0.
     */
    public int videocall_status;

    public int getVideocall_status() {
        return videocall_status;
    }

    public void setVideocall_status(int videocall_status) {
        this.videocall_status = videocall_status;
    }
}
