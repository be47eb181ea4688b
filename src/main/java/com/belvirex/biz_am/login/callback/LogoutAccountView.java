package com.belvirex.biz_am.login.callback;

/**
 * The screen that closes (logs off) the account for good.
 */
public interface LogoutAccountView {
    void logOutSuccess();

    /** error_code: the server's code (E_000_003: the token is no longer valid); error: its text. */
    void logOutFail(String error_code, String error);

    /** The request did not reach the server or got no answer. */
    void logOutError();
}
