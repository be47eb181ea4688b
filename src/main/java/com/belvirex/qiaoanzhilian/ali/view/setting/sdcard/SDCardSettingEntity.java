package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;

/** State of the SD card screen: the device's settings, the card as last reported, and its record mode. */
public class SDCardSettingEntity {
    public DeviceSettingEntity mSetting;
    /** The screen was opened to format the card. */
    public boolean isFormatSd;
    /** A record setting is being sent; card reports then leave the shown sizes alone. */
    public boolean isSetSdCard;
    public boolean mSDCardIsGet;
    public boolean mSDCardExist;
    public float mTotalSize;
    public float mFreeSize;
    /** Used share of the card, in percent. */
    public float mProgress;
    /** The record mode's raw reply and its type. */
    public byte[] recordData;
    public int recordType;

    public SDCardSettingEntity(DeviceSettingEntity setting) {
        this.mSetting = setting;
    }

    /** Keeps the reported sizes and the used share (0 for an empty total). */
    public void refreshSDCardData(float total, float free) {
        mTotalSize = total;
        mFreeSize = free;
        mProgress = total > 0 ? (total - free) * 100f / total : 0f;
    }
}
