package com.belvirex.biz_am.wx.callback;

/**
 * Gets the result of unbinding the account's WeChat.
 */
public interface WxLoginUnbindView {
    void unbindSuccess();

    void unBindFail(String errorMsg);
}
