/*
 * Single-method callback that receives the device's non-null Wi-Fi quality reply.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting;


import org.jetbrains.annotations.NotNull;

public interface GetWifiInfoListener {
    void getResultData(@NotNull GetWifiInfoResp resultData);
}
