package com.belvirex.biz_am.wx.callback;

import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;

/**
 * The alarm settings screen's binding of a device to the WeChat official account's push.
 */
public interface WxPubBindPushView {
    /** wxpub_deviceid: the device's id at the official account; url: the QR ticket to scan. */
    void applyWxPubBindAuthSuccess(String wxpub_deviceid, String url);

    void applyWxPubBindAuthFail();

    void queryWxBindInfoSuccess(QueryWxPublicBindInfoResponse response);

    void queryWxBindInfoFail(String error_code);

    void wxDeviceUnbindSuccess();

    void wxDeviceUnbindFail();
}
