/*
 * Reply handed to SetDismantleAlarmSwitchListener; the request, SetDismantleAlarmSwitchReq, calls
 * its value switchValue, and tamper_alarm_switch here reads 0 until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the tamper alarm is on.
 */
public class SetDismantleAlarmSwitchResp extends PublicMqttRespBean {
    public int tamper_alarm_switch;

    public int getTamper_alarm_switch() {
        return tamper_alarm_switch;
    }

    public void setTamper_alarm_switch(int tamper_alarm_switch) {
        this.tamper_alarm_switch = tamper_alarm_switch;
    }
}
