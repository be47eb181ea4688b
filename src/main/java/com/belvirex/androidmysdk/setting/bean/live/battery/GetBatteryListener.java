/*
 * Callback that receives a non-null BatteryResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.battery;


import org.jetbrains.annotations.NotNull;

public interface GetBatteryListener {
    void getResultData(@NotNull BatteryResp resultData);
}
