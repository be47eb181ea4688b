package com.belvirex.biz.firmware_update;

import com.belvirex.common.bean.FirmwareUpdateResponse;

/**
 * Gets the results of a firmware query.
 */
public interface FirmwareUpdateView {
    /** The query with the version check failed (network or server). */
    void onInternetFailed();

    /** One device has a newer firmware (or a sub-module to update). */
    void onFirmSuccess(FirmwareUpdateResponse response);

    /** Several devices' upgrades came back. */
    void onFirmSuccessMore(FirmwareUpdateResponse response);

    /** No newer firmware. */
    void onNoFirmware();

    /** The plain upgrade-config query failed. */
    void onGetFirmwareFailed();

    /** The plain upgrade-config query answered. */
    void onGetFirmwareSuccess(FirmwareUpdateResponse response);
}
