package com.belvirex.lib_common_ui.callback;

/** Events of the human-verification web page: loading, the code it returned, and cancel or failure with the captcha fields. */
public interface VerificationCodeListener {
    void onWebPageStart();

    void onWebPageFinish();

    void onWebReceivedError();

    void getVerificationCode(String code, String desc);

    void cancelVerificationCode(int status, int code, String desc, String lotNumber, String captchaOutput, String passToken, String genTime);
}
