/*
 * Callback whose getResultData is handed an AddSensorResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.sensor;


import org.jetbrains.annotations.NotNull;

public interface AddSensorListener {
    void getResultData(@NotNull AddSensorResp resultData);
}
