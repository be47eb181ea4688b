/*
 * Single-method callback handed a non-null SetLockNightModelResp with night vision values.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface SetLockNightModelListener {
    void getResultData(@NotNull SetLockNightModelResp resultData);
}
