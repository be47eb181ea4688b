/*
 * Single-method callback that can be supplied as a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.sdCardFormat;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SdCardFormatListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
