/*
 * Reply for the sound alarm type. Its field name matches the reply's key, and SetSoundAlarmTypeReq
 * sends the value it sets as state.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Which sound raises the alarm.
 */
public class SetSoundAlarmTypeResp extends PublicMqttRespBean {
    public int sound_alarm_type;

    public int getSound_alarm_type() {
        return sound_alarm_type;
    }

    public void setSound_alarm_type(int sound_alarm_type) {
        this.sound_alarm_type = sound_alarm_type;
    }
}
