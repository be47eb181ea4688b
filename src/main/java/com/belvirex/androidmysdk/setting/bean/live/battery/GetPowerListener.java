/*
 * Callback that receives a non-null GetPowerResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.battery;


import org.jetbrains.annotations.NotNull;

public interface GetPowerListener {
    void getResultData(@NotNull GetPowerResp resultData);
}
