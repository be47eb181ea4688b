package com.belvirex.biz_am.login;

/**
 * The account sign-in requests: password login and one-click (operator token) registration.
 */
public interface ILoginModel {
    /**
     * Logs in with an account (phone or email) and password. A non-empty token is the code of a
     * second verification step; isSetPasswordActivity tells a login right after setting a password.
     */
    void login(String account, String password, String regionCode, OnLoginFinishedListener listener, String token, Boolean isSetPasswordActivity);

    /** Registers (or signs in) with the phone token of the operator's one-click login. */
    void registerOneclick(String account, String password, OnRegisterOneclickListener onRegisterOneclickListener);
}
