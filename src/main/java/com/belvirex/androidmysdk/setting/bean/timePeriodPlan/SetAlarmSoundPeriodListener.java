/*
 * Callback whose getResultData is handed a SetAlarmSoundPeriodResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;


import org.jetbrains.annotations.NotNull;

public interface SetAlarmSoundPeriodListener {
    void getResultData(@NotNull SetAlarmSoundPeriodResp resultData);
}
