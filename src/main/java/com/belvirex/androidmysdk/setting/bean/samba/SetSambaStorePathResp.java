/*
 * Reply bean that adds a node String to the fields it inherits from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.samba;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The NAS folder recordings go to.
 */
public class SetSambaStorePathResp extends PublicMqttRespBean {
    /**
     * Null until a value is set through the field or the setter.
     */
    public String node;

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }
}
