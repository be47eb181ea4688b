/*
 * Reply bean that adds an alarm_light_switch int to the fields it inherits from
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Whether the strobe light is on.
 */
public class SetStrobeLightSwitchResp extends PublicMqttRespBean {
    /**
     * Primitive int, so a switch that was never set reads the same as 0.
     */
    public int alarm_light_switch;

    public int getAlarm_light_switch() {
        return alarm_light_switch;
    }

    public void setAlarm_light_switch(int alarm_light_switch) {
        this.alarm_light_switch = alarm_light_switch;
    }
}
