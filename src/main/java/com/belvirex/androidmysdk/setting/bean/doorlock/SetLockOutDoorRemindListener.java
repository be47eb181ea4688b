/*
 * Single-method callback handed a non-null SetLockOutDoorRemindResp with reminder values.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface SetLockOutDoorRemindListener {
    void getResultData(@NotNull SetLockOutDoorRemindResp resultData);
}
