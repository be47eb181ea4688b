/*
 * Single-method callback that can be supplied as a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.cloud;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetCloudSwitchListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
