/*
 * Builds and launches the Intents that move between the door-lock screens and a few shared
 * device-setting screens. Nearly every static method creates an Intent for one target activity,
 * stores its arguments as extras under fixed string keys (chiefly "DEVICE_INFO",
 * "LOCK_DOOR_USER_INFO", "DEVICE_ID" and LockConstant names) and starts it from the given activity
 * or context. Methods that call startActivityForResult pass a fixed request code, so the caller's
 * onActivityResult must match on that number; the others send nothing back. Each target activity
 * must read the same keys with compatible types. The only shared state is the public static
 * SYNC_DEV_DATA flag, which starts false and keeps its value across the whole process until some
 * caller changes it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp;
import com.belvirex.common.bean.FirmwareUpdateResponse.FirmwareUpdateInfo;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.AlarmFrequencyPushActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.VersionsUpgradleActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddDevSuccessNameActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddNewPwdSuccessActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddNewTempPwdActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddNewVisitorPwdActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddUserInfoFailedActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddUserInfoSuccessActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockChooseFingerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockChooseHandActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDetectionAlarmSettingsActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorCloudPlayBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorLingSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockHasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputFaceIntroduceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputFingerPrintIntroduceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputForceFingerIntroduceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputManagerPwdActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputPalmVeinIntroduceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputPwdActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputTempPwdActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockInputUserNameActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockIntelligentAlgorithmActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockMultVolumeSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockNightSettingsActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockOutDoorRemindActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockPowerManagerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockPushTypeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockScreenSettingsActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockShouldResetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockStartInputDoorCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockStartInputFaceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockStartInputFingerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockStartInputPalmVeinActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockTempPwdListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockUserDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockUserManagerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockVolumeSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse.LockUserInfo;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

import java.util.HashMap;

/**
 * Intent 跳转工具类
 * 管理门锁相关 Activity 跳转参数传递逻辑
 */
public class IntentUtil {

    // 标记：是否需要同步设备数据
    public static boolean SYNC_DEV_DATA = false;

    // ==================== MBQ 门锁跳转 ====================

    /**
     * 进入 MBQ 门锁详情页
     */
    public static void enterMBQLockDetail(Activity activity, NewDeviceInfo deviceInfo, boolean fromFirstBind) {
        // Opens the detail screen with plain startActivity, so no result comes back to the caller.
        // deviceInfo and the first-bind flag are put straight on the Intent rather than through a
        // Bundle, but they land in the same extras map that the receiver reads.
        Intent intent = new Intent(activity, MBQLockDetailActivity.class);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        // fromFirstBind is stored under LockConstant.INTENT_FROM_MBQ_FIRST_BIND. Several methods
        // below fill in the same key, so one read on the receiving side covers every entry path.
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromFirstBind);
        activity.startActivity(intent);
    }
    /**
     * 进入 MBQ 门锁设置页
     */
    public static void enterMBQDeviceSettingActivity(Activity activity, NewDeviceInfo deviceInfo,
                                                     BluetoothDevice bleDevice, int electric) {
        // Putting deviceInfo into a Bundle and merging it with putExtras gives the receiver the
        // same "DEVICE_INFO" extra that a direct putExtra would. Both styles are mixed throughout
        // this class, and the receiver reads the key the same way in either case.
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        Intent activityIntent = new Intent();
        activityIntent.putExtras(pBundle);
        // The BluetoothDevice travels under "bluetoothDevice" and the electric value under
        // INTENT_ELECTRIC. A null bleDevice is still written, so the key exists but its value is
        // null.
        activityIntent.putExtra("bluetoothDevice", bleDevice);
        activityIntent.putExtra(LockConstant.INTENT_ELECTRIC, electric);
        // The component and the extras are separate parts of the Intent, so calling setClass after
        // the extras are filled sends the same thing as setting the class first.
        activityIntent.setClass(activity, MBQLockSettingActivity.class);
        // Request code 25 is what the caller's onActivityResult sees when this settings screen
        // returns. The same number is also the last argument passed to
        // MixStacksManager.rout2DeviceSettingPage in enterNewDeviceSettingActivity.
        activity.startActivityForResult(activityIntent, 25);
    }
    /**
     * 进入门锁详情页
     */
    public static void enterLockDetailActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("DEVICE_INFO", deviceInfo);
        // isLocalMonitor is always false from this entry point. Because false is also the default
        // for getBoolean, the receiver reads false whether or not the key is present.
        mBundle.putBoolean("isLocalMonitor", false);
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        intent.setClass(activity, LockDetailActivity.class);
        // This screen returns to the caller under request code 775, which no other method in this
        // class uses.
        activity.startActivityForResult(intent, 775);
    }


    // ==================== 设备配置页跳转 ====================

    /**
     * 进入门铃设置页
     */
    public static void enterLockDoorLingSettingActivity(Activity activity, NewDeviceInfo deviceInfo) {
        // Each settings entry from here to enterLockOutDoorRemindActivity has the same shape: an
        // explicit Intent, deviceInfo in a Bundle under "DEVICE_INFO", and startActivityForResult.
        // Every screen in the group has its own request code except the two volume screens.
        Intent lingIntent = new Intent(activity, LockDoorLingSettingActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        lingIntent.putExtras(gg);
        // Code 33 marks a return from the door-bell setting screen.
        activity.startActivityForResult(lingIntent, 33);
    }

    /**
     * 进入音量设置页
     */
    public static void enterLockVolumeSettingActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent volumeIntent = new Intent(activity, LockVolumeSettingActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        volumeIntent.putExtras(gg);
        // Code 24 is shared with enterLockMultVolumeSettingActivity, so the request code alone
        // does not tell the caller which volume screen was open when the result arrives.
        activity.startActivityForResult(volumeIntent, 24);
    }

    /**
     * 进入多功能音量设置页
     */
    public static void enterLockMultVolumeSettingActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent lockMultVolumeSettingActivity = new Intent(activity, LockMultVolumeSettingActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        lockMultVolumeSettingActivity.putExtras(gg);
        // This uses the same request code 24 as the single volume screen above, so on return the
        // two screens are indistinguishable by code.
        activity.startActivityForResult(lockMultVolumeSettingActivity, 24);
    }

    /**
     * 进入 MBQ 检测报警设置页
     */
    public static void enterDetectionAlarmSettingsActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(activity, LockDetectionAlarmSettingsActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        intent.putExtras(gg);
        // Codes 21, 18, 22, 23, 35 and 32 in this group each map one screen to its return.
        // Changing a code here means changing the matching check in the caller's onActivityResult
        // as well.
        activity.startActivityForResult(intent, 21);
    }

    /**
     * 进入 MBQ 智能算法设置页
     */
    public static void enterLockIntelligentAlgorithmActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(activity, LockIntelligentAlgorithmActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        intent.putExtras(gg);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * 进入 MBQ 夜间模式设置页
     */
    public static void enterLockNightSettingsActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent nightIntent = new Intent(activity, LockNightSettingsActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        nightIntent.putExtras(gg);
        // Code 22 is the return code for the night settings screen. As with its neighbours,
        // deviceInfo is sent even when it is null.
        activity.startActivityForResult(nightIntent, 22);
    }

    /**
     * 进入 MBQ 电源管理设置页
     */
    public static void enterLockPowerManagerActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent powerManagerIntent = new Intent(activity, LockPowerManagerActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        powerManagerIntent.putExtras(gg);
        activity.startActivityForResult(powerManagerIntent, 23);
    }

    /**
     * 进入门锁屏幕设置页
     */
    public static void enterLockScreenSettingsActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(activity, LockScreenSettingsActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        intent.putExtras(gg);
        activity.startActivityForResult(intent, 35);
    }

    /**
     * 进入出门提醒设置页
     */
    public static void enterLockOutDoorRemindActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent lockOutDoorRemindActivity = new Intent(activity, LockOutDoorRemindActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        lockOutDoorRemindActivity.putExtras(gg);
        activity.startActivityForResult(lockOutDoorRemindActivity, 32);
    }


    // ==================== 密码相关跳转 ====================

    /**
     * 进入设备管理员输入密码页面
     * @param activity 当前activity
     * @param deviceInfo 设备信息
     * @param mapData 需要传递的map数据
     * @param pwdType 密码类型
     */
    public static void enterLockMBQInputManagerPwdActivity(Activity activity, NewDeviceInfo deviceInfo,
                                                           HashMap<String, Object> mapData, int pwdType) {
        // mapData is stored with putSerializable, which compiles because HashMap is Serializable.
        // Every value in the map must also be something the platform can write into a Parcel
        // (Serializable values qualify), or starting the activity fails.
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        pBundle.putSerializable("MAP_DATA", mapData);
        Intent activityIntent = new Intent();
        activityIntent.putExtras(pBundle);
        // pwdType goes under INTENT_PWD_TYPE, the key that the other password-entry methods in
        // this section also use.
        activityIntent.putExtra(LockConstant.INTENT_PWD_TYPE, pwdType);
        activityIntent.setClass(activity, LockInputManagerPwdActivity.class);
        // Plain startActivity is used, so this screen returns no result code to the caller.
        activity.startActivity(activityIntent);
    }

    /**
     * 进入添加一次性密码页面
     * @param activity 当前activity
     * @param deviceInfo 设备信息
     * @param pwdType 密码类型
     */
    public static void enterAddOneTimePwdActivity(Activity activity, NewDeviceInfo deviceInfo, int pwdType) {
        // The one-time and visitor variants both open LockInputTempPwdActivity. Entered through
        // this method, the five time keys that the visitor variant adds are simply absent.
        Intent addOneTimePwdIntent = new Intent(activity, LockInputTempPwdActivity.class);
        addOneTimePwdIntent.putExtra("DEVICE_INFO", deviceInfo);
        addOneTimePwdIntent.putExtra(LockConstant.INTENT_PWD_TYPE, pwdType);
        activity.startActivity(addOneTimePwdIntent);
    }

    /**
     * 进入输入访客密码页面（带有效期及周期时间）
     */
    public static void enterAddVisitorPwdActivity(Activity activity, NewDeviceInfo deviceInfo, int pwdType, String effectiveTime, String expiredTime, String week, String startTime, String endTime) {
        Intent addVisitorPwdIntent = new Intent(activity, LockInputTempPwdActivity.class);
        addVisitorPwdIntent.putExtra("DEVICE_INFO", deviceInfo);
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_TYPE, pwdType);
        // The five validity strings are passed through unchanged with no parsing or checks. A null
        // argument stores a null value under its key.
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_EFFECTIVE_TIME, effectiveTime);
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_EXPIRED_TIME, expiredTime);
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_WEEK, week);
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_START_TIME, startTime);
        addVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_END_TIME, endTime);
        activity.startActivity(addVisitorPwdIntent);
    }

    /**
     * 进入添加访客密码页面
     */
    public static void enterAddNewVisitorPwdActivity(Activity activity, NewDeviceInfo deviceInfo, int pwdType) {
        // Unlike the two methods above, this opens LockAddNewVisitorPwdActivity, with only the
        // device info and the password type.
        Intent addNewVisitorPwdIntent = new Intent(activity, LockAddNewVisitorPwdActivity.class);
        addNewVisitorPwdIntent.putExtra("DEVICE_INFO", deviceInfo);
        addNewVisitorPwdIntent.putExtra(LockConstant.INTENT_PWD_TYPE, pwdType);
        activity.startActivity(addNewVisitorPwdIntent);
    }

    /**
     * 进入添加新的临时密码界面
     * @param activity 当前activity
     * @param deviceInfo 设备信息
     * @param tempPwdCount 临时密码数量
     */
    public static void enterAddNewTempPwdActivity(Activity activity, NewDeviceInfo deviceInfo, int tempPwdCount) {
        Intent addNewTempPwdintent = new Intent(activity, LockAddNewTempPwdActivity.class);
        // Unlike most methods here, a null deviceInfo is guarded. When it is null, no
        // "DEVICE_INFO" key is written at all instead of a key holding null.
        if (deviceInfo != null) {
            Bundle mBundle2 = new Bundle();
            mBundle2.putSerializable("DEVICE_INFO", deviceInfo);
            addNewTempPwdintent.putExtras(mBundle2);
        }
        // tempPwdCount is always sent, including 0, so the absence of the key never signals a
        // missing count.
        addNewTempPwdintent.putExtra(LockConstant.INTENT_EFFECT_TEMP_PWD_COUNT, tempPwdCount);
        activity.startActivity(addNewTempPwdintent);
    }

    /**
     * 进入输入密码页面
     * @param activity 当前activity
     * @param deviceInfo 设备信息
     * @param userInfo 用户信息
     */
    public static void enterLockInputPwd(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        // When userInfo is null, the key is left out of the Bundle. The receiver's lookup then
        // yields null, and containsKey reports false.
        Intent intent = new Intent(activity, LockInputPwdActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 进入输入密码页面（带设备ID）
     */
    public static void enterLockInputPwd(Activity activity, NewDeviceInfo deviceInfo, String mbqDevId, LockUserInfo userInfo) {
        // This overload adds mbqDevId under "DEVICE_ID". Although it is stored with
        // putSerializable, getString still reads it, because the stored value is a String.
        Intent intent = new Intent(activity, LockInputPwdActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_ID", mbqDevId);
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 进入开始输入门禁卡页面
     */
    public static void enterStartInputDoorCardActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockStartInputDoorCardActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 进入开始输入指纹页面
     */
    public static void enterStartInputFingerActivity(Activity activity, int whichFinger, boolean isForceFinger, boolean isLeftHand, NewDeviceInfo deviceInfo, LockUserInfo userInfo, boolean fromMBQFirstBind, String mbqDevId) {
        // The finger index, hand and force-finger flags go directly on the Intent, and then the
        // Bundle with device and user info is merged. The keys do not overlap, so the order of the
        // merge changes nothing.
        Intent intent = new Intent(activity, LockStartInputFingerActivity.class);
        intent.putExtra(LockConstant.INTENT_WHICH_FINGER, whichFinger);
        intent.putExtra(LockConstant.INTENT_WHICH_HAND, isLeftHand);
        intent.putExtra(LockConstant.INTENT_FORCE_FINGER, isForceFinger);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        intent.putExtra("DEVICE_ID", mbqDevId);
        // Request codes 39, 38, 37 and 36 belong to the start-input, choose-finger, choose-hand
        // and fingerprint-introduce screens, so a caller can tell which fingerprint step returned.
        activity.startActivityForResult(intent, 39);
    }

    /**
     * 进入 MBQ 选择手指页面
     */
    public static void enterChooseFingerActivity(Activity activity, boolean isLeftHand, boolean isForceFinger, NewDeviceInfo deviceInfo, boolean fromMBQFirstBind, String mbqDevId, LockUserInfo userInfo) {
        // This sends the same extras as enterStartInputFingerActivity minus INTENT_WHICH_FINGER,
        // so the receiver gets its own default for that key.
        Intent intent = new Intent(activity, LockChooseFingerActivity.class);
        intent.putExtra(LockConstant.INTENT_WHICH_HAND, isLeftHand);
        intent.putExtra(LockConstant.INTENT_FORCE_FINGER, isForceFinger);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        // Here the single values are added before putExtras(gg). The Bundle holds only DEVICE_INFO
        // and LOCK_DOOR_USER_INFO, so the later merge overwrites no key.
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        intent.putExtra("DEVICE_ID", mbqDevId);
        intent.putExtras(gg);
        activity.startActivityForResult(intent, 38);
    }

    /**
     * 进入 MBQ 选择哪只手的手指页面
     */
    public static void enterChooseHandActivity(Activity activity, boolean isForceFinger, NewDeviceInfo deviceInfo, boolean fromMBQFirstBind, String mbqDevId, LockUserInfo userInfo) {
        Intent in = new Intent(activity, LockChooseHandActivity.class);
        // Of the hand and finger choices, only the force-finger flag is sent. The hand and finger
        // keys are absent.
        in.putExtra(LockConstant.INTENT_FORCE_FINGER, isForceFinger);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        in.putExtras(gg);
        in.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        in.putExtra("DEVICE_ID", mbqDevId);
        activity.startActivityForResult(in, 37);
    }

    /**
     * 输入指纹介绍页面
     */
    public static void enterFingerPrintIntroduceActivity(Activity activity, NewDeviceInfo deviceInfo, boolean fromMBQFirstBind, String mbqDevId, LockUserInfo userInfo) {
        // The introduce screen gets the device, the optional user, the first-bind flag and the
        // device id, but none of the finger or hand selections.
        Intent in = new Intent(activity, LockInputFingerPrintIntroduceActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        in.putExtras(gg);
        in.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        in.putExtra("DEVICE_ID", mbqDevId);
        activity.startActivityForResult(in, 36);
    }

    /**
     * 进入开始输入手掌页面
     */
    public static void enterStartInputPalmVeinActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        // The palm-vein and face start screens use plain startActivity, unlike the fingerprint
        // steps, so the caller gets no result code from them.
        Intent intent = new Intent(activity, LockStartInputPalmVeinActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 进入开始输入人脸页面
     */
    public static void enterStartInputFaceActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockStartInputFaceActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 输入手掌静脉介绍页面
     */
    public static void enterInputPalmVeinIntroduceActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        // The three introduce screens from here on (palm vein, face, force finger) each get the
        // same two extras and no result code.
        Intent intent = new Intent(activity, LockInputPalmVeinIntroduceActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 输入人脸介绍页
     */
    public static void enterInputFaceIntroduceActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockInputFaceIntroduceActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 输入强制指纹介绍页
     */
    public static void enterInputForceFingerIntroduceActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockInputForceFingerIntroduceActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }


    // ==================== 现有密码列表跳转 ====================

    /**
     * 现有临时密码列表页
     */
    public static void enterTempPwdListActivity(Activity activity, NewDeviceInfo deviceInfo) {
        // Only "DEVICE_INFO" is sent to the temporary password list, and the screen is started
        // without a result code.
        Intent mbqLockSettingIntent = new Intent(activity, LockTempPwdListActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        mbqLockSettingIntent.putExtras(gg);
        activity.startActivity(mbqLockSettingIntent);
    }


    // ==================== 用户相关跳转 ====================

    /**
     * 进入用户管理列表页
     */
    public static void enterLockUserManagerActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        Intent activityIntent = new Intent();
        activityIntent.putExtras(pBundle);
        activityIntent.setClass(activity, LockUserManagerActivity.class);
        // Code 49 identifies a return from the user management list.
        activity.startActivityForResult(activityIntent, 49);
    }

    /**
     * 修改用户名页面
     */
    public static void enterLockInputUserNameActivity(Activity activity, int pwdType, String mbqDevId, NewDeviceInfo deviceInfo, boolean changeNickName, LockUserInfo userInfo) {
        // pwdType is sent under the plain key "type" rather than a LockConstant key, along with
        // CHANGE_NICKNAME. Both overloads return under code 125.
        Intent intent = new Intent(activity, LockInputUserNameActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        intent.putExtra("type", pwdType);
        intent.putExtra("DEVICE_ID", mbqDevId);
        intent.putExtra(LockConstant.CHANGE_NICKNAME, changeNickName);
        activity.startActivityForResult(intent, 125);
    }

    /**
     * This overload leaves out CHANGE_NICKNAME, so the receiver reads its default for that key.
     * Otherwise it matches the six-argument version, including request code 125.
     */
    public static void enterLockInputUserNameActivity(Activity activity, int pwdType, String mbqDevId, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockInputUserNameActivity.class);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        intent.putExtra("type", pwdType);
        intent.putExtra("DEVICE_ID", mbqDevId);
        activity.startActivityForResult(intent, 125);
    }

    /**
     * 进入用户详情页
     */
    public static void enterLockUserDetailActivity(Activity activity, NewDeviceInfo deviceInfo, int pwdType, int pwdId, int whichFinger, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockUserDetailActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, if LockUserDetailActivity is already in the task, the
        // activities above it are closed and that instance receives the Intent through onNewIntent
        // instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle pBundle = new Bundle();
        if (deviceInfo != null) {
            pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        }
        if (userInfo != null) {
            pBundle.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        // pwdType, pwdId and whichFinger are ints and are always sent, so a 0 reaches the receiver
        // as a real value rather than as an absent key.
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_ID, pwdId);
        intent.putExtra(LockConstant.INTENT_WHICH_FINGER, whichFinger);
        intent.putExtras(pBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This overload returns under code 34 and the shorter one under 126, so the caller can
        // tell which entry point opened the detail screen.
        activity.startActivityForResult(intent, 34);
    }

    /**
     * The shorter overload always stores deviceInfo, even when null, and sends no password type,
     * id or finger. It shares the CLEAR_TOP and SINGLE_TOP behaviour described above.
     */
    public static void enterLockUserDetailActivity(Activity activity, NewDeviceInfo deviceInfo, LockUserInfo userInfo) {
        Intent intent = new Intent(activity, LockUserDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        if (userInfo != null) {
            pBundle.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(pBundle);
        activity.startActivityForResult(intent, 126);
    }


    // ==================== 结果页跳转 ====================

    /**
     * 直接进入添加门锁成功页
     */
    public static void enterLockAddDevSuccessNameActivity(Activity activity, String mbqDevId, String mac, BluetoothDevice bluetoothDevice, int electric, String pairingCode) {
        // The electric argument is stored under "LOCK_DEVICE_TYPE", not under INTENT_ELECTRIC as
        // in enterMBQDeviceSettingActivity, so the success screen must read it from that key.
        Bundle pBundle = new Bundle();
        pBundle.putString("DEVICE_MAC", mac);
        pBundle.putString("DEVICE_ID", mbqDevId);
        pBundle.putInt("LOCK_DEVICE_TYPE", electric);
        pBundle.putString("LOCK_PAIRING_CODE", pairingCode);
        Intent activityIntent = new Intent();
        activityIntent.putExtras(pBundle);
        // The Bluetooth device goes on the Intent directly, next to the Bundle strings. The screen
        // starts without a result code.
        activityIntent.putExtra("bluetoothDevice", bluetoothDevice);
        activityIntent.setClass(activity, LockAddDevSuccessNameActivity.class);
        activity.startActivity(activityIntent);
    }

    /**
     * 添加用户信息成功页
     */
    public static void enterAddUserInfoSuccessActivity(Activity activity, String title, String desc, String addType, int pwdType, int pwdId, NewDeviceInfo deviceInfo, String mbqDevId, LockUserInfo userInfo) {
        // title and desc reach the success screen under INTENT_TITLE and INTENT_CONTENT. addType
        // is a String under INTENT_ADD_USER_SUCCESS_TYPE.
        Intent intent = new Intent(activity, LockAddUserInfoSuccessActivity.class);
        intent.putExtra(LockConstant.INTENT_TITLE, title);
        intent.putExtra(LockConstant.INTENT_CONTENT, desc);
        intent.putExtra(LockConstant.INTENT_ADD_USER_SUCCESS_TYPE, addType);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_ID, pwdId);
        intent.putExtra("DEVICE_ID", mbqDevId);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        // This Bundle holds only the optional user info. When userInfo is null, an empty Bundle is
        // merged, which adds nothing.
        Bundle gg = new Bundle();
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 添加用户信息成功页（带指纹参数）
     */
    public static void enterAddUserInfoSuccessActivity(Activity activity, String title, String desc, String addType, boolean forceFinger, NewDeviceInfo deviceInfo, int pwdType, int pwdId, String mbqDevId, int whichFinger, LockUserInfo userInfo, boolean fromMBQFirstBindAddFp) {
        // The longer overload adds the force-finger flag, the finger index and
        // INTENT_FROM_MBQ_FIRST_BIND_ADD_FP. That is a different key from the
        // INTENT_FROM_MBQ_FIRST_BIND used elsewhere in this class.
        Intent intent = new Intent(activity, LockAddUserInfoSuccessActivity.class);
        intent.putExtra(LockConstant.INTENT_TITLE, title);
        intent.putExtra(LockConstant.INTENT_CONTENT, desc);
        intent.putExtra(LockConstant.INTENT_ADD_USER_SUCCESS_TYPE, addType);
        intent.putExtra(LockConstant.INTENT_FORCE_FINGER, forceFinger);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_ID, pwdId);
        intent.putExtra(LockConstant.INTENT_WHICH_FINGER, whichFinger);
        intent.putExtra("DEVICE_ID", mbqDevId);
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND_ADD_FP, fromMBQFirstBindAddFp);
        Bundle gg = new Bundle();
        if (userInfo != null) {
            gg.putSerializable("LOCK_DOOR_USER_INFO", userInfo);
        }
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 添加用户信息失败页
     */
    public static void enterAddUserInfoFailedActivity(Activity activity, String title, String desc, Boolean isSuccess, int pwdType) {
        Intent intent = new Intent(activity, LockAddUserInfoFailedActivity.class);
        intent.putExtra(LockConstant.INTENT_TITLE, title);
        intent.putExtra(LockConstant.INTENT_CONTENT, desc);
        // isSuccess is a boxed Boolean, so Java picks the putExtra overload that takes
        // Serializable rather than the one that takes boolean. A null argument is therefore stored
        // as null instead of throwing on unboxing.
        intent.putExtra(LockConstant.INTENT_LOCK_ADD_RESULT_TYPE, isSuccess);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        activity.startActivity(intent);
    }

    /**
     * 添加用户信息失败页（带首次绑定标记和设备ID）
     */
    public static void enterAddUserInfoFailedActivity(Activity activity, String title, String desc, Boolean isSuccess, boolean fromMBQFirstBind, String mbqDevId, int pwdType) {
        // This adds the first-bind flag and the device id to the basic failure extras, but still
        // sends no device info.
        Intent intent = new Intent(activity, LockAddUserInfoFailedActivity.class);
        intent.putExtra(LockConstant.INTENT_TITLE, title);
        intent.putExtra(LockConstant.INTENT_CONTENT, desc);
        intent.putExtra(LockConstant.INTENT_LOCK_ADD_RESULT_TYPE, isSuccess);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        intent.putExtra("DEVICE_ID", mbqDevId);
        activity.startActivity(intent);
    }

    /**
     * 添加用户信息失败页（带 MBQ 参数）
     */
    public static void enterAddUserInfoFailedActivity(Activity activity, String title, String desc, Boolean isSuccess, int pwdType, NewDeviceInfo deviceInfo, boolean fromMBQFirstBind, String mbqDevId, boolean finishActivity, boolean showRetry) {
        // The fullest variant also carries INTENT_ACTIVITY_FINISH, INTENT_SHOW_RETRY and
        // "DEVICE_INFO" through a Bundle. All three overloads open the same failure screen without
        // a result code.
        Intent intent = new Intent(activity, LockAddUserInfoFailedActivity.class);
        intent.putExtra(LockConstant.INTENT_TITLE, title);
        intent.putExtra(LockConstant.INTENT_CONTENT, desc);
        intent.putExtra(LockConstant.INTENT_LOCK_ADD_RESULT_TYPE, isSuccess);
        intent.putExtra(LockConstant.INTENT_LOCK_PWD_TYPE, pwdType);
        intent.putExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, fromMBQFirstBind);
        intent.putExtra("DEVICE_ID", mbqDevId);
        intent.putExtra(LockConstant.INTENT_ACTIVITY_FINISH, finishActivity);
        intent.putExtra(LockConstant.INTENT_SHOW_RETRY, showRetry);
        Bundle gg = new Bundle();
        gg.putSerializable("DEVICE_INFO", deviceInfo);
        intent.putExtras(gg);
        activity.startActivity(intent);
    }

    /**
     * 添加密码成功页（新密码成功页）
     */
    public static void enterNewAddPwdSuccessActivity(Activity activity, AddLockTempPwdResp addLockTempPwdRsp, NewDeviceInfo deviceInfo, int pwdType) {
        Intent addNewPwd = new Intent(activity, LockAddNewPwdSuccessActivity.class);
        Bundle mBundle1 = new Bundle();
        // Because Bundle.putSerializable takes a Serializable, AddLockTempPwdResp must implement
        // it for this line to compile.
        mBundle1.putSerializable(LockConstant.INTENT_PWD_INFO, addLockTempPwdRsp);
        mBundle1.putSerializable("DEVICE_INFO", deviceInfo);
        addNewPwd.putExtras(mBundle1);
        addNewPwd.putExtra(LockConstant.INTENT_PWD_TYPE, pwdType);
        activity.startActivity(addNewPwd);
    }

    /**
     * 重新设置门锁页
     */
    public static void enterLockShouldResetActivity(Activity activity, int electric) {
        Intent intent = new Intent();
        intent.setClass(activity, LockShouldResetActivity.class);
        // electric reaches the reset screen under INTENT_LOCK_DEVICE_TYPE, a third key for an
        // argument of the same name in this class.
        intent.putExtra(LockConstant.INTENT_LOCK_DEVICE_TYPE, electric);
        activity.startActivity(intent);
    }


    // ==================== 设备设置相关跳转 ====================

    /**
     * 跳转至新设备设置页
     *
     * @param activity   当前activity
     * @param deviceInfo 当前设备新版信息
     */
    public static void enterNewDeviceSettingActivity(Activity activity, NewDeviceInfo deviceInfo) {
        // No Intent is built here. Navigation is handed to MixStacksManager.rout2DeviceSettingPage
        // with deviceInfo, false and 25, and what happens next depends on that router.
        MixStacksManager.rout2DeviceSettingPage(deviceInfo,false, 25);
    }

    /**
     * 进入运动检测页
     */
    public static void enterNewMotionDetectSenseActivity(Activity activity, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(activity, NewMotionDetectSenseActivity.class);
        // This screen receives the device info under "DEVICE_SETTING_ENTITY" instead of
        // "DEVICE_INFO". detectionType 8 and isLocalMonitor false are fixed values.
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceInfo);
        intent.putExtra("isLocalMonitor", false);
        intent.putExtra("detectionType", 8);
        // The title is resolved from the caller's resources at launch, so it follows the calling
        // activity's current locale.
        intent.putExtra("title",activity.getResources().getString(R.string.lock_detection_sensitivity));
        // Code 123 is the return code for the motion sensitivity screen.
        activity.startActivityForResult(intent, 123);

    }

    /**
     * 进入固件升级页面
     * @param activity 当前activity
     * @param info 设备信息
     * @param upgradeTaskBean 升级任务信息
     */
    public static void enterVersionsUpgradleActivity(Activity activity, NewDeviceInfo info, FirmwareUpdateInfo upgradeTaskBean) {
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", info);
        // The upgrade task travels as a Serializable under "INTENT_UPGRADLE_TASK", spelled exactly
        // as here, so the receiver must use that exact string.
        pBundle.putSerializable("INTENT_UPGRADLE_TASK", upgradeTaskBean);
        Intent activityIntent = new Intent();
        activityIntent.putExtras(pBundle);
        activityIntent.setClass(activity, VersionsUpgradleActivity.class);
        activity.startActivity(activityIntent);
    }

    /**
     * 进入报警推送频率设置页面
     *
     * @param activity   当前activity
     * @param deviceInfo 当前设备新版信息
     * @param deviceSettingInfo  当前设备设置信息
     */
    public static void enterPushAlarmFrequencyActivity(Activity activity, NewDeviceInfo deviceInfo, DeviceSettingResponse.DataBean deviceSettingInfo) {
        Intent activityIntent = new Intent();
        activityIntent.setClass(activity, AlarmFrequencyPushActivity.class);
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        activityIntent.putExtras(pBundle);
        // The settings object is sent as a Gson JSON string, not as an object, so the receiver
        // must parse it back. When the object is null, the key is absent and getStringExtra
        // returns null.
        if (deviceSettingInfo != null) {
            activityIntent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
        }
        // Code 113 is also used by enterLockDoorPlayerActivity, so a caller that can open both
        // screens must tell them apart by other means.
        activity.startActivityForResult(activityIntent, 113);
    }

    /**
     * 进入报警方式设置页面
     *
     * @param activity   当前activity
     * @param deviceInfo 当前设备新版信息
     * @param deviceSettingInfo  当前设备设置信息
     */
    public static void enterLockPushTypeActivity(Activity activity, NewDeviceInfo deviceInfo, DeviceSettingResponse.DataBean deviceSettingInfo) {
        // deviceSettingInfo gets the same JSON handling as above, but this screen starts without a
        // result code, and deviceInfo is put directly on the Intent.
        Intent activityIntent = new Intent(activity, LockPushTypeActivity.class);
        if (deviceSettingInfo != null) {
            activityIntent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
        }
        activityIntent.putExtra("DEVICE_INFO", deviceInfo);
        activity.startActivity(activityIntent);
    }

    /**
     * 进入推送时间段设置页面
     *
     * @param activity   当前activity
     * @param deviceInfo 当前设备新版信息
     * @param deviceSettingInfo  当前设备设置信息
     */
    public static void enterTimePeriodPlanSetActivity(Activity activity, NewDeviceInfo deviceInfo, DeviceSettingResponse.DataBean deviceSettingInfo) {
        Intent activityIntent = new Intent();
        activityIntent.setClass(activity, TimePeriodPlanSetActivity.class);
        activityIntent.putExtra("DEVICE_INFO", deviceInfo);
        // title_name 10 and type 3 are fixed ints that the time-period screen reads. A return from
        // this screen comes back under code 103.
        activityIntent.putExtra("title_name", 10);
        if (deviceSettingInfo != null) {
            activityIntent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
        }
        activityIntent.putExtra("type", 3);
        activity.startActivityForResult(activityIntent, 103);
    }


    // ==================== 消息相关跳转 ====================

    /**
     * 进入消息列表页
     */
    public static void enterMessageList(Activity activity, NewDeviceInfo deviceInfo) {
        Intent it = new Intent(activity, MessageListActivity.class);
        // getUId() is called on deviceInfo directly, so a null deviceInfo throws a
        // NullPointerException here. The uid is sent on its own as "dev_uid" and again inside the
        // serialized device info.
        it.putExtra("dev_uid", deviceInfo.getUId());
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("DEVICE_INFO", deviceInfo);
        it.putExtras(pBundle);
        activity.startActivity(it);
    }


    // ==================== 其他跳转 ====================

    /**
     * 添加设备入口页面
     */
    public static void enterAddDeviceActivity(Activity activity) {
        Intent inIntent = new Intent(activity, AddDeviceActivity.class);
        activity.startActivity(inIntent);
        // finish() right after startActivity removes the caller from the back stack, so pressing
        // back on the add-device screen does not return to it. The new screen still opens because
        // the Intent has already been handed off.
        activity.finish();
    }

    /**
     * 进入设备回放界面
     */
    public static void enterLockDoorCloudPlayBackActivity(Context context, NewDeviceInfo deviceInfo) {
        Intent inIntent = new Intent(context, LockDoorCloudPlayBackActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("DEVICE_INFO", deviceInfo);
        inIntent.putExtras(mBundle);
        // The context may be something other than an Activity, such as an Application or a
        // Service. Starting an activity from such a context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case and calls from an Activity stay in its task.
        if (!(context instanceof Activity)) {
            inIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(inIntent);
    }

    /**
     * 进入门铃观看页面
     * @param activity 当前activity
     * @param uid 设备UID
     */
    public static void enterLockDoorPlayerActivity(Activity activity, String uid) {
        Intent in = new Intent();
        in.setClass(activity, LockDoorPlayerActivity.class);
        // The uid is sent under "DEVICE_ID" and isBindDevice is fixed to false. A return comes
        // back under code 113, which is shared with enterPushAlarmFrequencyActivity.
        in.putExtra("DEVICE_ID", uid);
        in.putExtra("isBindDevice", false);
        activity.startActivityForResult(in, 113);
    }

    /**
     * 进入设备已绑定页面
     * @param activity 当前activity
     * @param uid 设备UID
     * @param phone 绑定者手机号
     */
    public static void enterLockHasBeenBoundActivity(Activity activity, String uid, String phone) {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_ID", uid);
        // The phone string is sent unchanged under INTENT_PHONE, and the already-bound screen
        // starts without a result code.
        intent.putExtra(LockConstant.INTENT_PHONE, phone);
        intent.setClass(activity, LockHasBeenBoundActivity.class);
        activity.startActivity(intent);
    }

}
