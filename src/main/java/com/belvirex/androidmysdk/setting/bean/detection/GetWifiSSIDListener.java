/*
 * Single-method callback receiving the SSID as a non-null String.
 */
package com.belvirex.androidmysdk.setting.bean.detection;


import org.jetbrains.annotations.NotNull;

public interface GetWifiSSIDListener {
    void onResult(@NotNull String ssid);
}
