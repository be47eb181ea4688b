package com.belvirex.biz_vas.flow_card;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The device list, told of a free data package claimed for a device (or the server's error code).
 */
public interface ClaimFlowPkgView {
    void claimSuccess(NewDeviceInfo deviceBean);

    void claimFail(String code);
}
