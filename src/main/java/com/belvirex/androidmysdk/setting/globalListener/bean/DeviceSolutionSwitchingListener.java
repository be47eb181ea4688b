/*
 * Single-method callback that receives the non-null reply when the device switches its platform
 * solution.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;


import org.jetbrains.annotations.NotNull;

public interface DeviceSolutionSwitchingListener {
    void getResultData(@NotNull DeviceSolutionSwitchingResp resultData);
}
