package com.belvirex.biz_am.reset_pwd;

/**
 * The screen that sets a new password after the verify code.
 */
public interface SetPasswordView {
    void onPleaseInputPassword();

    void onPleaseBackToPreviousPage();

    /** The password is set; text: what to show. */
    void onSuccessShow(String text);

    void onFailed();

    void onFailed(String error);

    void showError();

    void showErrorMsg(String errorMsg);
}
