/*
 * Callback whose getResultData is handed a SetLightTimePeriodResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;


import org.jetbrains.annotations.NotNull;

public interface SetLightTimePeriodListener {
    void getResultData(@NotNull SetLightTimePeriodResp resultData);
}
