/*
 * Reply bean that holds one int flag for the plan, readable as a public field or through its
 * accessors.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the camera's on/off plan is enabled.
 */
public class CameraSwitchPlanResp extends PublicMqttRespBean {
    /**
     * An int field starts at 0, so unless something sets it, it reads 0 rather than null.
     */
    public int video_on_off_enable;

    public int getVideo_on_off_enable() {
        return video_on_off_enable;
    }

    public void setVideo_on_off_enable(int video_on_off_enable) {
        this.video_on_off_enable = video_on_off_enable;
    }
}
