/*
 * Holds the same two fields as BatteryResp, in a separate type that GetPowerListener receives.
 */
package com.belvirex.androidmysdk.setting.bean.live.battery;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Power state of a device: charging status and capacity (percent).
 */
public class GetPowerResp extends PublicMqttRespBean {
    public int chargingStatus;
    /**
     * A 0 here is ambiguous: it can mean an empty battery or a value that was never set.
     */
    public int capacity;

    public int getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
