package com.belvirex.biz_am.wx.callback;

import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;

/** A screen binding a device's alarms to a WeChat official account: the presenter's answers. */
public interface WxPubBindPushView {
    /** The account's device id and the QR ticket the user scans. */
    void applyWxPubBindAuthSuccess(String wxpub_deviceid, String url);

    void applyWxPubBindAuthFail();

    void queryWxBindInfoSuccess(QueryWxPublicBindInfoResponse response);

    void queryWxBindInfoFail(String error_code);

    void wxDeviceUnbindSuccess();

    void wxDeviceUnbindFail();
}
