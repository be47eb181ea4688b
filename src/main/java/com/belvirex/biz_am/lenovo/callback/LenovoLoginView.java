package com.belvirex.biz_am.lenovo.callback;

/**
 * The Lenovo sign-in screen: the app server's answer to a Lenovo token.
 */
public interface LenovoLoginView {
    void lenovoLoginSuccess();

    void lenovoLoginFail(String error_code);
}
