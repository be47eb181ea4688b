/*
 * Single-method callback that receives the list of Wi-Fi networks the device sees.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting;


import org.jetbrains.annotations.NotNull;

public interface GetWifiListListener {
    void getResultData(@NotNull WifiListResp resultData);
}
