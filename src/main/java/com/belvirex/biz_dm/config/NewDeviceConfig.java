/*
 * Answers capability questions about one NewDeviceInfo, mainly by reading its string feature map.
 * Most public methods hand a key to a few private readers that turn a missing device, map or key
 * into false, an empty result or a default number, so a null device is tolerated. Values are
 * compared case-insensitively against markers such as Y, N or 1, parsed as integers, or split on a
 * pipe for playback speeds. A few checks draw on other sources: the numeric feature list as a
 * fallback when a key is empty, the original feature map, the device info object,
 * DeviceConfig.panoDevice, and the static habit map held by OldDeviceConfig. The class keeps no
 * per-device state, and its methods can be called in any order.
 */
package com.belvirex.biz_dm.config;

import android.text.TextUtils;

import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only static members, so it is used without an instance; its only class state is the lens-type
 * set, built once at class load and not changed by the code here.
 */
public class NewDeviceConfig {

    /**
     * 镜头类型 1 3 5 6 9 10 11 12 14 18 20 22 23 双镜头
     */
    private final static Set<Integer> BINOCULAR_LENS_TYPES = new HashSet<>(Arrays.asList(1, 3, 5, 6, 9, 10, 11, 12, 14, 18, 20, 22, 23));

    /**
     * Central null handling for lookups: returns null when the device or its feature map is
     * missing, and also when the key is absent, since Map.get returns null then. The boolean
     * readers below compare a constant against this result, so null simply compares unequal.
     */
    private static String getFeature(NewDeviceInfo newDeviceInfo, String key) {
        if (newDeviceInfo != null && newDeviceInfo.getDeviceFeature() != null) {
            return newDeviceInfo.getDeviceFeature().get(key);
        }
        return null;
    }

    /**
     * Falls back to defInt for a missing, empty or unparsable value. For example "12" gives 12,
     * while "abc" or " 3" with a leading space raise NumberFormatException inside and yield
     * defInt. Callers choose the default: -1 for list or type codes, 0 for several level-style
     * values.
     */
    private static int getFeatureInt(NewDeviceInfo newDeviceInfo, String key, int defInt) {
        String value = getFeature(newDeviceInfo, key);
        if (TextUtils.isEmpty(value)) {
            return defInt;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defInt;
        }
    }

    private static boolean isFeatureY(NewDeviceInfo newDeviceInfo, String key) {
        // Case-insensitive, so "y" and "Y" both count; any other value, including a missing key,
        // gives false.
        return "Y".equalsIgnoreCase(getFeature(newDeviceInfo, key));
    }

    private static boolean isFeatureN(NewDeviceInfo newDeviceInfo, String key) {
        // True only for an explicit N; a missing key is not N, which matters for isBothFeatureN.
        return "N".equalsIgnoreCase(getFeature(newDeviceInfo, key));
    }

    private static boolean isFeatureOne(NewDeviceInfo newDeviceInfo, String key) {
        // Matches the exact string "1", so a value of "Y" or "01" reads as false here.
        return "1".equalsIgnoreCase(getFeature(newDeviceInfo, key));
    }

    private static boolean isFeatureEquals(NewDeviceInfo newDeviceInfo, String key, String value) {
        String feature = getFeature(newDeviceInfo, key);
        // The expected value is null-checked because it is the receiver; a null feature goes to
        // equalsIgnoreCase, which returns false for null. The whole string must match, so
        // "third_order" does not match "Auto_third_order".
        return value != null && value.equalsIgnoreCase(feature);
    }

    /**
     * Takes the answer from the string map first and from the numeric feature list only when the
     * string is missing or empty. expectValue must be non-null because it is dereferenced.
     */
    private static boolean isFeatureStrWithFallback(NewDeviceInfo newDeviceInfo, String key, int featureId, String expectValue) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return false;
        }

        String featureValue = newDeviceInfo.getDeviceFeature().get(key);
        if (TextUtils.isEmpty(featureValue)) {
            // With no string value, the capability holds when DeviceConfig.panoDevice reports
            // false and the feature list contains featureId. For example, featureId 2025 with a
            // list holding 2025 on a device that is not panoramic gives true.
            return !DeviceConfig.panoDevice(newDeviceInfo) && newDeviceInfo.getFeatureList() != null && newDeviceInfo.getFeatureList().contains(featureId);
        }

        // A present value decides alone, so a non-empty value that differs from expectValue gives
        // false even if featureId is in the list.
        return expectValue.equalsIgnoreCase(featureValue);
    }

    private static boolean isAnyFeatureY(NewDeviceInfo newDeviceInfo, String... keys) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null || keys == null) {
            return false;
        }

        // Returns on the first key whose value is Y; an empty keys array skips the loop and gives
        // false.
        for (String key : keys) {
            if ("Y".equalsIgnoreCase(newDeviceInfo.getDeviceFeature().get(key))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBothFeatureN(NewDeviceInfo newDeviceInfo, String key1, String key2) {
        // Both keys must be explicitly N; if either is missing or holds another value, the result
        // is false.
        return isFeatureN(newDeviceInfo, key1) && isFeatureN(newDeviceInfo, key2);
    }

    private static boolean isBinocularLensType(int lensType) {
        // Checks membership in the fixed set of lens codes. The -1 default used for a missing
        // feature is not in the set, so it reads as false.
        return BINOCULAR_LENS_TYPES.contains(lensType);
    }

    public static boolean BinocularLensType(NewDeviceInfo newDeviceInfo) {
        // Example: "5" parses to 5, which is in the set, giving true; "2", a missing key or a
        // non-numeric value gives false.
        return isBinocularLensType(getFeatureInt(newDeviceInfo, "binocular_lens_type", -1));
    }

    /**
     * Same set check for a lens code the caller already holds as an int, with no feature lookup.
     */
    public static boolean BinocularLensType2(int lensType) {
        return isBinocularLensType(lensType);
    }

    public static boolean GetScreenFlipping(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "screen_flipping");
    }

    public static boolean GetSupportVolume(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_volume_setting");
    }

    public static boolean GetWifiDetect(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "wifi_detect");
    }

    /**
     * 录像支持的算法类型
     */
    public static int SupportAlgorithm(NewDeviceInfo newDeviceInfo) {
        // -1 stands for a missing or unparsable value; any other number is returned as is, without
        // being interpreted here.
        return getFeatureInt(newDeviceInfo, "record_algorithm_list", -1);
    }

    public static boolean SupportCloudStorage(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "payment_cloud_storage");
    }

    /**
     * 获取推送消息类型
     */
    public static int SupportPushMessageType(NewDeviceInfo newDeviceInfo) {
        // Same -1 convention as SupportAlgorithm for a missing or unparsable value.
        return getFeatureInt(newDeviceInfo, "support_set_push_message_type", -1);
    }

    public static boolean SupportSecurityEnhance(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_security_enhance");
    }

    /**
     * 报警声音类型
     */
    public static int SupportSoundAlarmType(NewDeviceInfo newDeviceInfo) {
        // Returns the parsed type code, or -1 when the key is missing or not a number.
        return getFeatureInt(newDeviceInfo, "sound_alarm_type", -1);
    }

    public static boolean showNewFace(NewDeviceInfo newDeviceInfo) {
        // Reads the device info object rather than the feature map, so a device with features but
        // no device info gives false.
        return newDeviceInfo != null && newDeviceInfo.getDeviceInfo() != null && newDeviceInfo.getDeviceInfo().getSupportNewCloud();
    }

    public static boolean support4GDetail(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "network_signal_quality_iccid_imei_display");
    }

    public static boolean getSupportAiVoiceChat(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_ai_voice_chat_code");
    }

    public static boolean supportAlarmPushMultiTimePeroidSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "setting_the_time_period_for_pushing_alarm_messages");
    }

    public static boolean supportAlgoEftStream(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_algo_eft_stream");
    }

    public static boolean supportAreaDetectAlarm(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "area_detection_and_alarm");
    }

    public static boolean supportBatteryPower(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_battery_power");
    }

    public static boolean supportClarity3(NewDeviceInfo newDeviceInfo) {
        // Differs from supportClarityAuto only in the expected string; each needs a
        // case-insensitive match of the whole clarity value.
        return isFeatureEquals(newDeviceInfo, "clarity", "third_order");
    }

    public static boolean supportClarityAuto(NewDeviceInfo newDeviceInfo) {
        return isFeatureEquals(newDeviceInfo, "clarity", "Auto_third_order");
    }

    public static boolean supportCloudPlatform(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "yuntai_control");
    }

    public static boolean supportCruiseSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "cruise_setting");
    }

    public static boolean supportCustomizedVoice(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "the_user_records_alarm_information");
    }

    public static boolean supportDetectionOption(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "human_detection_two");
    }

    public static boolean supportDiagnosisMode(NewDeviceInfo newDeviceInfo) {
        // Compared as a string, so only "1.0" matches; "1" or "1.00" gives false.
        return isFeatureEquals(newDeviceInfo, "support_diag_mode", "1.0");
    }

    public static boolean supportDoubleFlowCardSoftSwitch(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_double_flow_card_soft_switch");
    }

    public static boolean supportElevatorCallAlarmSwitch(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "elevator_call_alarm_switch");
    }

    public static boolean supportEventEndTime(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_event_end_time");
    }

    public static boolean supportEventVideoFullDayVideoSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "event_video_full_day_video_options");
    }

    public static boolean supportFaceRecognition(NewDeviceInfo newDeviceInfo) {
        // Reads the same key as supportHumanDetect, so the two always agree.
        return isFeatureY(newDeviceInfo, "humanoid_detection_switch");
    }

    public static boolean supportFakePtzControl(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "false_yuntai_control");
    }

    /**
     * 返回 true，代表 支持倍数播放
     */
    public static boolean supportFastPlayback(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return false;
        }

        String value = newDeviceInfo.getDeviceFeature().get("playback_fast_forward");
        if (TextUtils.isEmpty(value)) {
            // A missing or empty value falls back to feature id 2041 in the feature list, and this
            // fallback is skipped when DeviceConfig.panoDevice reports true.
            return !DeviceConfig.panoDevice(newDeviceInfo) && newDeviceInfo.getFeatureList() != null && newDeviceInfo.getFeatureList().contains(2041);
        }

        // Unlike isFeatureStrWithFallback, any present value other than N means support, so a
        // speed list such as "2x|4x" and a bare "Y" both give true.
        return !"N".equalsIgnoreCase(value);
    }

    public static String[] supportFastPlaybackMultiple(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return new String[0];
        }

        String value = newDeviceInfo.getDeviceFeature().get("playback_fast_forward");
        // A missing, empty or N value gives a new empty array rather than null, so callers can
        // iterate without a null check.
        if (TextUtils.isEmpty(value) || "N".equalsIgnoreCase(value)) {
            return new String[0];
        }

        // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
        // "2x|4x" gives {"2x", "4x"}, and a bare "Y" gives {"Y"}, which lists no speed.
        return value.split("\\|");
    }

    /**
     * 快速通道切换支持类型
     */
    public static int supportFastRecvChannelSwitch(NewDeviceInfo newDeviceInfo) {
        // Defaults to 0 rather than -1 when the key is missing or unparsable.
        return getFeatureInt(newDeviceInfo, "support_fast_recv_channel_switch", 0);
    }

    public static boolean supportFillLightMode(NewDeviceInfo newDeviceInfo) {
        // Uses the "1" marker, not Y, as supportMultiFirmware, isPirModule and the smart-record
        // checks also do.
        return isFeatureOne(newDeviceInfo, "black_light_mode");
    }

    public static boolean supportGb28181(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_gb28181");
    }

    public static boolean supportHumanDetect(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "humanoid_detection_switch");
    }

    public static boolean supportImageFlip(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "image_rollovers");
    }

    public static boolean supportIndicatorLightSwitch(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "indicator_light_switch");
    }

    public static boolean supportIntelligentLinkage(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_intelligent_linkage");
    }

    public static boolean supportLenovoPrivateCloud(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "lenovo_private_cloud");
    }

    public static boolean supportLightMultiTimePeroidSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "lighting_settings_for_multiple_time_periods");
    }

    public static int supportLightingBrightnessSetting(NewDeviceInfo newDeviceInfo) {
        // Callers see 0 both for an absent or unparsable key and for a literal "0".
        return getFeatureInt(newDeviceInfo, "support_lighting_brightness_setting", 0);
    }

    public static boolean supportLivePlaybackSameChannel(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_new_play_back");
    }

    public static boolean supportLocationTracking(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "location_tracking");
    }

    public static boolean supportLowPowerNightMode(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_low_power_night_mode");
    }

    /**
     * 低功耗是否支持配置检测灵敏度
     */
    public static boolean supportLowPowerPowerDetectionSensitivity(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_low_power_detection_sensitivity");
    }

    /**
     * 设置支持低功耗模式 标记
     */
    public static boolean supportLowPowerPowerSavingMode(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_low_power_power_saving_mode");
    }

    public static boolean supportLowVoltageReminder(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_low_voltage_reminder");
    }

    public static boolean supportMultiFirmware(NewDeviceInfo newDeviceInfo) {
        return isFeatureOne(newDeviceInfo, "multi_firmware");
    }

    public static boolean supportNewAlarmPushTimePeriodSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "newalarm_message_push_time_setting");
    }

    /**
     * 新固件支持低功耗模式 标记
     */
    public static boolean supportNewFirmwareWithLowPowerConsumption(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_new_firmware_with_low_power_consumption");
    }

    public static boolean supportNewVideoTimePeriodSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "newvideo_time_setting");
    }

    public static boolean supportNewWhiteLightTimeSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_new_white_light_time_setting");
    }

    public static boolean supportOptionVoiceAlarm(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "optional_voice_alarm");
    }

    public static boolean supportPager433(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "pager_433_switch");
    }

    public static boolean supportPersonTrack(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "human_tracking");
    }

    public static boolean supportPhoneReminder(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_phone_reminder");
    }

    public static boolean supportPlayStop(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_play_stop");
    }

    public static boolean supportPlaybackCursor(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_playback_cursor");
    }

    public static boolean supportPlaybackPause(NewDeviceInfo newDeviceInfo) {
        // Needs Y in playback_suspended; when that key is empty, feature id 2025 in the list on a
        // device that is not panoramic also gives true.
        return isFeatureStrWithFallback(newDeviceInfo, "playback_suspended", 2025, "Y");
    }

    public static boolean supportPredistribution(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "predistribution_switch");
    }

    public static boolean supportPresetPosition(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "preset_positions");
    }

    public static boolean supportPrivacyMaskMode(NewDeviceInfo newDeviceInfo) {
        // Same key as privacyMaskMode, so both give the same answer.
        return isFeatureY(newDeviceInfo, "physical_privacy_cover");
    }

    public static boolean supportPtzCalibrate(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_ptz_calibrate");
    }

    public static boolean supportPtzReset(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "ptz_reset");
    }

    public static boolean supportPtzRotation(NewDeviceInfo newDeviceInfo) {
        // True only when ptz_rotation_360 is present and equals Y ignoring case; a missing key or
        // map gives false.
        return newDeviceInfo != null && newDeviceInfo.getDeviceFeature() != null && newDeviceInfo.getDeviceFeature().containsKey("ptz_rotation_360") && "Y".equalsIgnoreCase(newDeviceInfo.getDeviceFeature().get("ptz_rotation_360"));
    }

    public static boolean supportQrCodeBind(NewDeviceInfo newDeviceInfo) {
        // Either of the two keys set to Y is enough; their order only decides which is checked
        // first.
        return isAnyFeatureY(newDeviceInfo, "forward_sweep_code", "echo_scan_code_binding_device");
    }

    public static boolean supportRecordClarity(NewDeviceInfo newDeviceInfo) {
        return isFeatureEquals(newDeviceInfo, "support_record_clarity", "third_order");
    }

    public static boolean supportRecordMultiTimePeroidSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "multi_time_period_setting_for_recording");
    }

    public static boolean supportRecordingIntervalSetting(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_recording_interval");
    }

    public static boolean supportRelaySwitchOne(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "relay_slip_switch_one");
    }

    public static boolean supportRelaySwitchTwo(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "relay_slip_switch_two");
    }

    public static boolean supportScreenshot3MillionPixels(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_screenshot_3_million_pixels");
    }

    public static boolean supportScreenshot5MillionPixels(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_screenshot_5_million_pixels");
    }

    public static boolean supportSlidingMultipleSwitch(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "sliding_multiple_switch");
    }

    public static boolean supportSoundAlarmPeriodSet(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "sound_alarm_period_set");
    }

    public static boolean supportSoundFlashLightAlarm(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_flash_light_alarm");
    }

    public static boolean supportTimeCursor(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_time_cursor");
    }

    public static boolean supportTimingReboot(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_timing_reboot");
    }

    public static boolean supportVideoMarkRed(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "video_standard_red");
    }

    public static boolean supportVideoOnOff(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "video_on_off");
    }

    public static boolean supportWakeUp(NewDeviceInfo newDeviceInfo) {
        // Differs from supportWakeup only by letter case in the name, yet the two read different
        // keys, so they can disagree.
        return isFeatureY(newDeviceInfo, "support_cs_wakeup_device");
    }

    public static boolean supportWakeup(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "remote_wakening");
    }

    public static boolean supportWhiteLightModel(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "white_light_lamp_light_mode");
    }

    public static boolean supportYellowLightControl(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "soft_light_lamp_lighting_control");
    }

    public static boolean supportZoom(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "zoom");
    }

    public static boolean is4GDevice(NewDeviceInfo newDeviceInfo) {
        // The feature flag is checked first; when it is not Y, the device info flag decides, so
        // either source is enough for true.
        if (isFeatureY(newDeviceInfo, "whether_4G_device")) {
            return true;
        }
        return newDeviceInfo != null && newDeviceInfo.getDeviceInfo() != null && newDeviceInfo.getDeviceInfo().isIs4GDevice();
    }

    public static boolean isSupport4gcarrierAndSignalByTutkp2p(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_4gcarrier_and_signal_by_tutkp2p");
    }

    public static boolean isSupportAutoTracking(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "automatic_tracking");
    }

    /**
     * 支持防闪烁
     *
     * @return boolean
     */
    public static boolean supportAntiFlicker(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "Anti_Flicker");
    }

    public static boolean supportAlgoStore(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null) {
            return false;
        }

        // Local mode is checked first. A local device reads the numeric key "10098", and only
        // non-local devices on the Belvirex platform read "support_algo_store". Both read the
        // original feature map, not getDeviceFeature().
        if (newDeviceInfo.isLocalMode()) {
            // If the original map is null, this branch falls through to the final false rather
            // than trying the other key.
            if (newDeviceInfo.getOriginalDeviceFeature() != null) {
                return "Y".equalsIgnoreCase(newDeviceInfo.getOriginalDeviceFeature().get("10098"));
            }
        } else if (newDeviceInfo.isPlatformBelvirex()) {
            if (newDeviceInfo.getOriginalDeviceFeature() != null) {
                return "Y".equalsIgnoreCase(newDeviceInfo.getOriginalDeviceFeature().get("support_algo_store"));
            }
        }
        // Reached when the device is neither in local mode nor passing the platform check, or when
        // its original map is null.
        return false;
    }

    /**
     * 软件框架是否为 IRONMAN
     */
    public static boolean getSoftwareFramework(NewDeviceInfo newDeviceInfo) {
        // Returns a boolean, not the framework string: true only when software_framework equals
        // the expected name ignoring case.
        return isFeatureEquals(newDeviceInfo, "software_framework", "IRONMAN");
    }

    /**
     * 单双向对讲模式是否可配置
     */
    public static boolean intercomMode(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return false;
        }

        String model = newDeviceInfo.getDeviceFeature().get("intercom_model");
        if (TextUtils.isEmpty(model)) {
            // A device that does not report intercom_model is treated as configurable, so a
            // missing key gives true while a missing map gives false.
            return true;
        }

        // A reported value counts only when it is double or single, ignoring case; any other value
        // gives false.
        return "double".equalsIgnoreCase(model) || "single".equalsIgnoreCase(model);
    }

    public static boolean isPirModule(NewDeviceInfo newDeviceInfo) {
        return isFeatureOne(newDeviceInfo, "pir_module");
    }

    public static boolean getSupportNightModeOff(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_turn_off_night_mode");
    }

    public static boolean getSupportHdrMode(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "support_hdr_mode");
    }

    public static boolean getSupportHideSmartAlgoSwitch(NewDeviceInfo newDeviceInfo) {
        return isFeatureOne(newDeviceInfo, "support_hide_smart_algo_switch");
    }

    public static int getSupportMultiMotorType(NewDeviceInfo newDeviceInfo) {
        // Defaults to 0 for a missing or unparsable key, like the lighting level.
        return getFeatureInt(newDeviceInfo, "support_multi_motor", 0);
    }

    public static boolean onlySupport2XFastPlayBack(NewDeviceInfo newDeviceInfo) {
        // True only when the whole value is "2x" ignoring case, so "2x|4x" gives false. When the
        // key is empty, feature id 2041 in the list on a device that is not panoramic also gives
        // true, the same fallback supportFastPlayback uses.
        return isFeatureStrWithFallback(newDeviceInfo, "playback_fast_forward", 2041, "2x");
    }

    public static int getSmartRecordSupportAlgorithm(NewDeviceInfo newDeviceInfo) {
        return getFeatureInt(newDeviceInfo, "smart_record_algorithm_list", -1);
    }

    public static boolean noVoiceDevice(NewDeviceInfo newDeviceInfo) {
        // Both alarm keys must be explicitly N; a device that leaves either key out is not treated
        // as voiceless.
        return isBothFeatureN(newDeviceInfo, "optional_voice_alarm", "buzzer_alarm");
    }

    public static boolean getSupportSmartRecord(NewDeviceInfo newDeviceInfo) {
        return isFeatureOne(newDeviceInfo, "support_smart_record_type");
    }

    public static List<String> getSupportFastPlaybackMultipleList(NewDeviceInfo newDeviceInfo) {
        // Speeds are added fastest first, and 1X ends every list, so the result is never empty.
        List<String> arrayList = new ArrayList<>();
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            arrayList.add("1X");
            return arrayList;
        }

        String value = newDeviceInfo.getDeviceFeature().get("playback_fast_forward");
        // A bare "Y" lists no speeds, so it gets "16X" then "4X". Any other non-empty value except
        // "N" is parsed for the speeds it lists.
        if ("Y".equalsIgnoreCase(value)) {
            arrayList.add("16X");
            arrayList.add("4X");
        } else if (!TextUtils.isEmpty(value) && !"N".equalsIgnoreCase(value)) {
            // Each speed is tested with isSupportFastPlaybackMultiple on the same value; for
            // "2x|4x" this yields 4X, 2X and then 1X.
            if (isSupportFastPlaybackMultiple(newDeviceInfo, "16")) {
                arrayList.add("16X");
            }

            if (isSupportFastPlaybackMultiple(newDeviceInfo, "4")) {
                arrayList.add("4X");
            }

            if (isSupportFastPlaybackMultiple(newDeviceInfo, "2")) {
                arrayList.add("2X");
            }
        }
        // Appended on every path, so an N or empty value gives just [1X].
        arrayList.add("1X");
        return arrayList;
    }

    public static boolean isSupportFastPlaybackMultiple(NewDeviceInfo newDeviceInfo, String key) {
        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return false;
        }

        String value = newDeviceInfo.getDeviceFeature().get("playback_fast_forward");
        // A bare Y has no digits, so it matches no key here; getSupportFastPlaybackMultipleList
        // handles Y separately.
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        String[] values = value.split("\\|");
        for (String s : values) {
            // 大小写适配
            if (s.contains(key + "X") || s.contains(key + "x")) {
                return true;
            }
        }
        return false;
    }

    public static boolean panoDevice(NewDeviceInfo newDeviceInfo) {
        // Reads degree360_panoramic directly; the fallback checks above call
        // DeviceConfig.panoDevice, not this method.
        return isFeatureY(newDeviceInfo, "degree360_panoramic");
    }

    public static boolean privacyMaskMode(NewDeviceInfo newDeviceInfo) {
        return isFeatureY(newDeviceInfo, "physical_privacy_cover");
    }

    /**
     * 优先按用户习惯设置判断是否单向对讲，否则按设备特性判断
     */
    public static boolean isTalkSimplex(NewDeviceInfo newDeviceInfo) {
        UserHabitInfoBean infoBean;
        Map<String, UserHabitInfoBean> habitInfoBeanList = OldDeviceConfig.mHabitInfoBeanList;
        // The habit map is static state held by OldDeviceConfig; when it is null, the decision
        // goes straight to the device features.
        if (habitInfoBeanList != null) {
            // The key is "intercom_mode" followed by the device uid; with a null device it is just
            // "intercom_mode". A stored habit wins over the device features: "1" means simplex,
            // and any other stored value returns false even on a single-mode device.
            infoBean = habitInfoBeanList.get("intercom_mode" + (newDeviceInfo != null ? newDeviceInfo.getUId() : ""));
            if (infoBean != null) {
                return "1".equals(infoBean.getHabit_value());
            }
        }

        if (newDeviceInfo == null || newDeviceInfo.getDeviceFeature() == null) {
            return false;
        }

        // With no habit entry, the device counts as simplex when intercom_model is single ignoring
        // case, or when its model equals one hard-coded model string, compared case-sensitively.
        return "single".equalsIgnoreCase(newDeviceInfo.getDeviceFeature().get("intercom_model")) || (newDeviceInfo.getDeviceModel() != null && newDeviceInfo.getDeviceModel().equals("JA-A10"));
    }

    public static boolean supportAlarmPushTimePeriodSet(NewDeviceInfo newDeviceInfo) {
        // Ignores its argument and returns true for any device, including null.
        return true;
    }

}
