package com.belvirex.qiaoanzhilian.ali.view;

import com.raldatro.lib_common_data.bean.v3.QueryDeviceOnlineStatusResponse;

/** The three outcomes of a device online-status query (QueryDeviceOnlineStatusPresenterImpl). */
public interface QueryDeviceOnlineStatusPresenter {

    void queryDeviceOnlineStatusSuccess(QueryDeviceOnlineStatusResponse queryDeviceOnlineStatusResponse);

    void queryDeviceOnlineStatusError(String error_code);

    void queryDeviceOnlineStatusFailed();
}
