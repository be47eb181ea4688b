package com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail;

import com.belvirex.common.bean.FirmwareUpdateData;

/**
 * Answer of a firmware query: the device's current/new version, or the failure.
 */
public interface GetFirmwareCallback {
    void getFirmwareSuccess(FirmwareUpdateData updateData);

    void getFirmwareFailed();
}
