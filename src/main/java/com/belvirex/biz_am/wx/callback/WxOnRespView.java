package com.belvirex.biz_am.wx.callback;

/**
 * Gets WeChat's answer to a sign-in (authorisation) request.
 */
public interface WxOnRespView {
    /** The user authorised; code is exchanged for the account at the server. */
    void authSuccess(String code);

    void authFail();
}
