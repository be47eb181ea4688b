package com.belvirex.biz_am.person_info;

/**
 * Asks the server to send a verify code to an account (phone or email), with or without the
 * captcha (GeeTest) result.
 */
public interface GetVerificationCodePresenter {
    void getVerificationCodeByEmail(String account, String registerMode);

    void getVerificationCodeByJiYan(String account, String lotNumber, String captchaOutput, String passToken, String genTime);
}
