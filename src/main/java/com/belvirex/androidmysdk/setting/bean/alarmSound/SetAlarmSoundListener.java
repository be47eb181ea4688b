/*
 * Receives the device's parsed SetAlarmSoundResp reply to an alarm-sound request.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound;


import org.jetbrains.annotations.NotNull;

public interface SetAlarmSoundListener {
    void getResultData(@NotNull SetAlarmSoundResp setAlarmSoundResp);
}
