/*
 * Reply bean that adds a store switch int to the fields it inherits from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.samba;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether recordings go to the NAS.
 */
public class SetSambaStoreSwitchResp extends PublicMqttRespBean {
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    public int store_switch;

    public int getStore_switch() {
        return store_switch;
    }

    public void setStore_switch(int store_switch) {
        this.store_switch = store_switch;
    }
}
