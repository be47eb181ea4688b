/*
 * Callback that receives a CameraSwitchPlanResp, which is annotated as non-null.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch;


import org.jetbrains.annotations.NotNull;

public interface CameraSwitchPlanListener {
    void getResultData(@NotNull CameraSwitchPlanResp resultData);
}
