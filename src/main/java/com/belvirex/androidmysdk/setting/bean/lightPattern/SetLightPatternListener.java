/*
 * Callback that receives the shared CommonPublicMqttRespBean, non-null, instead of a dedicated
 * reply type.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetLightPatternListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
