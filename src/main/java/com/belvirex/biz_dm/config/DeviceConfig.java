/*
 * Answers capability questions about a device described by a NewDeviceInfo, so callers can decide
 * which features and controls to offer. Many public checks pass three suppliers to one of the
 * private routers (isSupportWithInfo, getIntWithInfo, getStringWithInfo, getListWithInfo). A
 * device with a non-empty original feature map runs the local supplier in local mode and the
 * online supplier otherwise. Every other device, including a null one, runs the legacy supplier.
 * Other checks compare the equipment type code from supportEquipmentType, the model string or
 * single feature-map keys directly. The class keeps no state besides a log tag, and the habit map
 * it reads belongs to OldDeviceConfig.
 */
package com.belvirex.biz_dm.config;

import android.text.TextUtils;

import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.basic.util.SnapShotConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class without an instance and no call order matters
 * between checks.
 */
public class DeviceConfig {

    /**
     * Log tag used only by isS1Device. Other log calls in this class pass their own tag or none.
     */
    private static final String TAG = "DeviceConfig";


    /**
     * Legacy devices always get false. Only new-feature devices consult the local or online
     * config.
     */
    public static boolean isPirModule(NewDeviceInfo mNewDeviceInfo) {
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.isPirModule(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.isPirModule(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    /**
     * The legacy rule here is the same one supportFastPlayback uses. A device that panoDevice
     * accepts is excluded, and otherwise feature code 2041 must be in the feature list.
     */
    public static final boolean onlySupport2XFastPlayBack(NewDeviceInfo mNewDeviceInfo) {
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.onlySupport2XFastPlayBack(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.onlySupport2XFastPlayBack(mNewDeviceInfo),
                (BooleanSupplier) () -> {
                    // The panoDevice check runs before the feature list is read. A device it
                    // accepts gets false even when code 2041 is listed.
                    if (DeviceConfig.panoDevice(mNewDeviceInfo)) return false;
                    // A missing feature list means no support, so the contains call below never
                    // runs on null.
                    if (mNewDeviceInfo.getFeatureList() == null)
                        return false;
                    return mNewDeviceInfo.getFeatureList().contains(2041);
                });
    }

    /**
     * The null check has to come first. The router sends a null device to the legacy supplier, and
     * that supplier calls getDeviceModel on it.
     */
    public static boolean panoDevice(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.panoDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.panoDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.panoDevice(mNewDeviceInfo.getDeviceModel()));
    }




    /**
     * For legacy devices the answer comes from the feature list. A device panoDevice accepts gets
     * false, and any other device needs code 2041. For example, a legacy non-pano device listing
     * 2041 returns true, and one with a null list returns false.
     */
    public static final boolean supportFastPlayback(NewDeviceInfo mNewDeviceInfo) {
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportFastPlayback(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportFastPlayback(mNewDeviceInfo),
                (BooleanSupplier) () -> {
                    if (DeviceConfig.panoDevice(mNewDeviceInfo)) return false;
                    if (mNewDeviceInfo.getFeatureList() == null)
                        return false;
                    return mNewDeviceInfo.getFeatureList().contains(2041);
                });
    }

    /**
     * Legacy devices get a new, empty ArrayList rather than null, so callers on that path can
     * iterate the result directly.
     */
    public static final List<String> getSupportFastPlaybackMultipleList(NewDeviceInfo mNewDeviceInfo) {

        return getListWithInfo(mNewDeviceInfo,
                (ListSupplier<String>) () -> LocalModeDeviceConfig.getSupportFastPlaybackMultipleList(mNewDeviceInfo),
                (ListSupplier<String>) () -> NewDeviceConfig.getSupportFastPlaybackMultipleList(mNewDeviceInfo),
                (ListSupplier<String>) () -> new ArrayList<String>());
    }

    /**
     * Legacy devices get -1. The trailing -1 is the value the router returns when a supplier is
     * null.
     */
    public static final int SupportPushMessageType(NewDeviceInfo mNewDeviceInfo) {
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.SupportPushMessageType(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.SupportPushMessageType(mNewDeviceInfo),
                (IntSupplier) () -> -1, -1);
    }

    /**
     * True for equipment type 7, and also for any device isMiFi accepts (type 13). For example, a
     * type-13 device is both isMiFi and isA7B. Type 17 (isMiFi17) is not included.
     */
    public static Boolean isA7B(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        // supportEquipmentType parses key "10074" in local mode, so a non-numeric value there
        // throws NumberFormatException out of this check.
        return supportEquipmentType(mNewDeviceInfo) == 7 || isMiFi(mNewDeviceInfo);
    }
    /**
     * Matches equipment type 2 only. Types 24 and 14 belong to isLingNew and isLingDouble, and
     * isDoorLing combines all three.
     */
    public static Boolean isLing(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 2;
    }

    /**
     * Matches equipment type 24 only.
     */
    public static Boolean isLingNew(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 24;
    }

    /**
     * Matches equipment type 14 only.
     */
    public static Boolean isLingDouble(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 14;
    }

    /**
     * True when the type is 2, 24 or 14. The three helpers run in that order and stop at the first
     * match.
     */
    public static Boolean isDoorLing(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return isLing(mNewDeviceInfo) || isLingNew(mNewDeviceInfo) || isLingDouble(mNewDeviceInfo);
    }

    /**
     * Accepts the same types as isLingNew or isLingDouble (24 or 14) but, unlike isDoorLing,
     * leaves out type 2.
     */
    public static Boolean isLingL3(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 24
                || supportEquipmentType(mNewDeviceInfo) == 14;
    }

    /**
     * Lock-door devices (lens type 16 or 21 in device info) count as low power whatever the
     * device's own flag says. Otherwise the answer is the device's isLowPowerDevice flag.
     */
    public static Boolean isLowPowerDevice(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;

        return isLockDoor(mNewDeviceInfo)||mNewDeviceInfo.isLowPowerDevice();
    }

    public static boolean isLingOnLine(NewDeviceInfo mNewDeviceInfo) {
        // Looks up the live camera by the device UID in the shared P2pCameraManager. The device
        // itself must be non-null here.
        Camera camera = P2pCameraManager.INSTANCE.getCameraById(mNewDeviceInfo.getUId());
        // No camera registered for that UID counts as offline. Otherwise the answer is whether the
        // camera's session is currently connected.
        if (camera != null) {
            return camera.TK_isSessionConnected();
        }

        return false;
    }

    /**
     * True only for equipment type 7 with a known battery capacity. In the LAN case the capacity
     * comes from local properties, and an empty or "0" value counts as unknown. Otherwise it comes
     * from the Belvirex properties, and only an empty value counts as unknown. The LAN branch expects
     * getDeviceInfo() to be non-null.
     */
    public static Boolean isA7BBattery(NewDeviceInfo mNewDeviceInfo,boolean inLAN) {
        if (mNewDeviceInfo == null) return false;

        // Starts empty, so any branch that finds no capacity fails the isEmpty test at the end.
        String batteryCapacity = "";
        if (inLAN) {
            if (mNewDeviceInfo.getDeviceInfo().getLocalProperties() != null) {
                // String.valueOf turns the local capacity into text so the same emptiness test
                // works on both branches.
                batteryCapacity = String.valueOf(mNewDeviceInfo.getDeviceInfo().getLocalProperties().getCapacity());
                if (TextUtils.isEmpty(batteryCapacity) || batteryCapacity.equals("0")) {
                    batteryCapacity = "";
                }
            }
        }else {
            // Both the info object and its properties must exist. If either is missing, the
            // capacity stays empty and the check is false.
            if (mNewDeviceInfo.getBelvirexInfo() != null &&
                    mNewDeviceInfo.getBelvirexInfo().getProperties() != null) {
                batteryCapacity = mNewDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            }
        }

        // The type lookup runs first, so in local mode a bad "10074" value can still throw.
        // Example: type 7 with capacity "80" gives true, and type 7 in LAN with capacity 0 becomes
        // "" and gives false.
        return supportEquipmentType(mNewDeviceInfo) == 7 && !TextUtils.isEmpty(batteryCapacity);
    }

    /**
     * Matches equipment type 13. isA7B also returns true for these devices.
     */
    public static Boolean isMiFi(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;

        return supportEquipmentType(mNewDeviceInfo) == 13;
    }

    /**
     * Matches equipment type 17 only. Neither isMiFi nor isA7B accepts it.
     */
    public static Boolean isMiFi17(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 17;
    }

    /**
     * Substring match, so any model with "S1" anywhere in it qualifies, not only a model equal to
     * "S1". A null model gives false. Each call writes a debug log line.
     */
    public static boolean isS1Device(String deviceModel) {
        LogUtils.d(TAG, "isS1Device");
        return containDevice(deviceModel, "S1");
    }

    private static boolean containDevice(String deviceModel, String keyword) {
        // The null check comes before contains. The match is case-sensitive, so "s1" does not
        // match "S1".
        return deviceModel != null && deviceModel.contains(keyword);
    }

    public static boolean isG4S4(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive match on the whole model string. A null device or null model gives
        // false.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-G4S4")) {
            return true;
        }
        return false;
    }

    public static boolean supportPirAndPowerManage(NewDeviceInfo mNewDeviceInfo) {

        // New-feature devices, local or online, qualify only when the model equals "S1" ignoring
        // case. This is stricter than the substring match in isS1Device. Legacy devices ask
        // OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> "S1".equalsIgnoreCase(mNewDeviceInfo.getDeviceModel()),
                (BooleanSupplier) () -> "S1".equalsIgnoreCase(mNewDeviceInfo.getDeviceModel()),
                (BooleanSupplier) () -> OldDeviceConfig.supportPirAndPowerManage(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean isDetectEvent(NewDeviceInfo mNewDeviceInfo) {
        // Needs both the time cursor and event end-time support. Both return false for legacy
        // devices, so legacy devices never count as detect-event devices.
        return supportTimeCursor(mNewDeviceInfo) && supportEventEndTime(mNewDeviceInfo);
    }



    public static boolean is4Bi3PlayRatio(NewDeviceInfo mNewDeviceInfo) {

        // The literal comes first, so a null ratio gives false instead of throwing.
        return "4:3".equals(getPlayRatio(mNewDeviceInfo));
    }

    public static String getPlayRatio(NewDeviceInfo mNewDeviceInfo) {
        // Local mode reads key "10006" from the original feature map, and online reads
        // "play_the_proportion" from the device feature map. Either lookup can return null when
        // the key is absent, and null is passed back as is.
        return getStringWithInfo(mNewDeviceInfo,
                (StringSupplier) () -> mNewDeviceInfo.getOriginalDeviceFeature().get("10006"),
                (StringSupplier) () -> mNewDeviceInfo.getDeviceFeature().get("play_the_proportion"),
                (StringSupplier) () -> {
                    // Legacy devices default to 16:9. This also covers a null device, which the
                    // router sends down this path.
                    String playRatio = "16:9";
                    if (mNewDeviceInfo != null) {
                        // Only Belvirex-platform legacy devices read a resolution, and their device
                        // bean must be non-null. An empty or "None" resolution falls back to 4:3
                        // for models that support 4:3 definition, and to 16:9 otherwise. Any other
                        // value is returned as given.
                        if (mNewDeviceInfo.isPlatformBelvirex()) {
                            String resolution = mNewDeviceInfo.getBelvirexDeviceBean().getResolution();
                            if (TextUtils.isEmpty(resolution) || "None".equals(resolution)) {
                                if (OldDeviceConfig.support4Bi3Definition((mNewDeviceInfo.getDeviceModel())))
                                    playRatio = "4:3";
                                else
                                    playRatio = "16:9";
                            }
                            else playRatio = resolution;
                        }

                    }
                    return playRatio;
                },
                "16:9");
    }

    /**
     * New-feature paths negate the support check. Legacy devices in local mode get false, so flip
     * counts as supported for them. Other legacy devices ask OldDeviceConfig by model.
     */
    public static boolean notSupportImageFlip(NewDeviceInfo mNewDeviceInfo) {

        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.supportImageFlip(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.supportImageFlip(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false : OldDeviceConfig.notSupportImageFlip(mNewDeviceInfo.getDeviceModel()));

    }

    //镜像翻转类型
    public static boolean GetScreenFlipping(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.getScreenFlipping(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.GetScreenFlipping(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    //支持亮度调节
    public static int GetSupportLightingBrightnessSetting(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices get 0, and the router also returns 0 for a null supplier.
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.supportLightingBrightnessSetting(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.supportLightingBrightnessSetting(mNewDeviceInfo),
                (IntSupplier) () -> 0, 0);
    }

    //支持录制时间间隔设置
    public static boolean GetSupportRecordingIntervalSetting(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true. Local-mode and legacy devices always
        // get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportRecordingIntervalSetting(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }


    public static final int SupportSoundAlarmType(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices get -1.
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.SupportSoundAlarmType(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.SupportSoundAlarmType(mNewDeviceInfo),
                (IntSupplier) () -> -1, -1);
    }

    //音量设置
    public static final boolean GetSupportVolume(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false. The local branch uses the volume-setting check of the
        // local config.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportVolumeSetting(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.GetSupportVolume(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    //Wifi检测
    public static final boolean GetWifiDetect(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.SupportWifiDetect(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.GetWifiDetect(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }


    /**
     * A user habit can switch the red mark on even when the device bean has it off. A habit value
     * other than "1" does not force false and falls through to the bean.
     */
    public static boolean videoMarkRedIsOpen(NewDeviceInfo mNewDeviceInfo) {
        UserHabitInfoBean infoBean;
        // The habit key is "video_mark_red" plus the device UID. For UID "ABC" the key is
        // "video_mark_redABC". The shared map may be null or lack the entry.
        if (mNewDeviceInfo != null && OldDeviceConfig.mHabitInfoBeanList != null &&
                (infoBean = OldDeviceConfig.mHabitInfoBeanList.get("video_mark_red" + mNewDeviceInfo.getUId())) != null) {
            if ("1".equals(infoBean.getHabit_value())) {
                return true;
            }
        }
        if (mNewDeviceInfo != null) {
            // Without a device bean there is no standard setting, so the result is false.
            if (mNewDeviceInfo.getBelvirexDeviceBean() != null) {
                return mNewDeviceInfo.getBelvirexDeviceBean().getVideo_standard_red() == 1;
            }
        }
        return false;
    }

    public static boolean is4GDeviceNoFlow(NewDeviceInfo mNewDeviceInfo) {
        // Needs a 4G device whose package status is neither 0 nor 1. For example, status 2 gives
        // true and status 1 gives false. The device must be non-null when is4GDevice is true.
        return (is4GDevice(mNewDeviceInfo)
                && mNewDeviceInfo.getFcPakcageStatus() != 0
                && mNewDeviceInfo.getFcPakcageStatus() != 1);
    }

    public static boolean supportForcedTransfer(NewDeviceInfo mNewDeviceInfo) {
        // Relay status 1 or 2 qualifies. Any other value, or a null device, does not.
        return mNewDeviceInfo != null
                && (mNewDeviceInfo.getDevtutkrelaystatus() == 1 || mNewDeviceInfo.getDevtutkrelaystatus() == 2);
    }

    public static boolean notSupportCloudFunctionV2(NewDeviceInfo mNewDeviceInfo) {

        // Local mode rules out cloud functions before anything else. The device must be non-null.
        if (mNewDeviceInfo.isLocalMode()) {
            return true;
        }
        // True when the device is neither isLing (type 2 only) nor a lock door. Only such devices
        // are hidden by the global switch below.
        boolean uncontainableThis = !DeviceConfig.isLing(mNewDeviceInfo) && !isLockDoor(mNewDeviceInfo);
        // The app-wide hide switch applies to every device except isLing and lock-door devices,
        // which keep cloud functions and go on to the per-device checks.
        if (ControlFunctionsHelp.hideCloudFunction() && uncontainableThis) {
            return true;
        }

        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            // Among new-feature devices, a missing CS display value, "NOT_SUPPORT" in any case, or
            // no cloud-storage support all mean not supported.
            return mNewDeviceInfo.getCSDisplay() == null || "NOT_SUPPORT".equalsIgnoreCase(mNewDeviceInfo.getCSDisplay())
                    || !NewDeviceConfig.SupportCloudStorage(mNewDeviceInfo);
        } else {
            // Legacy devices decide from the CS display value alone.
            return OldDeviceConfig.notSupportCloudFunctionV2(mNewDeviceInfo.getCSDisplay());
        }


    }

    public static boolean supportDoubleFlowCardSoftSwitch(NewDeviceInfo mNewDeviceInfo)  {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportDoubleFlowCardSoftSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportDoubleFlowCardSoftSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static boolean isCUQueryFlowPkg(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;

        // Both values are compared as strings with the literal first, so null carrier or channel
        // values just fail their tests.
        String carrier = mNewDeviceInfo.getNetworkCarrier();
        String cardChannel = mNewDeviceInfo.getFlowCardChannel();
        boolean cu = "CU".equals(carrier);
        // Channel "4" qualifies whatever the carrier is.
        boolean channel4 = "4".equals(cardChannel);

        // For example, carrier "CT" with channel "5" qualifies, and "CT" with "6" does not.
        boolean ctChannel = "CT".equals(carrier) && ("3".equals(cardChannel) || "5".equals(cardChannel));

        boolean cmChannel = "CM".equals(carrier) && ("6".equals(cardChannel) || "8".equals(cardChannel));

        // Any one rule is enough. For example, "CM" with channel "8" is true, "CM" with "4" is
        // true through channel4, and "CT" with "6" is false.
        return cu || channel4 || ctChannel || cmChannel;
    }


    public static boolean supportDisplayNetType(NewDeviceInfo mNewDeviceInfo) {
        // No routing happens here, so local and legacy devices with a device feature map are read
        // too. The device itself must be non-null.
        if (mNewDeviceInfo.getDeviceFeature() != null) {
            // The local variable is named carrier, but it holds the binocular_lens_type feature
            // value. Only the exact string "8" gives true.
            String carrier = mNewDeviceInfo.getDeviceFeature().get("binocular_lens_type");
            if (carrier != null) {
                return carrier.equals("8");
            }
        }
        return false;
    }

    public static final boolean supportElevatorCallAlarmSwitch(NewDeviceInfo mNewDeviceInfo) {
        // Unlike many checks here, the legacy supplier gets the whole device rather than just the
        // model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportElevatorCallAlarmSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportElevatorCallAlarmSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportElevatorCallAlarmSwitch(mNewDeviceInfo));

    }

    public static boolean notSupportAlarmPushTimePeriodSet(NewDeviceInfo mNewDeviceInfo) {
        // Returns the negated support check for new-feature devices. Legacy devices ask
        // OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.supportAlarmPushTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.supportAlarmPushTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.notSupportAlarmPushTimePeriodSet(mNewDeviceInfo.getDeviceModel()));

    }

    public static final boolean supportCustomizedVoice(NewDeviceInfo mNewDeviceInfo) {
        // Local mode returns false before routing, for legacy devices too. OldDeviceConfig is
        // therefore asked only about legacy devices outside local mode. The device must be
        // non-null.
        if (mNewDeviceInfo.isLocalMode()) return false;

        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportCustomizedVoice(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportCustomizedVoice(mNewDeviceInfo));
    }
    public static final boolean supportFakePtzControl(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false. ThreeCamera also relies on this check.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportFakePtzControl(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportFakePtzControl(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static final boolean supportSoundAlarmPeriodSet(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportSoundAlarmPeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportSoundAlarmPeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static final boolean notSupportAreaDetectAlarm(NewDeviceInfo mNewDeviceInfo) {
        // Returns the negated area-detect support for new-feature devices. Legacy devices ask
        // OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.supportAreaDetectAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.supportAreaDetectAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.notSupportAreaDetectAlarm(mNewDeviceInfo.getDeviceModel()));

    }

    public static boolean supportDetectionOption(NewDeviceInfo mNewDeviceInfo) {
        // All three paths can return true. Legacy devices ask OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportDetectionOption(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportDetectionOption(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportDetectionOption(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean supportFillLightMode(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportFillLightMode(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportLowVoltageReminder(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportLowVoltageReminder(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportWakeUp(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true. supportWakeup, a separate check, also
        // consults the local and legacy configs.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportWakeUp(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportRecordClarity(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportRecordClarity(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportRecordClarity(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean notSupportLight(NewDeviceInfo mNewDeviceInfo) {
        // Returns the negated indicator-light check for new-feature devices. Legacy devices in
        // local mode get true (no light), which is the opposite of the local-mode default in
        // notSupportImageFlip.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.supportIndicatorLightSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.supportIndicatorLightSwitch(mNewDeviceInfo),
                (BooleanSupplier) () ->
                        mNewDeviceInfo.isLocalMode() ? true : OldDeviceConfig.notSupportLight(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean isTalkSimplex(NewDeviceInfo mNewDeviceInfo) {
        // The legacy check gets both the model and the UID, so two devices of the same model can
        // differ.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.isTalkSimplex(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.isTalkSimplex(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.isTalkSimplex(mNewDeviceInfo.getDeviceModel(), mNewDeviceInfo.getUId()));
    }

    public static boolean notSupportCloudPlatform(NewDeviceInfo mNewDeviceInfo) {
        // Returns the negated cloud-platform check for new-feature devices.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.supportCloudPlatform(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.supportCloudPlatform(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.notSupportCloudPlatform(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean supportQrCodeBind(NewDeviceInfo mNewDeviceInfo) {
        // All three paths can return true. Legacy devices ask OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportQrCodeBind(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportQrCodeBind(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportQrCodeBind(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean supportWakeup(NewDeviceInfo mNewDeviceInfo) {
        // Unlike supportWakeUp, this check also consults the local and legacy configs.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportWakeup(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportWakeup(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportWakeup(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean notSupportTalk(NewDeviceInfo mNewDeviceInfo) {
        // New-feature devices count as no-talk when intercom mode is off. Legacy devices ask
        // OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> !LocalModeDeviceConfig.intercomMode(mNewDeviceInfo),
                (BooleanSupplier) () -> !NewDeviceConfig.intercomMode(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.notSupportTalk(mNewDeviceInfo.getDeviceModel()));
    }

    public static int SupportAlgorithm(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices get -1. supportVideoMarkRed treats any value of 0 or less, including this
        // -1, as no algorithm.
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.SupportAlgorithm(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.SupportAlgorithm(mNewDeviceInfo),
                (IntSupplier) () -> -1, -1);
    }

    public static int getSmartRecordSupportAlgorithm(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices get -1.
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.getSmartRecordSupportAlgorithm(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.getSmartRecordSupportAlgorithm(mNewDeviceInfo),
                (IntSupplier) () -> -1, -1);
    }

    public static boolean noVoiceDevice(NewDeviceInfo mNewDeviceInfo) {
        // All three paths can return true. Legacy devices ask OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.noVoiceDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.noVoiceDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.noVoiceDevice(mNewDeviceInfo.getDeviceModel()));

    }

    public static boolean isRadicalDevice(NewDeviceInfo mNewDeviceInfo) {
        // Defaults to false and stays false if anything below throws.
        boolean r = false;
        try {
            // A null device, a null device info or any other exception is caught and returns
            // false. The debug log line is written only when the lookup succeeds.
            r = mNewDeviceInfo.getDeviceInfo().isRadical();
            LogUtils.d("isRadical:"+r+" mDeviceInfo : "+mNewDeviceInfo.getDeviceModel());
        }catch (Exception e){
        }
        return r;
    }
    /**
     * Ali-platform devices always qualify, before any routing. The legacy rule needs a
     * Belvirex-platform device with feature code 2028 in its feature list. The device must be
     * non-null for the first check.
     */
    public static final boolean supportAlarmPushMultiTimePeroidSet(NewDeviceInfo mNewDeviceInfo) {

        if (mNewDeviceInfo.isPlatformAli()) {
            return true;
        }
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportAlarmPushMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportAlarmPushMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> {
                    if (mNewDeviceInfo != null && mNewDeviceInfo.isPlatformBelvirex()) {
                        if (mNewDeviceInfo.getFeatureList() == null) return false;
                        return mNewDeviceInfo.getFeatureList().contains(2028);
                    }
                    return false;
                });

    }

    public static final boolean supportMultiFirmware(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportMultiFirmware(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static boolean supportHumanDetect(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices ask OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportHumanDetect(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportHumanDetect(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportHumanDetect(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean supportFaceRecognition(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices ask OldDeviceConfig by model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportFaceRecognition(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportFaceRecognition(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportFaceRecognition(mNewDeviceInfo.getDeviceModel()));
    }

    public static final boolean supportLenovoPrivateCloud(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportLenovoPrivateCloud(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportCruiseSet(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportCruiseSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportCruiseSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportWheelControlPtz(NewDeviceInfo mNewDeviceInfo) {
        // Unlike the routed checks, this one does its own branching. It checks for null first
        // because both branches call methods on the device.
        if (mNewDeviceInfo == null) return false;
        if (mNewDeviceInfo.isLocalMode()) {
            // A local-mode device without an original feature map gets false instead of a legacy
            // answer.
            if (supportNewDeviceFeature(mNewDeviceInfo)) {
                return LocalModeDeviceConfig.supportWheelControlPtz(mNewDeviceInfo);
            }
            return false;
        } else {
            // Online devices read the device feature map whether or not they are new-feature
            // devices, so a legacy online device with that map can qualify. "Y" or "y" gives true.
            if (mNewDeviceInfo.getDeviceFeature() != null) {
                String r = mNewDeviceInfo.getDeviceFeature().get("support_wheel_control_ptz");
                return "Y".equalsIgnoreCase(r);
            }
            return false;
        }
    }

    public static final boolean supportTimingReboot(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportTimingReboot(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    /**
     * Legacy Belvirex-platform devices qualify when their model supports 4:3 definition. Other legacy
     * devices do not.
     */
    public static boolean supportClarity3(NewDeviceInfo mNewDeviceInfo) {
        // Local and online new-feature devices defer to their configs.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportClarity3(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportClarity3(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo != null && mNewDeviceInfo.isPlatformBelvirex() ?
                        OldDeviceConfig.support4Bi3Definition(mNewDeviceInfo.getDeviceModel()) : false);
    }

    public static boolean supportWeaMaskVoiceAlarm(NewDeviceInfo mNewDeviceInfo) {
        // No routing: the answer always comes from OldDeviceConfig by model, even for new-feature
        // devices. The device must be non-null.
        return OldDeviceConfig.supportWeaMaskVoiceAlarm(mNewDeviceInfo.getDeviceModel());
    }

    public static boolean supportOptionVoiceAlarm(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices in local mode get false. Other legacy devices are judged by model and
        // firmware version.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportOptionVoiceAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportOptionVoiceAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false :
                        OldDeviceConfig.supportOptionVoiceAlarm(mNewDeviceInfo.getDeviceModel(), mNewDeviceInfo.getDeviceVersion()));
    }

    public static boolean supportGarbageClassificationVoiceAlarm(NewDeviceInfo mNewDeviceInfo) {
        // No routing: the answer always comes from OldDeviceConfig by model and version, whatever
        // kind of device this is.
        return OldDeviceConfig.supportGarbageClassificationVoiceAlarm(mNewDeviceInfo.getDeviceModel(), mNewDeviceInfo.getDeviceVersion());
    }

    public static final boolean supportWhiteLightModel(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices in local mode get false. Other legacy devices ask OldDeviceConfig by
        // model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportWhiteLightModel(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportWhiteLightModel(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false :
                        OldDeviceConfig.supportWhiteLightModel(mNewDeviceInfo.getDeviceModel()));
    }

    public static final boolean supportYellowLightControl(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices in local mode get false. Other legacy devices ask OldDeviceConfig by
        // model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportYellowLightControl(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportYellowLightControl(mNewDeviceInfo),
                (BooleanSupplier) () ->
                        mNewDeviceInfo.isLocalMode() ? false : OldDeviceConfig.supportYellowLightControl(mNewDeviceInfo.getDeviceModel()));
    }

    public static final boolean supportSecurityEnhance(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportSecurityEnhance(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.SupportSecurityEnhance(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportSlidingMultipleSwitch(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportSlidingMultipleSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportSlidingMultipleSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportSoundFlashlightAlarm(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportSoundFlashLightAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportSoundFlashLightAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportLightMultiTimePeroidSet(NewDeviceInfo mNewDeviceInfo) {
        // Ali-platform devices qualify before routing. For any other device the routed answer
        // applies, and legacy devices get false. The device must be non-null.
        if (mNewDeviceInfo.isPlatformAli()) {
            return true;
        }
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportLightMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportLightMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportTimeCursor(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices always get false. This makes isDetectEvent false for them too.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportTimeCursor(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportTimeCursor(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportEventVideoFullDayVideoSet(NewDeviceInfo mNewDeviceInfo) {
        // The legacy supplier gets the whole device.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportEventVideoFullDayVideoSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportEventVideoFullDayVideoSet(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportEventVideoFullDayVideoSet(mNewDeviceInfo));
    }

    public static final boolean supportRecordMultiTimePeroidSet(NewDeviceInfo mNewDeviceInfo) {
        // Same pattern as supportLightMultiTimePeroidSet: Ali-platform devices qualify up front,
        // and legacy devices on other platforms get false. The device must be non-null.
        if (mNewDeviceInfo.isPlatformAli()) {
            return true;
        }

        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportRecordMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportRecordMultiTimePeroidSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportNewAlarmPushTimePeriodSet(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportNewAlarmPushTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportNewAlarmPushTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportPrivacyMaskMode(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices in local mode get false. Other legacy devices pass the whole device to
        // OldDeviceConfig.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPrivacyMaskMode(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPrivacyMaskMode(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false : OldDeviceConfig.supportPrivacyMaskMode(mNewDeviceInfo));

    }

    public static final boolean supportPredistribution(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPredistribution(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPredistribution(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportNewWhiteLightTimeSet(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportNewWhiteLightTimeSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportNewWhiteLightTimeSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static final boolean supportNewVideoTimePeriodSet(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportNewVideoTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportNewVideoTimePeriodSet(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportNewFirmwareWithLowPowerConsumption(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportNewFirmwareWithLowPowerConsumption(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportNewFirmwareWithLowPowerConsumption(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static final boolean supportZoom(NewDeviceInfo mNewDeviceInfo) {
        // The local branch does not look at the variable-zoom string. Online and legacy (outside
        // local mode) answer false when it is empty, without asking their configs. For example, an
        // online device with variable zoom "" gets false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportZoom(mNewDeviceInfo),
                (BooleanSupplier) () -> !TextUtils.isEmpty(mNewDeviceInfo.getVariableZoom()) ?
                        NewDeviceConfig.supportZoom(mNewDeviceInfo) : false,
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false : !TextUtils.isEmpty(mNewDeviceInfo.getVariableZoom()) ?
                        OldDeviceConfig.supportZoom(mNewDeviceInfo) : false);

    }

    public static final boolean supportLowPowerNightMode(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportLowPowerNightMode(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    /**
     * A switch value of -1 rules the device out. Local-mode devices, devices matched by isLing or
     * isLockDoor, and non-Belvirex platforms are excluded too. The bean null check sits before its
     * getter, so the order of the terms matters.
     */
    public static final boolean supportLowBatteryStopRecordSwitch(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        return !mNewDeviceInfo.isLocalMode() &&
                !isLing(mNewDeviceInfo) &&
                !isLockDoor(mNewDeviceInfo) &&
                mNewDeviceInfo.getBelvirexDeviceBean() != null &&
                mNewDeviceInfo.isPlatformBelvirex() &&
                mNewDeviceInfo.getBelvirexDeviceBean().getLow_battery_push_switch() != -1 ;
    }

    public static final boolean supportLowPowerPowerDetectionSensitivity(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportLowPowerPowerDetectionSensitivity(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportLowPowerPowerDetectionSensitivity(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportLowPowerPowerSavingMode(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportLowPowerPowerSavingMode(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportLowPowerPowerSavingMode(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportNewTimeZone(NewDeviceInfo mNewDeviceInfo) {
        // Feature code 2043 in the list is enough. Otherwise the device's own daylight-saving
        // support flag decides. No routing is involved, and the device must be non-null.
        if (mNewDeviceInfo.getFeatureList() != null && mNewDeviceInfo.getFeatureList().contains(2043))
            return true;
        return mNewDeviceInfo.getSupportIsDls();
    }

    public static final boolean supportScreenshot3MillionPixels(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportScreenshot3MillionPixels(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportScreenshot3MillionPixels(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportScreenshot5MillionPixels(NewDeviceInfo mNewDeviceInfo) {
        // A snapshot config for the model qualifies the device before routing. A null device
        // passes a null model to the lookup and then reaches the legacy supplier, which returns
        // false.
        if (SnapShotConfig.INSTANCE.getSnapShotConfig(mNewDeviceInfo == null ? null : mNewDeviceInfo.getDeviceModel()) != null) {
            return true;
        }
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportScreenshot5MillionPixels(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportScreenshot5MillionPixels(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportBatteryPower(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportBatteryPower(mNewDeviceInfo),
                (BooleanSupplier) () -> false);

    }

    public static final boolean supportPresetPosition(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPresetPosition(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPresetPosition(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportPlaybackPause(NewDeviceInfo mNewDeviceInfo) {
        // For legacy devices the rule mirrors supportFastPlayback, but with feature code 2025. A
        // device panoDevice accepts is excluded first.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPlaybackPause(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPlaybackPause(mNewDeviceInfo),
                (BooleanSupplier) () -> {
                    if (DeviceConfig.panoDevice(mNewDeviceInfo)) return false;
                    if (mNewDeviceInfo.getFeatureList() == null) return false;
                    return mNewDeviceInfo.getFeatureList().contains(2025);
                });

    }

    public static final boolean supportPersonTrack(NewDeviceInfo mNewDeviceInfo) {
        // Support for the algorithm store rules out person tracking for every kind of device,
        // before any routing.
        if (NewDeviceConfig.supportAlgoStore(mNewDeviceInfo)) return false;

        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPersonTrack(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPersonTrack(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false : OldDeviceConfig.supportPersonTrack(mNewDeviceInfo));
    }

    public static final boolean supportAlgoEftStream(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportAlgoEftStream(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportPlayStop(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPlayStop(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPlayStop(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    /**
     * Same three-way routing as isSupportWithInfo, for list results. A null supplier gives a new
     * empty list rather than null.
     */
    private static <T> List<T> getListWithInfo(NewDeviceInfo mNewDeviceInfo
            , ListSupplier<T> localFunc
            , ListSupplier<T> httpFunc
            , ListSupplier<T> p2pFunc) {
            if (supportNewDeviceFeature(mNewDeviceInfo)) {
                if (mNewDeviceInfo.isLocalMode()) {
                    return localFunc != null ? localFunc.get() : new ArrayList<>();
                } else {
                    return httpFunc != null ? httpFunc.get() : new ArrayList<>();
                }
            } else {
                return p2pFunc != null ? p2pFunc.get() : new ArrayList<>();
            }
    }

    /**
     * The central router. A device with original feature map {"10074":"7"} in local mode runs
     * localFunc, and the same device online runs httpFunc. A device with an empty map runs p2pFunc
     * even in local mode, which is why several legacy suppliers check isLocalMode themselves.
     */
    private static boolean isSupportWithInfo(NewDeviceInfo mNewDeviceInfo
            , BooleanSupplier localFunc
            , BooleanSupplier httpFunc
            , BooleanSupplier p2pFunc
    ) {
        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            // supportNewDeviceFeature has already proved the device non-null, so calling
            // isLocalMode here is safe.
            if (mNewDeviceInfo.isLocalMode()) {
                return localFunc != null ? localFunc.get() : false;
            } else {
                return httpFunc != null ? httpFunc.get() : false;
            }
        } else {
            // This branch also receives a null device, so a p2p supplier that dereferences the
            // device needs its caller to have ruled out null.
            return p2pFunc != null ? p2pFunc.get() : false;
        }
    }

    /**
     * Same routing as isSupportWithInfo, for int results. defaultValue is returned only when the
     * chosen supplier is null.
     */
    private static int getIntWithInfo(NewDeviceInfo mNewDeviceInfo
            , IntSupplier localFunc
            , IntSupplier httpFunc
            , IntSupplier p2pFunc
            , int defaultValue) {
        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            if (mNewDeviceInfo.isLocalMode()) {
                return localFunc != null ? localFunc.get() : defaultValue;
            } else {
                return httpFunc != null ? httpFunc.get() : defaultValue;
            }
        } else {
            return p2pFunc != null ? p2pFunc.get() : defaultValue;
        }
    }
    /**
     * Same routing for String results. A non-null supplier's result is returned as is, even when
     * it is null.
     */
    private static String getStringWithInfo(NewDeviceInfo mNewDeviceInfo
            , StringSupplier localFunc
            , StringSupplier httpFunc
            , StringSupplier p2pFunc
            , String defaultValue) {
        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            if (mNewDeviceInfo.isLocalMode()) {
                return localFunc != null ? localFunc.get() : defaultValue;
            } else {
                return httpFunc != null ? httpFunc.get() : defaultValue;
            }
        } else {
            return p2pFunc != null ? p2pFunc.get() : defaultValue;
        }
    }

    /**
     * Decides which kind of device this is. The device counts as new-feature only when it is
     * non-null and its original feature map has at least one entry. A null or empty map counts as
     * legacy.
     */
    public static boolean supportNewDeviceFeature(NewDeviceInfo mNewDeviceInfo) {
        return mNewDeviceInfo != null
                && mNewDeviceInfo.getOriginalDeviceFeature() != null
                && mNewDeviceInfo.getOriginalDeviceFeature().size() > 0
                ;
    }

    public static final boolean supportLivePlaybackSameChannel(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportLivePlaybackSameChannel(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportLivePlaybackSameChannel(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportPlayblackCursor(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPlaybackCursor(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPlaybackCursor(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportPtzReset(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportPtzReset(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportPtzReset(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean isSupportHdrMove(NewDeviceInfo mNewDeviceInfo) {
        // The null check comes before routing. A null device would reach the legacy supplier and
        // get false anyway.
        if (mNewDeviceInfo == null) return false;

        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportHdrMode(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.getSupportHdrMode(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportRelaySwitchOne(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices in local mode get false. Other legacy devices pass the whole device to
        // OldDeviceConfig.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportRelaySwitchOne(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportRelaySwitchOne(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false :
                        OldDeviceConfig.supportRelaySwitchOne(mNewDeviceInfo));

    }

    public static final boolean supportRelaySwitchTwo(NewDeviceInfo mNewDeviceInfo) {

        // Same routing as supportRelaySwitchOne, for the second relay.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportRelaySwitchTwo(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportRelaySwitchTwo(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false :
                        OldDeviceConfig.supportRelaySwitchTwo(mNewDeviceInfo));

    }

    /**
     * Only online new-feature devices on the Belvirex platform can qualify.
     */
    public static final boolean supportPager433(NewDeviceInfo mNewDeviceInfo) {
        // isPlatformBelvirex is called before routing, so the device must be non-null.
        return mNewDeviceInfo.isPlatformBelvirex() ?
                isSupportWithInfo(mNewDeviceInfo,
                        (BooleanSupplier) () -> false,
                        (BooleanSupplier) () -> NewDeviceConfig.supportPager433(mNewDeviceInfo),
                        (BooleanSupplier) () -> false) :
                false;
    }

    public static final boolean supportSyncPhoneTime(NewDeviceInfo mNewDeviceInfo) {
        // Online devices always get false. In local mode, legacy devices get true and new-feature
        // devices defer to the local config. The device must be non-null.
        return mNewDeviceInfo.isLocalMode() ?
                (supportNewDeviceFeature(mNewDeviceInfo) ? LocalModeDeviceConfig.supportSyncPhoneTime(mNewDeviceInfo) : true) :
                false;

    }

    /**
     * Returns the equipment type code, or -1 when it is unknown. In local mode the code is key
     * "10074" of the original feature map, parsed as an int, and a non-numeric value throws
     * NumberFormatException. Online, only Belvirex-platform devices with device info give a code;
     * Ali-platform and other devices give -1. The device must be non-null, which is why the is*
     * helpers check for null first.
     */
    public static int supportEquipmentType(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo.isLocalMode()) {
            if (mNewDeviceInfo.getOriginalDeviceFeature() != null) {
                String deviceInfo = mNewDeviceInfo.getOriginalDeviceFeature().get("10074");
                if (deviceInfo != null) {
                    // The value is parsed as a decimal int. "07" becomes 7, while " 7" or "7a"
                    // throw.
                    return Integer.parseInt(deviceInfo);
                }
            }
        } else {
            if (mNewDeviceInfo.isPlatformBelvirex() && mNewDeviceInfo.getDeviceInfo() != null) {
                // Online, the equipment type is the device info's binocular lens type. This is the
                // same number isLockDoorMA2 and isLockDoorMBQ compare with 16 and 21.
                return mNewDeviceInfo.getDeviceInfo().getBinocularLensType();
            }
            if (mNewDeviceInfo.isPlatformAli()) {
                return -1;
            }
        }
        // Also reached in local mode when the map or key "10074" is missing, and online for
        // devices on other platforms.
        return -1;
    }

    public static boolean supportEventEndTime(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices always get false. This makes isDetectEvent false for them.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportEventEndTime(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportEventEndTime(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportGb28181(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return
                isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportGb28181(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportVideoMarkRed(NewDeviceInfo mNewDeviceInfo) {
        // A device reporting any algorithm (a value above 0) is excluded. With 0 or -1 it needs
        // either the routed red-mark state or the device's own standard-red flag. For example,
        // SupportAlgorithm 3 gives false whatever the flags say.
        int supportAlgorithm = SupportAlgorithm(mNewDeviceInfo);
        return supportAlgorithm <= 0 && (isVideoMarkRed(mNewDeviceInfo) || mNewDeviceInfo.getVieoStandardRed());
    }

    public static boolean isSupportVideoMarkRed(NewDeviceInfo mNewDeviceInfo) {
        // This asks whether the feature exists. isVideoMarkRed asks whether it is currently on.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportVideoMarkRed(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportVideoMarkRed(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.isSupportVideoMarkRed(mNewDeviceInfo));
    }

    /**
     * For new-feature devices, local mode needs local properties and Belvirex online devices defer to
     * the legacy helper. Ali devices need AlarmLabelRed equal to 1. Legacy devices return the
     * result of the legacy support check. Every other path ends in false.
     */
    public static boolean isVideoMarkRed(NewDeviceInfo mNewDeviceInfo) {

        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            if (mNewDeviceInfo != null)
                if (mNewDeviceInfo.isLocalMode()) {
                    // The local branch expects getDeviceInfo() to be non-null before it reads the
                    // local properties.
                    if (mNewDeviceInfo.getDeviceInfo().getLocalProperties() != null)
                        return LocalModeDeviceConfig.isVideoMarkRed(mNewDeviceInfo);
                } else {
                    if (mNewDeviceInfo.isPlatformBelvirex()) {
                        return OldDeviceConfig.isVideoMarkRed(mNewDeviceInfo);
                    } else if (mNewDeviceInfo.isPlatformAli() &&
                            mNewDeviceInfo.getAliProperties() != null &&
                            mNewDeviceInfo.getAliProperties().getAlarmLabelRed() != null && 1 == mNewDeviceInfo.getAliProperties().getAlarmLabelRed().getValue()) {
                        return true;
                    }
                }
        } else {
            return OldDeviceConfig.isSupportVideoMarkRed(mNewDeviceInfo);
        }

        return false;
    }

    public static boolean supportVideoOnOff(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true. isCameraTurnedOff uses the online
        // config's version of this check directly.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportVideoOnOff(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportIntelligentLinkage(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportIntelligentLinkage(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }
    public static final boolean supportPhoneReminder(NewDeviceInfo mNewDeviceInfo) {
        // Only online new-feature devices can return true.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportPhoneReminder(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean supportLocationTracking(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportLocationTracking(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportLocationTracking(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static final boolean supportFlowCardRecharge(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        // Needs both a non-empty ICCID and a non-empty flow-card VAS type. For example, an ICCID
        // with an empty VAS type gives false.
        return !TextUtils.isEmpty(mNewDeviceInfo.getICCID())
                && !TextUtils.isEmpty(mNewDeviceInfo.getFlowCardVasType())
                ;
    }

    public static boolean supportFastRecvChannelSwitch(NewDeviceInfo mNewDeviceInfo) {

        // The online config returns an int, and only the value 1 counts as support. Local and
        // legacy devices get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> NewDeviceConfig.supportFastRecvChannelSwitch(mNewDeviceInfo) == 1,
                (BooleanSupplier) () -> false);
    }

    public static boolean supportAutoTrack(NewDeviceInfo mNewDeviceInfo) {

        // Legacy devices in local mode get false. Other legacy devices are judged by model plus
        // feature list.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.isSupportAutoTracking(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.isSupportAutoTracking(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ?
                        false :
                        OldDeviceConfig.supportAutoTrack(mNewDeviceInfo.getDeviceModel(), mNewDeviceInfo.getFeatureList()));
    }

    public static boolean supportClarityAuto(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportClarityAuto(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportClarityAuto(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean isSupportGetBattery(NewDeviceInfo mNewDeviceInfo) {
        // New-feature devices always get false, and only legacy devices consult OldDeviceConfig by
        // model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> false,
                (BooleanSupplier) () -> OldDeviceConfig.isSupportGetBattery(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean isSupport4gcarrierAndSignalByTutkp2p(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean support4GDetail(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices in local mode get false. Other legacy devices ask OldDeviceConfig by
        // model.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.support4GDetail(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.support4GDetail(mNewDeviceInfo),
                (BooleanSupplier) () -> mNewDeviceInfo.isLocalMode() ? false :
                        OldDeviceConfig.support4GDetail(mNewDeviceInfo.getDeviceModel()));
    }

    public static boolean is4GDevice(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices use the same NewDeviceConfig rule as online new-feature devices. Only
        // local mode differs.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.is4GDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.is4GDevice(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.is4GDevice(mNewDeviceInfo));
    }

    public static boolean is4GDataRunsOut(NewDeviceInfo mNewDeviceInfo) {
        // Needs a listed carrier, network type "2" and a remaining usage of "0" or "0.0". For
        // example, "bics", "2", "0.0" gives true, because BICS alone is compared ignoring case.
        // "CU", "2", "0.00" gives false.
        return mNewDeviceInfo == null ?
                false :
                (("CU".equals(mNewDeviceInfo.getNetworkCarrier())
                        || "CT".equals(mNewDeviceInfo.getNetworkCarrier())
                        || "CM".equals(mNewDeviceInfo.getNetworkCarrier())
                        || "BICS".equalsIgnoreCase(mNewDeviceInfo.getNetworkCarrier()))
                        && "2".equals(mNewDeviceInfo.getNetworkType())
                        && ("0".equals(mNewDeviceInfo.getLeftUsage()) || "0.0".equals(mNewDeviceInfo.getLeftUsage())));
    }

    public static boolean isSupportCardBack(NewDeviceInfo mNewDeviceInfo) {
        // The user's own device always qualifies. A shared device needs the playback permission,
        // and its share-permission collection must be non-null.
        return mNewDeviceInfo.selfDevice()
                || mNewDeviceInfo.getSharePermission().contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO);
    }

    public static boolean isSavingPowerStatus(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo != null && mNewDeviceInfo.getBelvirexInfo() != null
                && mNewDeviceInfo.getBelvirexInfo().getProperties() != null) {
            // Only "1" or "2" counts as power saving. Other values, an empty value or missing
            // properties all give false.
            String powerSavingMode = mNewDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode();
            return !TextUtils.isEmpty(powerSavingMode)
                    && (powerSavingMode.equals("1") || powerSavingMode.equals("2"));
        }
        return false;
    }

    public static final boolean supportGetVoiceListFromServer(NewDeviceInfo mNewDeviceInfo) {
        // New-feature devices reuse the option-voice-alarm checks. Legacy devices use the
        // customized-voice rule, and unlike supportCustomizedVoice, local mode is not excluded up
        // front.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportOptionVoiceAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.supportOptionVoiceAlarm(mNewDeviceInfo),
                (BooleanSupplier) () -> OldDeviceConfig.supportCustomizedVoice(mNewDeviceInfo));
    }

    /**
     * True for multi-lens devices, and local mode defers entirely to the local config.
     * Belvirex-platform devices need a device feature map before the lens type is checked. On other
     * platforms, device_type "NVR" or "nvr" counts, while other casings such as "Nvr" do not. The
     * lens type is used only when device_type is null.
     */
    public static final boolean BinocularLensType(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo.isLocalMode())
            return LocalModeDeviceConfig.BinocularLensType(mNewDeviceInfo);
        if (mNewDeviceInfo.isPlatformBelvirex()) {
            if (mNewDeviceInfo.getDeviceFeature() != null) {
                // This checks the device feature map but reads the lens type from device info, so
                // device info must also be non-null.
                return NewDeviceConfig.BinocularLensType2(mNewDeviceInfo.getDeviceInfo().getBinocularLensType());
            } else {
                return false;
            }
        } else {
            // Any non-Belvirex online device must have non-null Ali info here.
            if (mNewDeviceInfo.getAliInfo().getDevice_type() != null) {
                return mNewDeviceInfo.getAliInfo().getDevice_type().equals("NVR") || mNewDeviceInfo.getAliInfo().getDevice_type().equals("nvr");

            } else {
                return NewDeviceConfig.BinocularLensType2(mNewDeviceInfo.getDeviceInfo().getBinocularLensType());
            }
        }
    }

    public static Boolean FourCamera(NewDeviceInfo mNewDeviceInfo) {
        // Equipment types 9, 10, 20 and 22 qualify. Types 20 and 22 also satisfy isAov.
        if (mNewDeviceInfo == null) return false;
        return (supportEquipmentType(mNewDeviceInfo) == 9
          || supportEquipmentType(mNewDeviceInfo) == 10
          || supportEquipmentType(mNewDeviceInfo) == 20
          || (supportEquipmentType(mNewDeviceInfo) == 22));
    }

    public static Boolean FiveCamera(NewDeviceInfo mNewDeviceInfo) {
        // Only equipment type 23 qualifies. It also satisfies isAov.
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 23;
    }

    public static boolean isB1H(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive model match. A null device or model gives false.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-B1H")) {
            return true;
        }
        return false;
    }


    public static boolean isB14(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive model match.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-B14")) {
            return true;
        }
        return false;
    }

    public static boolean isN62(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive model match. isUltraHD_Device also uses it.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-N62")) {
            return true;
        }
        return false;
    }

    public static boolean isB1E(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive model match.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-B1E")) {
            return true;
        }
        return false;
    }

    public static boolean isB15(NewDeviceInfo mNewDeviceInfo) {
        // Exact, case-sensitive model match.
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && mNewDeviceInfo.getDeviceModel().equals("JA-B15")) {
            return true;
        }
        return false;
    }

    public static boolean isUltraHD_Device(NewDeviceInfo mNewDeviceInfo) {
        // True for the same models as isB1E or isN62. Any other model, or a null device, gives
        // false.
        return mNewDeviceInfo != null && mNewDeviceInfo.getDeviceModel() != null && (mNewDeviceInfo.getDeviceModel().equals("JA-B1E") || isN62(mNewDeviceInfo));
    }

    public static boolean isCameraTurnedOff(NewDeviceInfo mNewDeviceInfo) {
        // Only new-feature devices can be off, and the online config decides support even in local
        // mode. The enable flag must equal 1.
        return supportNewDeviceFeature(mNewDeviceInfo) && NewDeviceConfig.supportVideoOnOff(mNewDeviceInfo) && mNewDeviceInfo.getVideoOnOffEnable() == 1;
    }


    public static boolean ThreeCamera(NewDeviceInfo mNewDeviceInfo) {
        // Either the device's own software-framework flag or the online config's flag enables the
        // fake PTZ check. Otherwise the result is false. The device must be non-null.
        if (mNewDeviceInfo.getSoftwareFramework() || NewDeviceConfig.getSoftwareFramework(mNewDeviceInfo)) {
            return supportFakePtzControl(mNewDeviceInfo);
        }
        return false;

    }

    public static int getPlayerDeviceVideoCount(NewDeviceInfo mNewDeviceInfo) {
        // For example, a multi-lens type-23 device gives 4, type 9 gives 3, and another multi-lens
        // type gives 2. FiveCamera is tested before FourCamera.
        if (BinocularLensType(mNewDeviceInfo)) {
            return DeviceConfig.FiveCamera(mNewDeviceInfo) ? 4 :
                    DeviceConfig.FourCamera(mNewDeviceInfo) ? 3 : 2;
        } else if (!BinocularLensType(mNewDeviceInfo) && isLing(mNewDeviceInfo)) {
            // A single-lens isLing device (type 2) reports no player video. isLingNew and
            // isLingDouble devices still get 1.
            return 0;
        }else {
            return 1;
        }
    }

    public static int getRtcCameraType(NewDeviceInfo mNewDeviceInfo) {
        if (BinocularLensType(mNewDeviceInfo)) {
            // ThreeCamera is checked first, so a multi-lens device that also satisfies FourCamera
            // gets 4, not 2.
            if (DeviceConfig.ThreeCamera(mNewDeviceInfo)) {
                return 4;
            } else if (DeviceConfig.FourCamera(mNewDeviceInfo)) {
                return 2;
            }
            return 1;
        }
        // Devices that BinocularLensType rejects always get 0.
        return 0;
    }

    public static Boolean is5xZomm(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        // Matches equipment type 12 only.
        return supportEquipmentType(mNewDeviceInfo) == 12;
    }

    public static Boolean isA6K(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        // Matches equipment type 11 only.
        return supportEquipmentType(mNewDeviceInfo) == 11;
    }

    public static Boolean isAov(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo == null) return false;
        // Types 18, 19, 20, 22 and 23 qualify. This overlaps FourCamera (20, 22) and FiveCamera
        // (23).
        return supportEquipmentType(mNewDeviceInfo) == 18
                || supportEquipmentType(mNewDeviceInfo) == 19
                || supportEquipmentType(mNewDeviceInfo) == 20
                ||supportEquipmentType(mNewDeviceInfo)==22
                ||supportEquipmentType(mNewDeviceInfo)==23;
    }

    public static boolean showVideoTime(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always show the video time. The type list below applies only to
        // new-feature devices.
        if (supportNewDeviceFeature(mNewDeviceInfo)) {
            if (mNewDeviceInfo.isLocalMode()) {
                if (mNewDeviceInfo.getOriginalDeviceFeature() != null) {
                    String type = mNewDeviceInfo.getOriginalDeviceFeature().get("10074");
                    // Local mode reads key "10074" of the original map. A missing key matches none
                    // of the codes, so the time is shown.
                    return !("4".equalsIgnoreCase(type) || "6".equalsIgnoreCase(type) || "11".equalsIgnoreCase(type)
                            || "14".equalsIgnoreCase(type) || "18".equalsIgnoreCase(type) || "19".equalsIgnoreCase(type)
                            || "20".equalsIgnoreCase(type) || "22".equalsIgnoreCase(type) || "23".equalsIgnoreCase(type));
                }
            } else if (mNewDeviceInfo.getDeviceFeature() != null) {
                String type = mNewDeviceInfo.getDeviceFeature().get("binocular_lens_type");
                // Online reads binocular_lens_type of the device feature map. The same nine codes
                // hide the time. For example, "14" gives false, and a missing map or key gives
                // true.
                if (type != null && (type.equals("4") || type.equals("6") || type.equals("11") || type.equals("14")
                        || type.equals("18") || type.equals("19") || type.equals("20") || type.equals("22")
                        || type.equals("23"))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean supportZoomGunBall(NewDeviceInfo mNewDeviceInfo) {
        // No new-feature check here, so legacy devices with the right maps are judged too. The
        // device must be non-null.
        if (mNewDeviceInfo.isLocalMode()) {
            if (mNewDeviceInfo.getOriginalDeviceFeature() != null) {
                String type = mNewDeviceInfo.getOriginalDeviceFeature().get("10074");
                // The local list is 5, 9, 11, 12 and 22, without 23. A type-23 device therefore
                // qualifies online but not in local mode.
                return "5".equalsIgnoreCase(type) || "9".equalsIgnoreCase(type) || "11".equalsIgnoreCase(type)
                        || "12".equalsIgnoreCase(type) || "22".equalsIgnoreCase(type);
            }
        } else {
            // Online, the device feature map must be non-null before the lookup.
            String type = mNewDeviceInfo.getDeviceFeature().get("binocular_lens_type");
            if (type != null) {
                return type.equals("5") || type.equals("9") || type.equals("11") || type.equals("12")
                        || type.equals("22") || type.equals("23");
            }
        }
        return false;
    }

    public static boolean isElectronicZoomDevice(NewDeviceInfo mNewDeviceInfo) {
        if (mNewDeviceInfo != null && mNewDeviceInfo.getDeviceFeature() != null) {
            // Only the exact string "1" counts. A missing map or key gives false.
            String data = mNewDeviceInfo.getDeviceFeature().get("support_ElectronicZoom");
            return "1".equals(data);
        }
        return false;
    }

    /** Whether the device reaches the network over Wi-Fi rather than a 4G card (network type "2"). */
    public static boolean isWifiConfig(NewDeviceInfo mNewDeviceInfo) {
        return mNewDeviceInfo != null && !"2".equals(mNewDeviceInfo.getNetworkType());
    }

    public static boolean isLockDoorDevice(String model) {
        // Case-sensitive prefix test. Both prefixes are needed, because "MQAA-" does not start
        // with "MQA-". Null or empty models give false.
        return !TextUtils.isEmpty(model) && (model.startsWith("MQA-") || model.startsWith("MQAA-"));
    }

    public static Boolean isLockDoor(NewDeviceInfo mNewDeviceInfo) {
        // Checks the lens type from device info (16 or 21) directly instead of going through
        // supportEquipmentType. The same rule therefore applies in local mode.
        return isLockDoorMA2(mNewDeviceInfo) || isLockDoorMBQ(mNewDeviceInfo);
    }

    public static Boolean isLockDoor(String deviceCode) {
        // Same rule for a device code given as text: "16" or "21" exactly.
        return isLockDoorMA2(deviceCode) || isLockDoorMBQ(deviceCode);
    }

    public static Boolean isLockDoorMA2(NewDeviceInfo mNewDeviceInfo) {
        // A null device or null device info gives false.
        if (mNewDeviceInfo == null || mNewDeviceInfo.getDeviceInfo() == null) return false;
        return mNewDeviceInfo.getDeviceInfo().getBinocularLensType() == 16;
    }

    public static Boolean isLockDoorMBQ(NewDeviceInfo mNewDeviceInfo) {
        // A null device or null device info gives false.
        if (mNewDeviceInfo == null || mNewDeviceInfo.getDeviceInfo() == null) return false;
        return mNewDeviceInfo.getDeviceInfo().getBinocularLensType() == 21;
    }

    public static Boolean isLockDoorMA2(String deviceCode) {
        // deviceCode must be non-null. The match is exact, so " 16" or "016" give false.
        return deviceCode.equals("16");
    }

    public static Boolean isLockDoorMBQ(String deviceCode) {
        // deviceCode must be non-null. The match is exact.
        return deviceCode.equals("21");
    }

    public static Boolean isS6(NewDeviceInfo mNewDeviceInfo) {
        // Matches equipment type 6 only.
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 6;
    }
    public static Boolean isS3(NewDeviceInfo mNewDeviceInfo) {
        // Matches equipment type 4 only.
        if (mNewDeviceInfo == null) return false;
        return supportEquipmentType(mNewDeviceInfo) == 4;
    }

    public static int getSupportMultiMotorType(NewDeviceInfo mNewDeviceInfo) {
        // A null device is logged and gets 0 before routing. Legacy devices also get 0.
        if (mNewDeviceInfo == null) {
            LogUtils.w("oa", "device info null");
            return 0;
        }
        return getIntWithInfo(mNewDeviceInfo,
                (IntSupplier) () -> LocalModeDeviceConfig.getSupportMultiMotorType(mNewDeviceInfo),
                (IntSupplier) () -> NewDeviceConfig.getSupportMultiMotorType(mNewDeviceInfo),
                (IntSupplier) () -> 0, 0);
    }

    public static boolean getSupportHideSmartAlgoSwitch(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.getSupportHideSmartAlgoSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.getSupportHideSmartAlgoSwitch(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean getSupportNightModeOff(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false. The local branch uses the local config's
        // turn-off-night-mode check.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.supportTurnOffNightMode(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.getSupportNightModeOff(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    public static boolean getSupportSmartRecord(NewDeviceInfo mNewDeviceInfo) {
        // Legacy devices always get false.
        return isSupportWithInfo(mNewDeviceInfo,
                (BooleanSupplier) () -> LocalModeDeviceConfig.getSupportSmartRecord(mNewDeviceInfo),
                (BooleanSupplier) () -> NewDeviceConfig.getSupportSmartRecord(mNewDeviceInfo),
                (BooleanSupplier) () -> false);
    }

    /**
     * Supplies list results to getListWithInfo. The lambdas in this class are cast to it
     * explicitly.
     */
    @FunctionalInterface
    public interface ListSupplier<T> {
        List<T> get();
    }
    /**
     * The casts in this class refer to this nested type, not java.util.function.BooleanSupplier.
     * Its method is get(), not getAsBoolean().
     */
    @FunctionalInterface
    public interface BooleanSupplier {
        boolean get();
    }
    /**
     * Also a nested type separate from java.util.function.IntSupplier. Its method is get(), not
     * getAsInt().
     */
    @FunctionalInterface
    public interface IntSupplier {
        int get();
    }
    /**
     * Supplies String results to getStringWithInfo. A supplier may return null, and the router
     * passes that null on.
     */
    @FunctionalInterface
    public interface StringSupplier {
        String get();
    }

}
