/*
 * Solution-switch reply carrying the previous and current solution as int codes.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The device switched its platform solution from old_type to new_type.
 */
public class DeviceSolutionSwitchingResp extends PublicMqttRespBean {
    /**
     * Both ints default to 0; compare new_type with old_type to see whether the switch changed
     * anything.
     */
    public int new_type;
    public int old_type;

    public int getNew_type() {
        return new_type;
    }

    public void setNew_type(int new_type) {
        this.new_type = new_type;
    }

    public int getOld_type() {
        return old_type;
    }

    public void setOld_type(int old_type) {
        this.old_type = old_type;
    }
}
