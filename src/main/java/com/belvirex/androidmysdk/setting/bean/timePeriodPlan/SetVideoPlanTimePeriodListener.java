/*
 * Single-method callback that receives the non-null reply to setting a recording time-period plan;
 * Kotlin callers can pass a lambda.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;


import org.jetbrains.annotations.NotNull;

public interface SetVideoPlanTimePeriodListener {
    void getResultData(@NotNull SetVideoPlanTimePeriodResp resultData);
}
