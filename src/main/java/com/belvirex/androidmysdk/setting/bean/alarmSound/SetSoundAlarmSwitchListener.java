/*
 * Receives the device's generic CommonPublicMqttRespBean reply after a sound-alarm on/off request.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetSoundAlarmSwitchListener {
    void getResultData(@NotNull CommonPublicMqttRespBean commonPublicMqttRespBean);
}
