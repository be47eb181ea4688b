/*
 * Single-method callback that can be supplied as a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.autoFocus;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetAutoFocusListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
