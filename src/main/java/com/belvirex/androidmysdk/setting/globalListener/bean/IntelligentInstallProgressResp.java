package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Install progress (percent) of an intelligent algorithm on the device.
 */
public class IntelligentInstallProgressResp extends PublicMqttRespBean {
    public int ASProgress;

    public int getASProgress() {
        return ASProgress;
    }

    public void setASProgress(int ASProgress) {
        this.ASProgress = ASProgress;
    }
}
