/*
 * Receives the device's SetSoundAlarmTypeResp reply carrying the sound alarm type.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound;


import org.jetbrains.annotations.NotNull;

public interface SetSoundAlarmTypeListener {
    void getResultData(@NotNull SetSoundAlarmTypeResp resultData);
}
