package com.belvirex.biz_am.login;

/**
 * Signs a screen in: password login, login with a verify code, one-click registration.
 */
public interface ILoginPresenter {
    void login(String account, String password, String regionCode);

    /** A login confirmed with the verify code sent to the account (first login on a device). */
    void loginCode(String account, String password, String regionCode, String verifyCode);

    void registerOneclick(String phoneToken, String regionCode);
}
