/*
 * Callback that receives a CameraSwitchResp, which is annotated as non-null.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch;


import org.jetbrains.annotations.NotNull;

public interface CameraSwitchListener {
    void getResultData(@NotNull CameraSwitchResp resultData);
}
