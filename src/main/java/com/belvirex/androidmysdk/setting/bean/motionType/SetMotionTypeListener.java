/*
 * Callback that receives the shared CommonPublicMqttRespBean, non-null, rather than its own reply
 * type.
 */
package com.belvirex.androidmysdk.setting.bean.motionType;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

import org.jetbrains.annotations.NotNull;

public interface SetMotionTypeListener {
    void getResultData(@NotNull CommonPublicMqttRespBean resultData);
}
