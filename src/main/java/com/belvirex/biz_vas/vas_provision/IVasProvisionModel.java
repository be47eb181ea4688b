package com.belvirex.biz_vas.vas_provision;

import com.belvirex.common.bean.v2.VasProvisionRspToVasList;

/**
 * The value-added package state of a device, and the purchase page it leads to.
 */
public interface IVasProvisionModel {

    void vasProvision(String deviceId, String vasType, OnVasProvisionListener listener);

    /** Told of the outcome of vasProvision. */
    interface OnVasProvisionListener {
    }

    /** Given the provision answer when the purchase page is not opened at once. */
    interface OnVasProvisionDelayListener {
        void onVasInfo(VasProvisionRspToVasList response);
    }
}
