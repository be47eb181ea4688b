package com.belvirex.androidmysdk.setting.bean.setting.mifi;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the 4G device shares its connection as a hotspot.
 */
public class SetMiFiResp extends PublicMqttRespBean {
    public int miFi_switch;

    public int getMiFi_switch() {
        return miFi_switch;
    }

    public void setMiFi_switch(int miFi_switch) {
        this.miFi_switch = miFi_switch;
    }
}
