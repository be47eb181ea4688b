package com.belvirex.biz_am.lenovo.callback;

/**
 * The result of signing in with a Lenovo ID.
 */
public interface LenovoLoginCallback {
    void loginSuccess(String lenovoToken, String phoneNo);

    void loginFail();
}
