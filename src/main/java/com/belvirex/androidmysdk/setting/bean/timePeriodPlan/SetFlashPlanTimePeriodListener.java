/*
 * Callback whose getResultData is handed a SetFlashPlanTimePeriodResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;


import org.jetbrains.annotations.NotNull;

public interface SetFlashPlanTimePeriodListener {
    void getResultData(@NotNull SetFlashPlanTimePeriodResp resultData);
}
