package com.belvirex.biz_am.wx;

/**
 * Signs in with a WeChat auth code.
 */
public interface WxLoginPresenter {
    void wxAuthCodeLogin(String wx_code, String app_id);
}
