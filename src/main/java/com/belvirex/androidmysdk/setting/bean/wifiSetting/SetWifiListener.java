/*
 * Single-method callback that receives the reply after asking the device to switch Wi-Fi.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting;


import org.jetbrains.annotations.NotNull;

public interface SetWifiListener {
    void getResultData(@NotNull SetWifiResp resultData);
}
