/*
 * Callback handed the generic CommonPublicMqttRespBean rather than a dedicated reply, declared
 * non-null.
 */
package com.belvirex.androidmysdk.setting.bean.face;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface FacePushListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
