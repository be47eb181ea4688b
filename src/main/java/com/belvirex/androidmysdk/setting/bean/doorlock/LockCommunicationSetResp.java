/*
 * Reply handed to LockCommunicationSetListener; dl_intercom_switch can be read directly or through
 * its getter, and it reads 0 until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the door lock calls the app.
 */
public class LockCommunicationSetResp extends PublicMqttRespBean {
    public int dl_intercom_switch;

    public int getDl_intercom_switch() {
        return dl_intercom_switch;
    }

    public void setDl_intercom_switch(int dl_intercom_switch) {
        this.dl_intercom_switch = dl_intercom_switch;
    }
}
