/*
 * Reply handed to SetChildModeSwitchListener; child_lock_status has the same name as the
 * SetChildModeSwitch request property and reads 0 until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the door lock's child lock is on.
 */
public class SetChildModeSwitchResp extends PublicMqttRespBean {
    public int child_lock_status;

    public int getChild_lock_status() {
        return child_lock_status;
    }

    public void setChild_lock_status(int child_lock_status) {
        this.child_lock_status = child_lock_status;
    }
}
