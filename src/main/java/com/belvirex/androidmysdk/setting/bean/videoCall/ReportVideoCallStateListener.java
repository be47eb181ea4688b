/*
 * Callback for a state report's reply, given as the generic CommonPublicMqttRespBean with its cmd,
 * status and value.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface ReportVideoCallStateListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
