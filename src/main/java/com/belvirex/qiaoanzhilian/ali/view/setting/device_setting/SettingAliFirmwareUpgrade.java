package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;

/**
 * Firmware upgrade of an Ali IoT device: query its firmware, then start the upgrade and follow it.
 */
public interface SettingAliFirmwareUpgrade {
    void confirmUpgrade(DeviceSettingEntity entity, SettingAliFirmwareUpgradeImpl.ConfirmUpgradeCallback callback);

    void getFirmware(DeviceSettingEntity entity, GetFirmwareCallback callback);
}
