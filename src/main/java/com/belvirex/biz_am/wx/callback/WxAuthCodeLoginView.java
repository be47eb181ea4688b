package com.belvirex.biz_am.wx.callback;

/**
 * Gets the result of a WeChat sign-in.
 */
public interface WxAuthCodeLoginView {
    void wxLoginSuccess();

    /** The sign-in was refused; error is the text to show. */
    void wxLoginFail(String error);

    /** The request did not reach the server or got no answer. */
    void wxLoginRrror();

    /** No account is bound to this WeChat user yet; authCode is the WeChat code to bind later. */
    void wxNoBindUser(String authCode);
}
