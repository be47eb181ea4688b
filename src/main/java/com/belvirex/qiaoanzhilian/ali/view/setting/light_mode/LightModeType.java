package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

/**
 * Night-vision options of the light-mode page: the ids that NewLightModeHandle and its Flutter page
 * exchange (visibility map keys, the selected option, settingType). 0 means no option.
 */
public interface LightModeType {
    // 普通夜视
    int jaDeviceSettingNightVisionRrdinary = 1;
    // 智能全彩
    int jaDeviceSettingNightVisionSmartFullColor = 2;
    // 定时全彩
    int jaDeviceSettingNightVisionTimedFullColor = 3;
    // 定时全彩时间设置
    int jaDeviceSettingNightVisionTimedFullColorSet = 4;
    // 关闭夜视
    int jaDeviceSettingNightVisionClose = 5;
    // 全彩
    int jaDeviceSettingNightVisionFullColor = 6;
}
