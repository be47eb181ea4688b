package com.belvirex.androidmysdk.setting.bean.videoCall;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * A push relayed by the server (from_type "server"); push_mes is the JSON of the push message.
 */
public class ServerPushResp extends PublicMqttRespBean {
    public String from_type;
    public String push_mes;

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getPush_mes() {
        return push_mes;
    }

    public void setPush_mes(String push_mes) {
        this.push_mes = push_mes;
    }
}
