package com.belvirex.biz_am.person_info;

/**
 * Gets the result of asking the server to send a verify code to the account.
 */
public interface GetVerificationCodeView {
    void getGetVerificationCodeSuccess();

    /** error: the text to show. */
    void getGetVerificationCodeFail(String error);
}
