/*
 * Callback whose getResultData is handed a SetShuttingDownTimePeriodResp with the switch and plan.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;


import org.jetbrains.annotations.NotNull;

public interface SetShuttingDownTimePeriodListener {
    void getResultData(@NotNull SetShuttingDownTimePeriodResp resultData);
}
