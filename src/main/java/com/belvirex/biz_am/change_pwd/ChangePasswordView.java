package com.belvirex.biz_am.change_pwd;

/**
 * The screen that changes the password of the signed-in account.
 */
public interface ChangePasswordView {
    void onShowPhoneIsEmpty();

    void onShowPasswordIsEmpty();

    /** The new password is not 6 to 20 characters. */
    void onPasswordLengthError();

    void onChangeSuccess(String msg);

    void onChangeFailed(String msg);

    /** The session's token is no longer valid. */
    void onTokenError();
}
