/*
 * Serializable holder of one device's setting state: the NewDeviceInfo it was built for, plus
 * public fields for storage, PIR, time zone, firmware upgrade, image and network settings that
 * other code reads and writes directly. Building it also looks up the device's position in the
 * main list and records its version in PlayerStatus.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

import java.io.Serializable;

public class DeviceSettingEntity implements Serializable {

    public int currentPirValue;
    public int currentPirSensityValue;
    public float storageTotalCapacity;
    public float storageRemainCapacity;
    public float sdcard_status;
    public String deviceModel;
    public String timeZone;
    public String deviceFirmwareVersion;
    public boolean mUseCloudStorage;
    public boolean mLocalMode;

    public byte[] timeZoneData;
    public byte[] szTimeZoneString;

    public int mProgressValue;
    public int mDeviceIndex;
    public boolean mGuardFirmwareUpdate;

    public float sdcard_excepreason;
    public boolean isUpgradeErrorHandler;

    public byte bytesNull[] = new byte[8];

    // 设备升级信息
    public FirmwareUpdateResponse.FirmwareUpdateInfo upgradeTaskBean = new FirmwareUpdateResponse.FirmwareUpdateInfo();

    public NewDeviceInfo mDevice;
    public int buzzer_status;//蜂鸣器报警状态

    public int mTimeIndex = 50;
    public boolean mIsNewSDCard = false;
    public boolean mIsGetNas = false;
    public boolean mIsNasAdded = false;
    public boolean mSDCardIsGet = false;
    public boolean newUpdate;//是否需要升级的标识

    public boolean isFlip;//true 图像翻转180°
    public boolean isSupportHdrMode; //是否支持设备HDR能力
    public boolean isLcdRotation; //是否支持屏幕方向翻转
    public String wifiSSID;
    public boolean mqtt;

    public DeviceSettingResponse.DataBean.AiVoicePackageInfo aiVoicePackageInfo;

    public DeviceSettingEntity(NewDeviceInfo mDevice) {
        this.mDevice = mDevice;
        // A null device is allowed. In that case mDeviceIndex stays 0, PlayerStatus is untouched,
        // getId returns null and isNewBelvirexDevice returns false.
        if (mDevice != null) {
            mDeviceIndex = MainPageHelper.getDevicePosition(mDevice.getUId());
            // PlayerStatus.devVersion is static, so each new entity with a device overwrites the
            // version seen by every reader.
            PlayerStatus.devVersion = DeviceUtil.getDeviceVersion(mDevice.getDeviceVersion());
        }
    }

    /** The device's id (its UId), null without a device. */
    public String getId() {
        return mDevice == null ? null : mDevice.getUId();
    }

    /** A device of the Belvirex platform, whose firmware the setting service upgrades. */
    public boolean isNewBelvirexDevice() {
        return mDevice != null && mDevice.isPlatformBelvirex();
    }
}
