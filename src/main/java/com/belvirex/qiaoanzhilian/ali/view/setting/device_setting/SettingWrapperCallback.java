package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

/**
 * How a platform wrapper hands a device's changed setting back to the setting screen, which then
 * updates its switch or row.
 */
public interface SettingWrapperCallback {
    void updateAutoTrack(int value);

    void updateHdrMode(int value);

    void updateLcdRotation(int value);

    void updateChildMode(int value);

    void updatePersonTrackSwitchUI(int value);

    void updateRelaySwitchUI();

    void updateLightSwitch(int switchType);

    void updateImageFlipUI(boolean isOpen);

    void updateLowBatteryStopRecordSwitch(int switchType);

    void updateCloudStorage(boolean useCloudStorage);
}
