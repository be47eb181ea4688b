package com.belvirex.biz_am.wx.callback;

/**
 * Gets the result of binding a WeChat account.
 */
public interface WxAuthCodeBindView {
    void bindSuccess();

    void bindFail(String msg);
}
