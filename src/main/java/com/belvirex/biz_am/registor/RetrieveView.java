package com.belvirex.biz_am.registor;

/**
 * A screen that sends a verify code to an account and checks the code typed in.
 */
public interface RetrieveView {
    void onPhoneIsEmpty();

    void showPhoneIsEmpty();

    /** data: "0" when the code was sent, else the text to show ("E_006_088": a slider check is needed). */
    void onSuccess(String data);

    void onFailed();

    /** No code typed in. */
    void onLessThanIdentifyCode();

    /** The code is not 6 characters. */
    void onMoreThanIdentifyCode();

    void onCheckIdentifySuccess();

    void onNextStepSuccess();

    void checkAccountRegisterStatusSuccess();

    void checkAccountRegisterStatusFailure(String msg);

    default void showError() {
    }

    default void showErrorMsg(String msg) {
    }
}
