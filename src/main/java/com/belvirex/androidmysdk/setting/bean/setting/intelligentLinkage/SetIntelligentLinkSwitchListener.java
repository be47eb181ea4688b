/*
 * Callback with one method, so Java or Kotlin code can pass a lambda; it is handed a generic
 * CommonPublicMqttRespBean reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetIntelligentLinkSwitchListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
