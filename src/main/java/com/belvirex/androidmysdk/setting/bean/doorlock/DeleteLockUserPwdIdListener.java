/*
 * Single-method callback handed a non-null DeleteLockUserPwdIdResp carrying its buz_type.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;


import org.jetbrains.annotations.NotNull;

public interface DeleteLockUserPwdIdListener {
    void getResultData(@NotNull DeleteLockUserPwdIdResp deleteLockUserPwdIdResp);
}
