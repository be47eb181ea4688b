package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.raldatro.lib_common_data.bean.v3.QueryDeviceShellImgResponse;

/** The three outcomes of a device-shell picture query (QueryDeviceShellImgPresenterImpl). */
public interface QueryDeviceShellImgPresenter {

    void queryDeviceShellImgSuccess(QueryDeviceShellImgResponse queryDeviceShellImgResponse);

    void queryDeviceShellImgFailed();

    void queryDeviceShellImgError(String error_code);
}
