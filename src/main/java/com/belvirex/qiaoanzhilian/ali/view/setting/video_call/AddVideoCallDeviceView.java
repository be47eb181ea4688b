package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import com.raldatro.lib_common_data.bean.v3.QueryDeviceBindInfoResponse;

/** The screen that QueryDevicePresenter reports a device's bind info (or the failure) to. */
public interface AddVideoCallDeviceView {
    void queryDeviceBindInfoError(String msg, String error_code);

    void queryDeviceBindInfoSuccess(QueryDeviceBindInfoResponse queryDeviceBindInfoResponse);
}
