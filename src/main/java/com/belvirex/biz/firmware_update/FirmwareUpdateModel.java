package com.belvirex.biz.firmware_update;

import com.belvirex.common.bean.FirmwareUpdateResponse;

import java.util.List;

/**
 * The firmware queries to the main server.
 */
public interface FirmwareUpdateModel {

    void getFirmwareData(List<String> deviceId, String currentFirmwareVersion, OnFirmwareCallback onFirmwareCallback);

    void getFirmwareData(List<String> deviceId, FirmwareDataCallback firmwareDataCallback);

    /** Exactly one of these is called per query with a version check. */
    interface OnFirmwareCallback {
        void onFirmFailed();

        void onFirmSuccess(FirmwareUpdateResponse response);

        void onFirmSuccessMore(FirmwareUpdateResponse response);

        void onNoFirmware();
    }

    interface FirmwareDataCallback {
        void onGetFirmwareFailed();

        void onGetFirmwareSuccess(FirmwareUpdateResponse response);
    }
}
