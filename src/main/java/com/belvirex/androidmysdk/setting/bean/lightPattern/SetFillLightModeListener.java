/*
 * Callback that receives a non-null SetFillLightModeResp carrying the mode and the plan.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;


import org.jetbrains.annotations.NotNull;

public interface SetFillLightModeListener {
    void getResultData(@NotNull SetFillLightModeResp resultData);
}
