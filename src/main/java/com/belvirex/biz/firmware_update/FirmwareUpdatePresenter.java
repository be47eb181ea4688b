package com.belvirex.biz.firmware_update;

import java.util.List;

/**
 * Queries the devices' firmware upgrades.
 */
public interface FirmwareUpdatePresenter {
    /** The upgrade config of the devices, without a version check. */
    void getFirmwareV2Data(List<String> deviceId);

    /** Whether the devices have a firmware newer than currentFirmwareVersion. */
    void onGetFirmwareData(List<String> deviceId, String currentFirmwareVersion);
}
