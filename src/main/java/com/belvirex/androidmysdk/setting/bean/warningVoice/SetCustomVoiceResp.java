package com.belvirex.androidmysdk.setting.bean.warningVoice;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to adding ("set") or deleting ("del") a custom warning voice; value is the voice id.
 */
public class SetCustomVoiceResp extends PublicMqttRespBean {
    public String action;
    public int value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
