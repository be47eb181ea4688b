/*
 * Defines integer codes for each entry a device settings screen can show, from 0 for no setting up
 * to 58. As interface fields these are implicitly public static final, so any class can compare
 * against them or switch on them. Each code from 0 to 58 is used exactly once, with no gaps.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

/**
 * Codes must stay unique because callers tell entries apart only by these ints, so a new entry
 * should take the next free value, 59.
 */
public interface DeviceSettingType {
    // 空
    int JaDeviceSettingNone = 0;

    // 设备名称
    int JaDeviceSettingDeviceName = 1;

    // 智能算法
    int JaDeviceSettingIntelligentAlgorithm = 2;
    // AI智能分析
    int JaDeviceSettingAIIntelligentAnalysis = 3;
    // 云存录像
    int JaDeviceSettingCloudRecording = 4;
    // 云存储开关
    int JaDeviceSettingCloudStorageSwitch = 5;
    // 流量充值
    int JaDeviceSettingTrafficTopUp = 6;
    // 微信视频来电
    int JaDeviceSettingWeChatVideoCall = 7;
    // 手机来电提醒
    int JaDeviceSettingPhoneReminder = 8;

    // 录制设置
    int JaDeviceSettingRecordingSettings = 9;
    // 侦测报警管理
    int JaDeviceSettingDetectionAlarmManagement = 10;
    // 进入实况时静音
    int JaDeviceSettingMuteOnLiveEnter = 11;
    // 图像翻转
    int JaDeviceSettingImageFlip = 12;
    // 夜视模式
    int JaDeviceSettingNightVisionMode = 13;
    // 通话模式
    int JaDeviceSettingCallMode = 14;
    // 门铃设置
    int JaDeviceSettingDoorbellSettings = 15;
    // 定时开关机
    int JaDeviceSettingScheduledShutdown = 16;
    // 隐私模式
    int JaDeviceSettingPrivacyMode = 17;
    // 蜂鸣报警
    int JaDeviceSettingBuzzerAlarm = 18;
    // 宽动态范围
    int JaDeviceSettingWideDynamicRange = 19;
    // 设备图像翻转
    int JaDeviceSettingDeviceImageFlip = 20;

    // 视频通话
    int JaDeviceSettingVideoCall = 21;

    // 屏幕设置
    int JaDeviceSettingScreenSettings = 22;
    // 智能联动
    int JaDeviceSettingSmartLinkage = 23;
    // 电源管理
    int JaDeviceSettingPowerManagement = 24;
    // 音量设置
    int JaDeviceSettingVolumeSettings = 25;
    // 自动追踪
    int JaDeviceSettingAutoTracking = 26;
    // 人体追踪
    int JaDeviceSettingHumanTracking = 27;
    // 云台自动校准
    int JaDeviceSettingGimbalAutoCalibration = 28;
    // 补光灯设置
    int JaDeviceSettingFillLightSettings = 29;
    // 指示灯开关
    int JaDeviceSettingIndicatorLightSwitch = 30;

    // 白光灯设置
    int JaDeviceSettingWhiteLightSettings = 31;

    // 光控
    int JaDeviceSettingLightControl = 32;
    // 夜视设置
    int JaDeviceSettingNightVisionSettings = 33;
    // 童锁模式
    int JaDeviceSettingChildLockMode = 34;
    // 电池状态
    int JaDeviceSettingBatteryStatus = 35;
    // 自动对焦开关
    int JaDeviceSettingAutoFocusSwitch = 36;
    // 声音侦测
    int JaDeviceSettingSoundDetection = 37;
    // PIR设置
    int JaDeviceSettingPIRSettings = 38;
    // 继电器1开关
    int JaDeviceSettingRelay1Switch = 39;
    // 继电器2开关
    int JaDeviceSettingRelay2Switch = 40;

    /**
     * Codes 41 to 43 carry no label comment. They continue the sequence directly after the two
     * relay switch codes.
     */
    int JaDeviceSettingAddSensor = 41;
    int JaDeviceSettingSuperPowerSavingStopRecordingNotification = 42;
    int JaDeviceSettingDeviceShare = 43;

    // 时区设置
    int JaDeviceSettingTimeZone = 44;
    //wifi网络
    int JaDeviceSettingWiFiNetwork = 45;
    // 设备参数
    int JaDeviceSettingDeviceParameters = 46;

    // 4G配置详情
    int JaDeviceSetting4GConfigurationDetails = 47;

    // 固件版本
    int JaDeviceSettingFirmwareVersion = 48;
    // 转让设备
    int JaDeviceSettingTransferDevice = 49;
    /**
     * Codes 50 and 51 also have no label comment. Their names must be used exactly as spelled
     * here, because references match them by name.
     */
    int JaDeviceSettingDeleteDevice = 50;
    int JaDeviceSettingNASNetworkStoragee = 51;
    // 设备时间同步
    int JaDeviceSettingDeviceTimeSynchronization = 52;
    // 出门提醒
    int JaDeviceSettingReminderBeforeGoingOut = 53;

    // AI语音转文字
    int jaDeviceSettingAiAudioTranscription = 54;
    // AI语音录制
    int jaDeviceSettingAiAudioTranscriptionRecord = 55;

    // AI语音助手
    int JA_DEVICE_SETTING_AI_VOICE_ASSISTANT = 56;
    // 巡航设置
    int JaDeviceSettingCruiseSettings = 57;
    // PTZ设置
    int JaDeviceSettingPtzSettings = 58;
}
