package com.belvirex.biz_am.registor;

/**
 * Registers an account (phone or email) with the verify code sent to it.
 */
public interface IIdentifyPresenter {
    void getAuthCode(String username, String password, String registerMode);

    void getAuthCodeByJiYan(String username, String password, int operate, String lotNumber,
                            String captchaOutput, String passToken, String genTime);

    void register(String username, String verifyCode, String password, String regionCode);
}
