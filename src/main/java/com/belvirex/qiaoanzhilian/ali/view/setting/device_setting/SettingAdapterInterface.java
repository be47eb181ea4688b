/*
 * Declares the setting calls the screen makes for one device without knowing its platform. Most
 * operations answer through a callback type nested in DeviceSettingAdapter. The NAS list, SD card
 * query, time sync, Wi-Fi read, upgrade and instruction send take no callback, so this interface
 * gives them no result path.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;

import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;

/**
 * The setting operations of one device, whatever its platform: DeviceSettingAdapter forwards them to
 * the Ali or P2P wrapper, and each answers through the callback it is given.
 */
public interface SettingAdapterInterface {
    void setDeviceId(String deviceId);

    void release();

    void getNasAddedList();

    void querySdCard();

    void syncPhoneTime();

    /**
     * The init callback is P2PSettingWrapper's own type, so every implementation, Ali included,
     * reports its start-up through it.
     */
    void initDeviceStatus(Activity activity, boolean isLocalMonitor, P2PSettingWrapper.InitCallback initCallback);

    void switchCloudStorageState(DeviceSettingAdapter.SwitchCloudCallback switchCloudCallback, boolean getCloudTag);

    void lightSwitch(int ll, DeviceSettingAdapter.LightSwitchCallback lightSwitchCallback);

    void relaySwitch1(DeviceSettingAdapter.RelaySwitchCallback relaySwitchCallback);

    void relaySwitch2(DeviceSettingAdapter.RelaySwitchCallback relaySwitchCallback);

    void buzzerAlarmClick(int buzzerAlarm, DeviceSettingAdapter.BuzzerAlarmCallback buzzerAlarmCallback);

    void initGetNetWorkWiFi();

    void automaticTrack(int state, DeviceSettingAdapter.AutomaticTrackCallback autoTrackCallback);

    void personTrack(int personState, DeviceSettingAdapter.PersonTrackCallback personTrackCallback);

    void imgFlip(boolean isFlip, boolean isLocalMonitor, DeviceSettingAdapter.ImgFlipCallback flipCallback);

    void supportHdrMode(boolean isSupportHdrMode, boolean isLocalMonitor, DeviceSettingAdapter.HdrModeCallback hdrModeCallback);

    void supportLcdRotation(boolean isLcdRotation, boolean isLocalMonitor, DeviceSettingAdapter.LcdRotationCallback lcdRotationCallback);

    void doUpgrade();

    /**
     * Takes the whole DeviceSettingEntity and the activity rather than relying on the id given to
     * setDeviceId.
     */
    void getFirmwareStates(Activity activity, DeviceSettingEntity entity, GetFirmwareCallback callback);

    /**
     * Sends the FirmwareUpdateData type that GetFirmwareCallback delivers on success, so a queried
     * firmware can be passed straight on.
     */
    void p2pSendInstruction(FirmwareUpdateData data);
}
