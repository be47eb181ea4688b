/*
 * Single-method callback handed a non-null SetLockPushSwitchResp with switch values.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface SetLockPushSwitchListener {
    void getResultData(@NotNull SetLockPushSwitchResp resultData);
}
