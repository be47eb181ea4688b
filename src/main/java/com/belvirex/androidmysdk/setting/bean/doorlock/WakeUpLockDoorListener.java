/*
 * Callback handed the generic CommonPublicMqttRespBean rather than a dedicated reply, declared
 * non-null.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface WakeUpLockDoorListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
