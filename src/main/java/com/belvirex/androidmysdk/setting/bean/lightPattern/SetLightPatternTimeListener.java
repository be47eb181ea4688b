/*
 * Callback that receives a non-null SetLightPatternTimeResp.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;


import org.jetbrains.annotations.NotNull;

public interface SetLightPatternTimeListener {
    void getResultData(@NotNull SetLightPatternTimeResp resultData);
}
