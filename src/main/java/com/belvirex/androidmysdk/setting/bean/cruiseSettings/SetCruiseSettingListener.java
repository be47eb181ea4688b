/*
 * Single-method callback handed a non-null CruiseSettingsResp, which adds no fields.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings;


import org.jetbrains.annotations.NotNull;

public interface SetCruiseSettingListener {
    void getResultData(@NotNull CruiseSettingsResp resultData);
}
