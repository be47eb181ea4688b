/*
 * Single-method callback, so it can be written as a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface Get4GSignalListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
