/*
 * Answers device capability questions by looking up string flags in the map from
 * NewDeviceInfo.getOriginalDeviceFeature(), keyed by numeric feature codes, and turning them into
 * booleans, ints or a list. Each query is an independent static method with no shared mutable
 * state, so calls can come in any order; the only shared data are the private constant keys. Most
 * flag checks return true only when the stored value equals Y ignoring case, and treat a null
 * device, a null map or a missing key as unsupported. A few read other sources instead, and
 * getSupportFastPlaybackMultipleList builds its result by calling isSupportFastPlaybackMultiple
 * once per playback multiple.
 */
package com.belvirex.biz_dm.config;

import android.text.TextUtils;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the class keeps no instance fields or mutable static state. Every
 * answer is recomputed from the NewDeviceInfo passed in, so a change to a device's feature map
 * shows up on the next call without any cache to clear.
 */
public class LocalModeDeviceConfig {
    /**
     * Feature key used only by panoDevice; that method counts the device as supported only when
     * the value under this key is Y in either letter case.
     */
    private static final String ERD_IPC_DEVICE_SUPPORT_FISHEYE = "10012";///全景设备的支持

    /**
     * 判断设备是否支持云存储，当前固定返回不支持
     * @param deviceInfo
     */
    public static boolean SupportCloudStorage(NewDeviceInfo deviceInfo) {
        // No lookup is made and the argument is never read, so the answer is false for every
        // input, null included.
        boolean result = false;
        return result;
    }

    /**
     * 判断设备的双目摄像头类型是否属于支持的类型
     */
    public static boolean BinocularLensType(NewDeviceInfo deviceInfo) {
        // The result starts false and only a listed value flips it, so a null device, a null map,
        // a missing key or any unlisted value all give false.
        boolean result = false;
        if (deviceInfo != null && deviceInfo.getOriginalDeviceFeature() != null){
            // Feature values are strings, so the lens type is compared as text rather than parsed
            // as a number; a stored value of 05 therefore does not match 5.
            String support_binocularLensType = deviceInfo.getOriginalDeviceFeature().get("10074");
            // Exactly ten values are accepted: 1, 5, 6, 9, 10, 11, 14, 18, 20 and 22. Calling
            // equalsIgnoreCase on the literal keeps a null value from throwing, and for digits the
            // case folding has no effect. To accept another type, add another alternative to this
            // condition.
            if ("1".equalsIgnoreCase(support_binocularLensType)||"5".equalsIgnoreCase(support_binocularLensType)||"6".equalsIgnoreCase(support_binocularLensType)
                    ||"9".equalsIgnoreCase(support_binocularLensType)||"10".equalsIgnoreCase(support_binocularLensType)||"11".equalsIgnoreCase(support_binocularLensType)||"14".equalsIgnoreCase(support_binocularLensType)
                    ||"18".equalsIgnoreCase(support_binocularLensType)||"20".equalsIgnoreCase(support_binocularLensType)||"22".equalsIgnoreCase(support_binocularLensType)){
                result = true;
            }
        }
        return result;
    }

    public static boolean panoDevice(NewDeviceInfo deviceInfo){
        boolean result = false;
        // The map is checked for null before the lookup because get on a null map would throw
        // NullPointerException; the same guard is repeated in the lookup methods below.
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_FISHEYE);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否支持自动跟踪
     */
    public static boolean isSupportAutoTracking(NewDeviceInfo info){
        // Reads key 10004; for example y or Y gives true, while YES, N, 1 or a missing key give
        // false.
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10004");

            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备支持的算法列表
    public static int SupportAlgorithm(NewDeviceInfo info){
        // Uses -1 as the unsupported value so a caller can tell an absent or empty entry apart
        // from a parsed 0.
        int result = -1;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10075");
            // TextUtils.isEmpty returns true for null as well as for an empty string, so both give
            // -1. A value such as 3 becomes 3, while a non-numeric value makes Integer.parseInt
            // throw NumberFormatException out of this method, since nothing here catches it.
            if(!(TextUtils.isEmpty(support)) && null != support){
                result = Integer.parseInt(support);
            }
        }
        return result;
    }

    ///查看设备是否支持人脸识别
    public static boolean supportFaceRecognition(NewDeviceInfo info){
        // Reads the same key, 10024, with the same Y test as supportHumanDetect, so the two
        // methods return the same result for the same device.
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10024");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持镜像翻转
    public static boolean supportImageFlip(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Only Y under key 10015 counts; values such as true or 1 are treated as unsupported.
            String support = info.getOriginalDeviceFeature().get("10015");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 查看设备是否支持录像码流清晰度第三档
     */
    public static boolean supportRecordClarity(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Unlike the Y flags, key 10101 carries a level name, and only third_order in any
            // letter case returns true; any other level name returns false.
            String support = info.getOriginalDeviceFeature().get("10101");
            if("third_order".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持侦测选项
    public static boolean supportDetectionOption(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10025 with the Y test; a null device, null map or missing key all fall through
            // to false.
            String supportDetectionOption = info.getOriginalDeviceFeature().get("10025");
            if("Y".equalsIgnoreCase(supportDetectionOption)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持自定义系统语音功能
    public static final boolean supportCustomizedVoice(NewDeviceInfo info){
        // The final modifier on a static method only stops a subclass from declaring a method that
        // hides it; it has no effect on the answer, which comes from key 10027.
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String supportCustomizedVoice = info.getOriginalDeviceFeature().get("10027");
            if("Y".equalsIgnoreCase(supportCustomizedVoice)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持人体检测
    public static final boolean supportHumanDetect(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Shares key 10024 with supportFaceRecognition, so changing the key in one of them
            // without the other makes their answers diverge.
            String supportHumanDetect = info.getOriginalDeviceFeature().get("10024");
            if("Y".equalsIgnoreCase(supportHumanDetect)){
                result = true;
            }
        }
        return result;
    }
    ///查看设备是否支持声光告警开关
    public static boolean supportSoundFlashLightAlarm(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // The local variable name is reused from supportHumanDetect, but the key read here is
            // 10068, and that key alone decides this result.
            String supportHumanDetect = info.getOriginalDeviceFeature().get("10068");
            if("Y".equalsIgnoreCase(supportHumanDetect)){
                result = true;
            }
        }
        return result;
    }
    //查看设备是否支持唤醒
    public static boolean supportWakeup(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10011 with the Y test; an empty string stored under the key gives false like a
            // missing one.
            String supportWakeup = info.getOriginalDeviceFeature().get("10011");
            if("Y".equalsIgnoreCase(supportWakeup)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持白光亮度设置
    public static int supportLightingBrightnessSetting(NewDeviceInfo info){
        // Returns 0 when the device, the map or the key is absent, and also when parsing fails, so
        // 0 doubles as not supported.
        int result = 0;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Catches any Exception rather than only NumberFormatException, so a value such as
            // high is logged through printStackTrace and the method still returns 0; a value of 2
            // returns 2, and a value with surrounding spaces fails to parse and returns 0.
            try {
                String supportLightingBrightnessSetting = info.getOriginalDeviceFeature().get("10083");
                if(supportLightingBrightnessSetting != null){
                    result = Integer.parseInt(supportLightingBrightnessSetting);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    //查看设备是否支持黄光告警开关
    public static final boolean supportYellowLightControl(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10022; values are compared ignoring case, so y and Y both count.
            String support = info.getOriginalDeviceFeature().get("10022");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持白光模式
    public static final boolean supportWhiteLightModel(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10021 with the Y test; this is independent of supportYellowLightControl and
            // supportLightingBrightnessSetting, which read other keys.
            String support = info.getOriginalDeviceFeature().get("10021");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持区域侦测告警
    public static final boolean supportAreaDetectAlarm(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10020 with the Y test; any other value, including N, gives false.
            String support = info.getOriginalDeviceFeature().get("10020");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持变焦
    public static final boolean supportZoom(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10032 with the Y test; a null device is handled by the guard and returns false.
            String support = info.getOriginalDeviceFeature().get("10032");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持回放暂停
     public static boolean supportPlaybackPause(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10010; note that supportPlayStop reads a different key, 10066, so the two can
            // answer differently for one device.
            String support = info.getOriginalDeviceFeature().get("10010");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持双流量卡软切换
    public static boolean supportDoubleFlowCardSoftSwitch(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10084 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10084");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持智能联动
    public static boolean supportIntelligentLinkage(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10082 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10082");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持移动侦测算法开关设置
    public static boolean supportMotionDetectionSwitch(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10023 with the Y test; this flag is separate from supportDetectionOption, which
            // reads 10025.
            String support = info.getOriginalDeviceFeature().get("10023");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持电梯呼叫告警开关
    public static final boolean supportElevatorCallAlarmSwitch(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10002 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10002");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持全局告警
    public static final boolean supportGlobal(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10077 with the Y test; a missing entry gives false.
            String supportGlobal = info.getOriginalDeviceFeature().get("10077");
            if("Y".equalsIgnoreCase(supportGlobal)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 查看设备是否支持指示灯开关
     */
    public static boolean supportIndicatorLightSwitch(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10014 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10014");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }


    //判断设备是否是双摄对讲的对讲模型
    public static boolean intercomMode(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Accepts two values, double or single in any case; any other value, including Y,
            // returns false. isTalkSimplex reads the same key but accepts only single.
            String type = info.getOriginalDeviceFeature().get("10008");
            if("double".equalsIgnoreCase(type)||"single".equalsIgnoreCase(type)){
                result = true;
            }
        }
        return result;
    }
    /**
     * 查看设备是否支持最新的隐私遮挡功能
     */
    public static final boolean supportPrivacyMaskMode(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Reads the original feature map under key 10017, whereas privacyMaskMode reads the
            // map from getDeviceFeature, so the two can disagree for one device.
            String support = info.getOriginalDeviceFeature().get("10017");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    public static boolean privacyMaskMode(NewDeviceInfo info){
        boolean result = false;
        // Guards on getDeviceFeature rather than getOriginalDeviceFeature, so a device whose
        // original map is filled but whose other map is null gets false here.
        if(null != info && null != info.getDeviceFeature()){
            // Reading the value throws ClassCastException if the stored value is not a String. A null
            // value gives false.
            String support = info.getDeviceFeature().get("physical_privacy_cover");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }
    ///设置是否支持设备的云台
    public static boolean supportCloudPlatform(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10019 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10019");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///设置是否支持无声设备的判断
    public static boolean noVoiceDevice(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            Map<String,String> deviceFeature = deviceInfo.getOriginalDeviceFeature();
            // Both keys must hold N for true; if either is missing, or either is Y, the device is
            // not treated as voiceless. For example 10026 set to N with no 10028 entry gives
            // false.
            String support = deviceFeature.get("10026");
            String newSupport = deviceFeature.get("10028");
            if("N".equalsIgnoreCase(support) && "N".equalsIgnoreCase(newSupport)){
                result = true;
            }
        }
        return result;
    }


    /**
     * 查看设备是否支持声音告警开关设置
     */
    public static boolean supportOptionVoiceAlarm(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Shares key 10026 with noVoiceDevice; a Y here means noVoiceDevice returns false for
            // the same device.
            String support = info.getOriginalDeviceFeature().get("10026");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 查看设备是否支持一键配网配对码配置
     */
    public static boolean supportQrCodeBind(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            Map<String,String> deviceFeature = info.getOriginalDeviceFeature();
            String support = deviceFeature.get("10003");//老的支持一键配网的属性
            String newSupport = deviceFeature.get("10009");//新的支持一键配网的属性
            // Either key alone is enough; for example 10003 set to N with 10009 set to Y still
            // returns true, and two missing keys return false.
            if("Y".equalsIgnoreCase(support) || "Y".equalsIgnoreCase(newSupport)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 查看设备是否支持云台水平垂直拖动功能
     */
    public static final boolean supportWheelControlPtz(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support_18 = info.getOriginalDeviceFeature().get("10042");
            if("Y".equalsIgnoreCase(support_18) ){
                // Returns true directly instead of setting result; the outcome matches the other
                // flag methods, since every other path returns the initial false.
                return true;
            }
        }
        return result;
    }

    ///查看设备是否支持快退快进功能（本地和回放时间轴）
    public static boolean supportFastPlayback(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10043");
            // Any non-empty value except N in either case counts, so both a plain Y and a list
            // such as 4X|16X return true. This is the broadest reading of key 10043, which the
            // three playback-multiple methods below also parse.
            if(!TextUtils.isEmpty(support) && !"N".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持快退快进时，跟随本地手机时间
    public static boolean supportSyncPhoneTime(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10044 with the Y test; it is read independently of key 10043, so it can be Y
            // even when supportFastPlayback is false.
            String support = info.getOriginalDeviceFeature().get("10044");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///设置是否支持fake的PTZ control
    public static boolean supportFakePtzControl(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10045 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10045");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///设置当前设备是否标红
    public static boolean supportVideoMarkRed(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Decides from feature key 10037, while isVideoMarkRed decides from the device's local
            // properties; the two answers are independent.
            String support = info.getOriginalDeviceFeature().get("10037");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持多判预判功能支持
    public static boolean supportPredistribution(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10046 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10046");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //巡航
    //根据设备的特性设置是否支持巡航的添加和设置操作
    public static boolean supportCruiseSet(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10047 with the Y test; it is independent of supportPresetPosition, which reads
            // 10048.
            String support = info.getOriginalDeviceFeature().get("10047");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //预置位
    //根据当前设备查询当前的设备是否支持预置位功能
    public static boolean supportPresetPosition(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10048 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10048");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持位置跟踪设置设定
    public static boolean supportLocationTracking(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10114 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10114");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否为PIR模组
    public static boolean isPirModule(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10113");
            // Matches only the string 1; Y or 01 return false here, unlike the Y flags around it.
            if("1".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持直播和回放的同步回放功能
    public static boolean supportLivePlaybackSameChannel(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10049 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10049");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持回放时间轴暂停播放功能设置
    public static boolean supportPlayStop(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10066 with the Y test; see supportPlaybackPause, which reads 10010 instead.
            String support = info.getOriginalDeviceFeature().get("10066");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持回放时间轴播放位置初始化设置
    public static boolean supportPlaybackCursor(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10067 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get("10067");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备回放时间轴的清晰度是否支持第三档
    public static boolean supportClarity3(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10005 also feeds supportClarityAuto; since one value cannot equal both
            // third_order and Auto_third_order, at most one of the two returns true for a device.
            String support = info.getOriginalDeviceFeature().get("10005");
            if("third_order".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备回放时间轴的清晰度是否支持第三档自动档
    public static boolean supportClarityAuto(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10005");
            // Matching ignores case, so auto_third_order also counts, while third_order alone does
            // not.
            if("Auto_third_order".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //获取当前设备支持的快进快退的列表
    public static List<String> getSupportFastPlaybackMultipleList(NewDeviceInfo info){
        // Starts empty and always gets 1X appended last, so a null device, a null map or a missing
        // key yields the one-element list [1X].
        List<String> fastPlaybackMultipleList = new ArrayList<>();
        if(null != info && null != info.getOriginalDeviceFeature()){
            String fastPlaybackMultiple = info.getOriginalDeviceFeature().get("10043");
            // A non-empty value other than exactly "N" that names no multiple puts "16X" and "4X"
            // at the front of the list before the per-multiple checks below.
            if(!TextUtils.isEmpty(fastPlaybackMultiple) && !fastPlaybackMultiple.equals("N")
                    && !fastPlaybackMultiple.contains("X") && !fastPlaybackMultiple.contains("x")){
                // For example a value of Y gives [16X, 4X, 1X]. This branch needs the value to
                // contain neither X nor x, while the checks below need an X or x to match, so the
                // two blocks never both add entries and the list holds no duplicates.
                fastPlaybackMultipleList.add("16X");
                fastPlaybackMultipleList.add("4X");
            }
            // For a value of 16X|2x the block above is skipped and these checks add 16X and 2X but
            // not 4X, giving [16X, 2X, 1X]. The order of the three calls fixes the list from
            // fastest to slowest, whatever the order inside the stored value.
            if(!TextUtils.isEmpty(fastPlaybackMultiple)){
                if(isSupportFastPlaybackMultiple(info,"16")){
                    fastPlaybackMultipleList.add("16X");
                }
                if(isSupportFastPlaybackMultiple(info,"4")){
                    fastPlaybackMultipleList.add("4X");
                }
                if(isSupportFastPlaybackMultiple(info,"2")){
                    fastPlaybackMultipleList.add("2X");
                }
            }
        }
        // Added unconditionally and last, so callers can rely on a non-empty list whose final
        // entry is 1X.
        fastPlaybackMultipleList.add("1X");
        return fastPlaybackMultipleList;
    }

    //查看当前设备是否支持指定的快进快退的操作
    public static boolean isSupportFastPlaybackMultiple(NewDeviceInfo info, String multiple){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String fastPlaybackMultiple = info.getOriginalDeviceFeature().get("10043");
            if(null != fastPlaybackMultiple && !TextUtils.isEmpty(fastPlaybackMultiple)){
                // The pipe is escaped because String.split takes a regular expression, where an
                // unescaped | matches the empty string and would split between every character.
                String fastPlaybackMultipleList[] = fastPlaybackMultiple.split("\\|");
                for(String item:fastPlaybackMultipleList){
                    // An item counts when it contains the multiple followed by X or x anywhere, so
                    // matching is by substring rather than whole-item equality; the loop stops at
                    // the first hit. For a value of 4X|16X and multiple 16, the second item
                    // matches.
                    if(item.contains(multiple + "X") || item.contains(multiple + "x")){
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    //查看当前设备是否仅仅支持2x快进快退操作
    public static boolean onlySupport2XFastPlayBack(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String fastPlaybackMultiple = info.getOriginalDeviceFeature().get("10043");
            // Compares the whole stored value, so only 2x or 2X returns true; a list such as 2X|4X
            // returns false even though it includes 2X.
            if(!TextUtils.isEmpty(fastPlaybackMultiple) && "2x".equalsIgnoreCase(fastPlaybackMultiple)){
                result = true;
            }
        }
        return result;
    }

    //查看当前的网络类型是支持4g还是其他的
    public static boolean is4GDevice(NewDeviceInfo info){
        boolean result = false;
        if(null != info && null != info.getOriginalDeviceFeature()){
            // Key 10036 with the Y test; it is separate from key 10030 read by support4GDetail.
            String support = info.getOriginalDeviceFeature().get("10036");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断当前设备是否支持指定的推送模式设置
     */
    public static int SupportPushMessageType(NewDeviceInfo info){
        int result = -1;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10078");
            // A value such as 2 returns 2, and a non-numeric one throws NumberFormatException to
            // the caller, unlike supportLightingBrightnessSetting and getSupportMultiMotorType,
            // which catch parse failures.
            if(!TextUtils.isEmpty(support)){
                result = Integer.parseInt(support);
            }
        }
        return result;
    }

    /**
     * 判断设备是否支持声音告警类型
     */
    public static int SupportSoundAlarmType(NewDeviceInfo info){
        int result = -1;
        if(null != info && null != info.getOriginalDeviceFeature()){
            String support = info.getOriginalDeviceFeature().get("10079");
            // Same pattern under key 10079: -1 for null or empty, the parsed number otherwise, and
            // an uncaught NumberFormatException for non-numeric text.
            if(!TextUtils.isEmpty(support)){
                result = Integer.parseInt(support);
            }
        }
        return result;
    }

    /**
     * Key used only by support4GDetail; a device can report it without key 10036, so is4GDevice
     * and support4GDetail can differ.
     */
    private static final String NET_4G_DETAIL = "10030";
    public static boolean support4GDetail(NewDeviceInfo info){
        boolean result = false;
        if(info != null && null != info.getOriginalDeviceFeature()){
            if("Y".equalsIgnoreCase(info.getOriginalDeviceFeature().get(NET_4G_DETAIL))){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持查看当前4G的运营商和信号查看
    private static final String ERD_IPC_SUPPORTP2P_4GCARRIER_AND_SIGNAL = "10102";
    public static boolean isSupport4gcarrierAndSignalByTutkp2p(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Looks the key up inline through its constant; the Y test ignores case and
            // null-safety comes from calling equalsIgnoreCase on the literal.
            if("Y".equalsIgnoreCase(info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_4GCARRIER_AND_SIGNAL))){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持新版本横竖屏切换
    private static final String ERD_IPC_SUPPORTP2P_SCREEN_FLIPPING = "10092";
    public static boolean getScreenFlipping(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Despite the get prefix this returns a boolean flag, true only for Y under key 10092.
            if("Y".equalsIgnoreCase(info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SCREEN_FLIPPING))){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持回放时间轴智能算法开关
    private static final String ERD_SUPPORT_HIDE_SMART_ALGO_SWITCH = "10116";
    public static boolean getSupportHideSmartAlgoSwitch(NewDeviceInfo info){
        boolean result = false;
        String support = null;
        if(info != null && info.getOriginalDeviceFeature() != null){
            support = info.getOriginalDeviceFeature().get(ERD_SUPPORT_HIDE_SMART_ALGO_SWITCH);
        }
        // support stays null when the device or map is missing, and equalsIgnoreCase on a literal
        // handles that, so the test can sit outside the null guard. Both Y and 1 count here,
        // unlike most flags in this class.
        if("Y".equalsIgnoreCase(support) || "1".equalsIgnoreCase(support)){
            result = true;
        }
        return result;
    }


    //查看设备智慧录像功能的支持
    private static final String ERD_SUPPORT_SMARTRECORD = "10115";
    public static boolean getSupportSmartRecord(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            String supportSmartRecord = info.getOriginalDeviceFeature().get(ERD_SUPPORT_SMARTRECORD);
            // Accepts Y or 1 under key 10115; any other value, such as N or 0, gives false.
            if("Y".equalsIgnoreCase(supportSmartRecord)||"1".equalsIgnoreCase(supportSmartRecord)){
                result = true;
            }
        }
        return result;
    }

    //查看设备智慧录像算法的支持
    private static final String ERD_SMARTRECORD_SUPPORT_ALGORITHM = "10119";
    public static Integer getSmartRecordSupportAlgorithm(NewDeviceInfo info){
        // A boxed Integer defaulting to -1; every path returns a non-null value, either -1 or the
        // parsed number.
        Integer result = -1;
        String support = null;
        if(info != null && info.getOriginalDeviceFeature() != null){
            support = info.getOriginalDeviceFeature().get(ERD_SMARTRECORD_SUPPORT_ALGORITHM);
        }
        // Parsing runs only for a non-empty value, and a non-numeric one throws
        // NumberFormatException out of this method.
        if(!TextUtils.isEmpty(support)){
            result = Integer.parseInt(support);
        }
        return result;
    }

    // 算法库支持
    private final static String ERD_SUPPORT_IPC_SETTING_ALGO_STORE = "10098";
    public static boolean supportAlgoStore(NewDeviceInfo info) {
        boolean result = false;
        if (info != null && info.getOriginalDeviceFeature() != null) {
            // Key 10098 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_SUPPORT_IPC_SETTING_ALGO_STORE);
            if ("Y".equalsIgnoreCase(support)) {
                result = true;
            }
        }
        return result;
    }

    // 超级云盘 -- 事件录像结束时间的支持
    private final static String ERD_SUPPORT_SUPER_CYPRESS_EVENT_END_TIME = "10087";
    public static boolean supportEventEndTime(NewDeviceInfo info) {
        boolean result = false;
        if (info != null && info.getOriginalDeviceFeature() != null) {
            // Key 10087 with the Y test; it is read independently of supportTimeCursor, which uses
            // 10086.
            String support = info.getOriginalDeviceFeature().get(ERD_SUPPORT_SUPER_CYPRESS_EVENT_END_TIME);
            if ("Y".equalsIgnoreCase(support)) {
                result = true;
            }
        }
        return result;
    }

    // 超级云盘 -- 时间轴精细度提升的支持
    private final static String ERD_SUPPORT_SUPER_CYPRESS_TIME_CURSOR = "10086";
    public static boolean supportTimeCursor(NewDeviceInfo info) {
        boolean result = false;
        if (info != null && info.getOriginalDeviceFeature() != null) {
            // Key 10086 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_SUPPORT_SUPER_CYPRESS_TIME_CURSOR);
            if ("Y".equalsIgnoreCase(support)) {
                result = true;
            }
        }
        return result;
    }

    //告警推送时间段设置，固定返回支持
    public static boolean supportAlarmPushTimePeriodSet(NewDeviceInfo info) {
        // Returns true without reading info, so a null device also gets true.
        return true;
    }

    //查看当前设备是否支持告警推送多时间段设置
    public static final boolean supportAlarmPushMultiTimePeroidSet(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10038 with the Y test; unlike supportAlarmPushTimePeriodSet, this answer does
            // depend on the device.
            String support = info.getOriginalDeviceFeature().get("10038");
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查询系当前设备是否支持新的消息通知查询，针对P2P协议，主要支持配置任意时间段来判断是否需要推送信息
    private static final String ERD_IPC_SUPPORTP2P_ALARMPUSHTIMERANGE_NEWCALCULATION = "10056";
    public static boolean supportNewAlarmPushTimePeriodSet(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10056 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_ALARMPUSHTIMERANGE_NEWCALCULATION);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查询系当前设备是否支持新的录像查询&&支持第三代清晰度设置
    private static final String ERD_IPC_SUPPORTP2P_VIDEOTIMERANGE_NEWCALCULATION = "10057";
    public static boolean supportNewVideoTimePeriodSet(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10057 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_VIDEOTIMERANGE_NEWCALCULATION);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查询当前设备是否支持多重录像时间段设置，主要维度时间段维度；
    private static final String ERD_IPC_SUPPORTP2P_RECORDTIMERANGE_COMPAIER = "10040";
    public static final boolean supportRecordMultiTimePeroidSet(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10040 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_RECORDTIMERANGE_COMPAIER);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //当前设备是否支持夜灯灯光模式多时间段设置
    private static final String ERD_IPC_SUPPORTP2P_NIGHTLIGHT_COMPAIER = "10041";
    public static final boolean supportLightMultiTimePeroidSet(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10041 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_NIGHTLIGHT_COMPAIER);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查询当前设备是否支持人形追踪时间的多段设置
    private final static String ERD_IPC_SUPPORTP2P_PERSONTRACK_COMPAIER = "10039";
    public static final boolean supportPersonTrack(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10039 with the Y test; it is separate from the auto-tracking flag read by
            // isSupportAutoTracking under 10004.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_PERSONTRACK_COMPAIER);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///判断事件录像支持时间选择时多天的支持设置
    private final static String ERD_IPC_SUPPORTP2P_FULLDAYVID_EOMPAIER = "10034";
    public static final boolean supportEventVideoFullDayVideoSet(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10034 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_FULLDAYVID_EOMPAIER);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持第一路继电器,控制设备的开关以及状态的控制
    private static final String ERD_IPC_SUPPORTP2P_SUPPORT_ONE_RELAY = "10033";
    public static final boolean supportRelaySwitchOne(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10033 with the Y test; the second relay is read separately by
            // supportRelaySwitchTwo.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SUPPORT_ONE_RELAY);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //第二路继电器的支持设置
    private final static String ERD_IPC_SUPPORTP2P_SUPPORT_TWO_RELAY = "10035";
    public static final boolean supportRelaySwitchTwo(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10035 with the Y test; its answer does not depend on supportRelaySwitchOne.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SUPPORT_TWO_RELAY);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //查看设备是否支持图片质量300W抓拍
    private static final String ERD_IPC_SUPPORTP2P_IDSTANDARD_600W = "10063";
    public static boolean supportScreenshot3MillionPixels(NewDeviceInfo info) {
        boolean result = false;
        if (info != null && info.getOriginalDeviceFeature() != null) {
            // Reads key 10063 through the constant declared just above; only Y in either case
            // counts.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_IDSTANDARD_600W);
            if ("Y".equalsIgnoreCase(support) ) {
                result = true;
            }
        }
        return result;
    }

    ///查看设备是否支持图片质量500W的抓拍
    private static final String ERD_IPC_SUPPORTP2P_IDSTANDARD_500W = "10070";
    public static boolean supportScreenshot5MillionPixels(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10070 with the Y test; independent of the 10063 flag above, so both can be true.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_IDSTANDARD_500W);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看当前设备的是否支持安全特性增强的功能
    private static final String ERD_IPC_DEVICE_SUPPORT_SECURITY = "10069";
    public static boolean supportSecurityEnhance(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10069 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_SECURITY);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看当前的设备预翻页的开关
    private static final String ERD_IPC_SUPPORTP2P_SLIDINGMULTI_SWITCH = "10052";
    public static boolean supportSlidingMultipleSwitch(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10052 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SLIDINGMULTI_SWITCH);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查询设备是否支持云台复位功能
    private static final String ERD_IPC_SUPPORTP2P_SUPPORT_PTZRESET = "10051";
    public static boolean supportPtzReset(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10051 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SUPPORT_PTZRESET);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///设置当前的设备是否支持重启设置功能
    private static final String ERD_IPC_SUPPORTP2P_SUPPORT_TIMINGREBOOT = "10058";
    public static boolean supportTimingReboot(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10058 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SUPPORT_TIMINGREBOOT);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看当前设备是否支持警戒报警时间时间段的设置，这个包含灯光和声音的设置
    private static final String ERD_IPC_SUPPORTP2P_SOUNDALARM_COMPAIER = "10054";
    public static boolean supportSoundAlarmPeriodSet(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10054 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_SUPPORTP2P_SOUNDALARM_COMPAIER);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    //当前设备是否支持白光时间段选择设置
    private final static String ERD_IPC_SUPPORT_NEW_WHITE_TIME_SETTING = "10076";
    public static final boolean supportNewWhiteLightTimeSet(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10076 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_SUPPORT_NEW_WHITE_TIME_SETTING);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否支持音量设置
     */
    private final static String ERD_IPC_DEVICE_SUPPORT_VOLUME = "10081";
    public static final boolean supportVolumeSetting(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10081 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_VOLUME);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否开启设备的低功耗模式
     */
    private final static String ERD_IPC_DEVICE_SUPPORT_LOW_POWER_CONSUMPTION = "10073";
    public static boolean supportNewFirmwareWithLowPowerConsumption(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10073 with the Y test; the two low-power settings below read their own keys,
            // 10071 and 10072.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_LOW_POWER_CONSUMPTION);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }


    /**
     * 是否支持低功耗省电模式的设置
     */
    private final static String ERD_IPC_DEVICE_SUPPORT_LOW_POWER_NODETECTION = "10071";
    public static boolean supportLowPowerPowerSavingMode(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10071 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_LOW_POWER_NODETECTION);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否支持低功耗侦测灵敏度的设置
     */
    private final static String ERD_IPC_DEVICE_SUPPORT_LOW_POWER_CONSUMPTION_LOW_HEART = "10072";
    public static boolean supportLowPowerPowerDetectionSensitivity(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10072 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_DEVICE_SUPPORT_LOW_POWER_CONSUMPTION_LOW_HEART);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;

    }

    //查看当前设备是否支持WiFi检测
    private static final String ERD_IPC_XU_BIAN_SETTING = "10080";
    public static final boolean SupportWifiDetect(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Reads key 10080 through the constant above; only Y in either case counts.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_XU_BIAN_SETTING);
            if("Y".equalsIgnoreCase(support)){
               result = true;
            }
        }
        return result;
    }

    //查看当前设备是否存在马达电机校准功能
    private static final String ERD_IPC_MOTOR_SETTING = "10089";
        public static int getSupportMultiMotorType(NewDeviceInfo info){
        int type = 0;
        if(info != null && info.getOriginalDeviceFeature() != null){
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_MOTOR_SETTING);
            // Returns 0 for absent, empty or non-numeric values, since NumberFormatException is
            // caught and mapped back to 0; for example 2 returns 2 and abc returns 0.
            if(!TextUtils.isEmpty(support) && null != support){
                try {
                    type = Integer.parseInt(support);
                } catch (NumberFormatException e) {
                    type = 0;
                }
            }
        }
        return type;
    }

    ///查看当前的设备是否支持关闭夜视模式
    private static final String ERD_IPC_NEW_EXPOSURE_MODE = "10106";
    public static boolean supportTurnOffNightMode(NewDeviceInfo deviceInfo){
        boolean result = false;
        if(null != deviceInfo && null != deviceInfo.getOriginalDeviceFeature()){
            // Key 10106 with the Y test; a missing entry gives false.
            String support = deviceInfo.getOriginalDeviceFeature().get(ERD_IPC_NEW_EXPOSURE_MODE);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看当前设备是否支持HDR模式的开启设置
    private static final String ERD_IPC_HDR_MODEL = "10088";
    public static boolean supportHdrMode(NewDeviceInfo info){
        boolean result = false;
        if(info != null && info.getOriginalDeviceFeature() != null){
            // Key 10088 with the Y test; a missing entry gives false.
            String support = info.getOriginalDeviceFeature().get(ERD_IPC_HDR_MODEL);
            if("Y".equalsIgnoreCase(support)){
                result = true;
            }
        }
        return result;
    }

    ///查看监控图标是否标红
    public static boolean isVideoMarkRed(NewDeviceInfo info){
        boolean result = false;
        // Requires the device, its nested device info and that info's local properties all to be
        // non-null; any missing link gives false.
        if(info != null && info.getDeviceInfo() != null && info.getDeviceInfo().getLocalProperties() != null){
            String support = info.getDeviceInfo().getLocalProperties().getVideo_standard_red();
            // Uses case-sensitive equals against 1, so Y or true do not count.
            if("1".equals(support)){
                result = true;
            }
        }
        return result;
    }


    ///是否是单工对讲
    public static boolean isTalkSimplex(NewDeviceInfo info){
        // Both branches sit behind the feature-map null check, so even a model match returns false
        // when the map is null. The model string is compared with case-sensitive equals, while
        // single under key 10008 is compared ignoring case; double, which intercomMode accepts, is
        // rejected here.
        return info != null && info.getOriginalDeviceFeature() != null &&
                ("single".equalsIgnoreCase(info.getOriginalDeviceFeature().get("10008")) ||
                        "JA-A10".equals(info.getDeviceModel()));
    }

}
