package com.belvirex.biz_dm.config;

import android.text.TextUtils;

import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Capabilities of legacy devices, which report no feature list (DeviceConfig asks here when
 * supportNewDeviceFeature is false). The app holds no per-model table for them, so a legacy device
 * counts as a plain camera: live view, two-way talk (one way at a time on the JA-A10), image flip,
 * cloud storage when its CSDisplay allows it; every optional function (lights, tracking, zoom,
 * detection options, custom voices, relays...) is off. It also keeps the user-habit cache, keyed by habit name + device id.
 */
public class OldDeviceConfig {

    /** The user's stored habits (habit_name + device_id), filled by the habit screens. */
    public static Map<String, UserHabitInfoBean> mHabitInfoBeanList = new HashMap<>();

    public static boolean notSupportCloudFunctionV2(String csDisplay) {
        return TextUtils.isEmpty(csDisplay) || "NOT_SUPPORT".equalsIgnoreCase(csDisplay);
    }

    public static boolean notSupportCloudPlatform(String csDisplay) {
        return notSupportCloudFunctionV2(csDisplay);
    }

    public static boolean notSupportTalk(String model) {
        return false;
    }

    public static boolean noVoiceDevice(String model) {
        return false;
    }

    /** The JA-A10 talks one way at a time, as in NewDeviceConfig and LocalModeDeviceConfig. */
    public static boolean isTalkSimplex(String model, String uid) {
        return "JA-A10".equals(model);
    }

    public static boolean notSupportImageFlip(String model) {
        return false;
    }

    public static boolean flipStatusIsOpposite(String model) {
        return false;
    }

    public static boolean notSupportLight(String model) {
        return true;
    }

    public static boolean notSupportAlarmPushTimePeriodSet(String model) {
        return true;
    }

    public static boolean notSupportAreaDetectAlarm(String model) {
        return true;
    }

    /** The older models' record-definition texts: no model in the table, so the current texts show. */
    public static boolean isShowOldDefinitionText(String model) {
        return false;
    }

    /** The relay (JiDianQi) switch, an optional function. */
    public static boolean supportJiDianQi(String model) {
        return false;
    }

    public static boolean panoDevice(String model) {
        return false;
    }

    public static boolean support4Bi3Definition(String model) {
        return false;
    }

    public static boolean support4GDetail(String model) {
        return false;
    }

    public static boolean supportAutoTrack(String model, List<Integer> featureList) {
        return false;
    }

    public static boolean supportDetectionOption(String model) {
        return false;
    }

    public static boolean supportFaceRecognition(String model) {
        return false;
    }

    public static boolean supportHumanDetect(String model) {
        return false;
    }

    public static boolean supportPirAndPowerManage(String model) {
        return false;
    }

    public static boolean supportQrCodeBind(String model) {
        return false;
    }

    public static boolean supportWakeup(String model) {
        return false;
    }

    public static boolean supportWeaMaskVoiceAlarm(String model) {
        return false;
    }

    public static boolean supportWhiteLightModel(String model) {
        return false;
    }

    public static boolean supportYellowLightControl(String model) {
        return false;
    }

    public static boolean isSupportGetBattery(String model) {
        return false;
    }

    public static boolean supportOptionVoiceAlarm(String model, String version) {
        return false;
    }

    public static boolean supportGarbageClassificationVoiceAlarm(String model, String version) {
        return false;
    }

    public static boolean supportCustomizedVoice(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportElevatorCallAlarmSwitch(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportEventVideoFullDayVideoSet(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportPersonTrack(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportPrivacyMaskMode(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportRelaySwitchOne(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportRelaySwitchTwo(NewDeviceInfo deviceInfo) {
        return false;
    }

    public static boolean supportZoom(NewDeviceInfo deviceInfo) {
        return false;
    }

    /** The red marking of alarm periods on the timeline, as the device's own flag reports it. */
    public static boolean isVideoMarkRed(NewDeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.getBelvirexDeviceBean() != null
                && deviceInfo.getBelvirexDeviceBean().getVideo_standard_red() == 1;
    }

    public static boolean isSupportVideoMarkRed(NewDeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.getVieoStandardRed();
    }
}
