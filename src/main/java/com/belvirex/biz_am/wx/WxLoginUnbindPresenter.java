package com.belvirex.biz_am.wx;

/**
 * Unbinds the WeChat account from the signed-in account.
 */
public interface WxLoginUnbindPresenter {
    void wxLoginUnbind();
}
