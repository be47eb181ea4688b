package com.belvirex.biz_am.reset_pwd;

import android.content.Intent;

/**
 * Sets (or resets) the password of the account whose "phone" and "auth_code" the intent carries.
 */
public interface SetPasswordModel {
    void onSetPassword(String password, boolean isForgetPassword, Intent passPort, OnSetPasswordListener onSetPasswordListener);
}
