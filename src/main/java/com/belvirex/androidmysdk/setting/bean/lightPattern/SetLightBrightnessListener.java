/*
 * Callback that receives a non-null SetLightBrightnessResp.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;


import org.jetbrains.annotations.NotNull;

public interface SetLightBrightnessListener {
    void getResultData(@NotNull SetLightBrightnessResp resultData);
}
