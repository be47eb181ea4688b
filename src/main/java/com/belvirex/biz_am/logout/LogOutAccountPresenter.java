package com.belvirex.biz_am.logout;

/**
 * Closes (logs off) the signed-in account, confirmed with the verify code sent to it.
 */
public interface LogOutAccountPresenter {
    void logoffAccount(String verifyCode);
}
