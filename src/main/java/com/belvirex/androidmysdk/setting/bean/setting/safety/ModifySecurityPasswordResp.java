/*
 * Reply bean that adds a security password String to the fields it inherits from
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.safety;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The device's new security password.
 */
public class ModifySecurityPasswordResp extends PublicMqttRespBean {
    /**
     * Null until set; the public field and the getter always give the same value.
     */
    public String security_password;

    public String getSecurity_password() {
        return security_password;
    }

    public void setSecurity_password(String security_password) {
        this.security_password = security_password;
    }
}
