package com.belvirex.biz_am.login;

/**
 * How a password login ends.
 */
public interface OnLoginFinishedListener {
    void onUsernameError();

    void onPasswordError();

    /** The login and the account sign-in after it succeeded; the account is saved. */
    void onSuccess();

    void onLoginFailure();

    /** A failure with the text to show and the server's error code ("" when there is none). */
    void onLoginFailureResult(String result, String errorCode);

    /** First login on this device: the code (first_login_on_the_device) asks for a verify code. */
    void onCodeSuccess(int code);
}
