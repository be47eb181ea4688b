package com.belvirex.androidmysdk.setting.bean.samba;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * How long recordings are kept on the NAS.
 */
public class SetSambaStoreTimeResp extends PublicMqttRespBean {
    public int store_time;

    public int getStore_time() {
        return store_time;
    }

    public void setStore_time(int store_time) {
        this.store_time = store_time;
    }
}
