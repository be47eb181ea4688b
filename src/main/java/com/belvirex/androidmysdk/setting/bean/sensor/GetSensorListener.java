/*
 * Callback whose getResultData is handed a GetSensorResp with the list of sensors.
 */
package com.belvirex.androidmysdk.setting.bean.sensor;


import org.jetbrains.annotations.NotNull;

public interface GetSensorListener {
    void getResultData(@NotNull GetSensorResp resultData);
}
