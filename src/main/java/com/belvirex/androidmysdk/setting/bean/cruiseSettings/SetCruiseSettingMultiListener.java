/*
 * Single-method callback handed a non-null CruiseSettingsMultiResp, like GetCruiseSettingListener.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings;


import org.jetbrains.annotations.NotNull;

public interface SetCruiseSettingMultiListener {
    void getResultData(@NotNull CruiseSettingsMultiResp resultData);
}
