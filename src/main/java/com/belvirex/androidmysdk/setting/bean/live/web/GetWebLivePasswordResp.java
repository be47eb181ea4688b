/*
 * Reply bean that holds the password as a plain String.
 */
package com.belvirex.androidmysdk.setting.bean.live.web;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The web live-view password.
 */
public class GetWebLivePasswordResp extends PublicMqttRespBean {
    /**
     * Null when never set.
     */
    public String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
