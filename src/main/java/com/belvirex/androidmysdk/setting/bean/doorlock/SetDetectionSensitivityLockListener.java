/*
 * Single-method callback handed a non-null SetLockSensitivityResp with detection values.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface SetDetectionSensitivityLockListener {
    void getResultData(@NotNull SetLockSensitivityResp resultData);
}
