/*
 * Single-method callback, so Java and Kotlin callers can pass a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.recStream;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetRecTypeListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
