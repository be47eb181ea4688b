package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.List;

/** The accounts a device is shared with, as ShareDevicePresenter queries them. */
public interface QueryShareUsersView {
    void getShareDeviceSuccess(String deviceId, List<QueryDeviceShareUsersResponse.DeviceShareInfo> list);

    void getShareDeviceFailure();

    /** The server answered with an error message and code. */
    void getShareDeviceResult(String msg, String errorCode);
}
