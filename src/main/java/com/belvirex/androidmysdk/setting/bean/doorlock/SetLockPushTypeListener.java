/*
 * Single-method callback handed a non-null SetLockPushTypeResp, which adds no fields.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface SetLockPushTypeListener {
    void getResultData(@NotNull SetLockPushTypeResp resultData);
}
