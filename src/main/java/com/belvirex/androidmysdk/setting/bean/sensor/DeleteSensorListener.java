/*
 * Callback whose getResultData is handed a DeleteSensorResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.sensor;


import org.jetbrains.annotations.NotNull;

public interface DeleteSensorListener {
    void getResultData(@NotNull DeleteSensorResp resultData);
}
