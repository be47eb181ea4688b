/*
 * Single-method callback that receives the non-null reply to an LCD display setting.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;


import org.jetbrains.annotations.NotNull;

public interface SetLcdDisplayListener {
    void getResultData(@NotNull SetLcdDisplayResp resultData);
}
