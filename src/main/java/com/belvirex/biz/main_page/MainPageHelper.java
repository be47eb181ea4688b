/*
 * Holds the app's device list in one static list and offers lookups and in-place updates keyed by
 * device UID, most of them matching without regard to case. Battery percentages are mapped to
 * drawable, mipmap or colour resources. An L2 device is checked for being online through the IOTC
 * API on a worker thread, notification permission is checked and its settings page opened, and the
 * TUTK region is set from the account. Server data is copied into beans: setDeviceInfoData fills a
 * DeviceInfo from a RowsBean, and the tran methods turn parts of settings, call and CS responses
 * into property, MiFi, call and provision beans. Lookups see an empty list until setDeviceListData
 * is called, and they then share that list as mutable state with the caller that supplied it.
 */
package com.belvirex.biz.main_page;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;
import com.belvirex.biz.R;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.SubVersionBean;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.LightingBrightnessParamBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.ali.ScreenBean;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CSProvisionInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CallInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.CsInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.MiFiInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.RowsBean;
import com.raldatro.lib_common_data.bean.v3.device_list.TelephoneCallInfo;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_IOTCCheckDeviceInput;
import com.tutk.IOTC.St_IOTCCheckDeviceOutput;
import com.tutk.IOTC.TUTKGlobalAPIs;
import com.tutk.IOTC.TUTKRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 首页帮助类
 */
public class MainPageHelper {
    private static String TAG = MainPageHelper.class.getSimpleName();
    /**
     * Shared, mutable device list used by the lookup and update methods below. It starts empty, so
     * lookups return -1, null or false until setDeviceListData is called. After that it is the
     * very list object the caller passed, so changes made here are seen by anyone else holding
     * that list, and the other way round.
     */
    private static List<NewDeviceInfo> mNewDeviceListData = new ArrayList<>();
    /**
     * Assistant configuration last stored by setAiConfig. It stays null until it is set or until
     * getAiConfig creates an empty one.
     */
    private static AiAssistantConfigResponse.Data aiConfig;

    /**
     * Stores the reference, not a copy. Pass a non-null list: the lookups below iterate it without
     * checking for null, and only getDeviceBeanByPosition tests the list itself for null.
     */
    public static void setDeviceListData(List<NewDeviceInfo> data) {
        mNewDeviceListData = data;
    }

    /**
     * Returns the shared list itself, so a caller that modifies it changes what every other method
     * here sees.
     */
    public static List<NewDeviceInfo> getDeviceListData() {
        return mNewDeviceListData;
    }

    /**
     * 获取设备在列表中的位置
     *
     * @param uId
     * @return 位置索引
     */
    public static int getDevicePosition(String uId) {
        // Returns the index of the first entry whose UID matches uId ignoring case, or -1.
        // Example: for the list ["a1", "B2"] and uId "b2" it returns 1.
        int size = mNewDeviceListData.size();
        for (int i = 0; i < size; i++) {
            // The null check sits inside the loop, so a null uId still walks the whole list,
            // skipping each entry, and ends with -1. Entries with a null UID are skipped instead
            // of compared.
            if (uId == null || mNewDeviceListData.get(i).getUId() == null) {
                continue;
            }
            if (uId.equalsIgnoreCase(mNewDeviceListData.get(i).getUId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 通过设备UID获取设备
     *
     * @param uId 设备UID
     * @return 设备 bean
     */
    public static NewDeviceInfo getNewDeviceBeanById(String uId) {
        // Returns the first case-insensitive UID match, or null. Null entries are skipped, and an
        // empty or null uId always returns null, even when some entry has an empty UID.
        for (NewDeviceInfo newDeviceInfo : mNewDeviceListData) {
            if (!TextUtils.isEmpty(uId) && newDeviceInfo != null && uId.equalsIgnoreCase(newDeviceInfo.getUId())) {
                return newDeviceInfo;
            }
        }
        return null;
    }

    /**
     * Uses the same rule as getNewDeviceBeanById: the first entry whose UID equals deviceId
     * ignoring case, and null for an empty or null deviceId. Entries are read without a null
     * check, so the list must not hold null entries.
     */
    public static NewDeviceInfo getDeviceInfoById(String deviceId) {
        for (int i = 0; i < mNewDeviceListData.size(); i++) {
            NewDeviceInfo deviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(deviceInfo.getUId())) {
                return deviceInfo;
            }
        }
        return null;
    }

    /** The listed device with this id (null when it is not in the list). */
    public static NewDeviceInfo getDeviceInfoData(String deviceId) {
        return getDeviceInfoById(deviceId);
    }

    /**
     * Unlike the other lookups this compares with equals, so the case must match exactly: "abc"
     * does not find "ABC". uid must be non-null, because equals is called on it. Entries with a
     * null UID simply do not match.
     */
    public static boolean isContainsUid(String uid) {
        for (NewDeviceInfo deviceInfo : getDeviceListData()) {
            if (uid.equals(deviceInfo.getUId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * L2设备是否在线
     *
     * @param L2DeviceInfoBean 设备bean
     * @param listener 当前设备状态回调
     */
    public static void getL2DeviceOnLine(NewDeviceInfo L2DeviceInfoBean, DeviceStatusListener listener){
        // A null bean starts no thread, and the listener is never called.
        if(L2DeviceInfoBean != null){
            // The online check can block until its timeout, so each call starts a new thread. The
            // listener is therefore invoked on that worker thread, not the caller's, and any UI
            // work it does has to be posted back to the main thread.
            new Thread(()->{
                String pwd = L2DeviceInfoBean.getDevicePasswd();
                // The auth key is the first 8 characters of the device password, so the password
                // must be at least 8 characters long. A shorter or null one is reported as
                // L2_DEVICE_OFFLINE.
                if (pwd == null || pwd.length() < 8) {
                    if(listener != null){
                        listener.getDeviceStatus(L2_DEVICE_OFFLINE);
                    }
                    return;
                }
                // Example: the password "abcd1234xyz" gives the auth key "abcd1234". Characters
                // after the eighth are not used.
                String authKey = pwd.substring(0, 8);
                String deviceId = L2DeviceInfoBean.getUId();
                St_IOTCCheckDeviceInput input = new St_IOTCCheckDeviceInput();
                input.authKey = authKey;

                St_IOTCCheckDeviceOutput output = new St_IOTCCheckDeviceOutput();
                // 5000 is passed as the timeout argument. The trailing one-element array is an
                // output slot that is not read afterwards. The result code decides the branch, and
                // the device status is taken from output only on success.
                int result = IOTCAPIs.IOTC_Check_Device_OnlineEx(deviceId, input, output, 5000, new int[1]);
                if (result == IOTCAPIs.IOTC_ER_NoERROR) {
                    // On success the raw Status is forwarded unchanged, so values other than 0 and
                    // 1 reach the listener as they are. The log line treats 0 as online and any
                    // other value as asleep.
                    int status = output.Status;
                    if(listener != null){
                        listener.getDeviceStatus(status);
                    }
                    LogUtils.i(TAG,  status == 0 ? "thread,L2 在线" : "L2 休眠");
                } else {
                    // Every result code other than IOTC_ER_NoERROR becomes L2_DEVICE_OFFLINE, so
                    // the listener cannot tell one kind of failure from another.
                    LogUtils.i(TAG, "thread, L2 离线");
                    if(listener != null){
                        listener.getDeviceStatus(L2_DEVICE_OFFLINE);
                    }
                }
            }).start();
        }
    }

    /**
     * Codes given to DeviceStatusListener. getL2DeviceOnLine produces L2_DEVICE_OFFLINE itself,
     * for a short password or a failed check. A successful check passes the device's own Status
     * through.
     */
    public final static  int L2_DEVICE_ONLINE = 0;
    public final static  int L2_DEVICE_SLEEP = 1;
    public final static  int L2_DEVICE_OFFLINE = 2;

    /**
     * Gets exactly one status per getL2DeviceOnLine call with a non-null bean, delivered on the
     * worker thread.
     */
    public interface DeviceStatusListener{
        void getDeviceStatus(int status);
    }


    /**
     * 修改列表中某一设备
     *
     * @param deviceInfo 设备bean
     */
    public static void updateNewDeviceInfo(NewDeviceInfo deviceInfo) {
        // Replaces every list entry whose UID matches deviceInfo's UID ignoring case, so
        // duplicates all receive the same object. Nothing is added when no entry matches, and a
        // deviceInfo with an empty UID changes nothing.
        if (deviceInfo == null)
            return;
        for (int i = 0; i < mNewDeviceListData.size(); i++) {
            NewDeviceInfo newDeviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceInfo.getUId()) && newDeviceInfo != null && deviceInfo.getUId().equalsIgnoreCase(newDeviceInfo.getUId())) {
                // List.set keeps the size unchanged, so replacing entries inside the index loop
                // does not disturb the iteration.
                mNewDeviceListData.set(i, deviceInfo);
            }
        }
    }

    /**
     * Passing null clears the stored config, and the next getAiConfig then creates a fresh empty
     * one.
     */
    public static void setAiConfig(AiAssistantConfigResponse.Data config) {
        aiConfig = config;
    }

    /**
     * Never returns null. The first call with no stored config creates an empty Data and keeps it,
     * so later callers share, and can mutate, that same instance.
     */
    public static AiAssistantConfigResponse.Data getAiConfig() {
        if (aiConfig == null) {
            aiConfig = new AiAssistantConfigResponse.Data();
        }
        return aiConfig;
    }

    public static String message_id = "";
    public static int key_no = -1;
    public static final String SHOW_NOTIFICATION = "show_notification";

    /**
     * 获取通知状态结果回调
     */
    public interface GetNotificationListener {
        /**
         * Called at most once per getNotification call, and possibly not at all, as described at
         * getNotification.
         */
        void getNotification(boolean isOpenNotification);
    }

    /**
     * 判断通知权限是否开启
     *
     * @param activity             上下文
     * @param deviceInfoBeanList   设备列表数据
     * @param isJumpToNotification 是否跳转至应用设置-通知页面
     * @param listener             通知权限状态回调
     */
    public static void getNotification(Activity activity, List<NewDeviceInfo> deviceInfoBeanList, boolean isJumpToNotification, GetNotificationListener listener) {
        // Reports true when notifications are enabled. When they are off, false is reported only
        // if isJumpToNotification is true on API 26 and up, or if at least one device in
        // deviceInfoBeanList has message push enabled. In every other case, including a null list
        // or no device with push enabled, the listener is not called, so callers must not wait on
        // it.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and up read the state from NotificationManager, and older versions use
        // NotificationManagerCompat. Only this branch honours isJumpToNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean notification = manager.areNotificationsEnabled();
            if (notification) {
                if (listener != null) {
                    listener.getNotification(true);
                }
            } else {
                LogUtils.e(TAG, "通知权限未开启");
                // With the jump flag set, disabled notifications are reported at once, without
                // looking at the device list.
                if (isJumpToNotification) {
                    if (listener != null) {
                        listener.getNotification(false);
                    }
                } else {
                    // Stops at the first device with push enabled, so false is reported only once.
                    // Example: push flags [false, true, true] give one false callback, and [false,
                    // false] give none. Entries must be non-null.
                    if (deviceInfoBeanList != null) {
                        for (NewDeviceInfo newDeviceInfo : deviceInfoBeanList) {
                            if (newDeviceInfo.getMsgPushEnable()) {
                                if (listener != null) {
                                    listener.getNotification(false);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Below API 26 isJumpToNotification is ignored, and only the device-list rule decides
            // whether false is reported.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            if (isOpened) {
                if (listener != null) {
                    listener.getNotification(true);
                }
            } else {
                if (deviceInfoBeanList != null) {
                    for (NewDeviceInfo newDeviceInfo : deviceInfoBeanList) {
                        if (newDeviceInfo.getMsgPushEnable()) {
                            if (listener != null) {
                                listener.getNotification(false);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转通知页面
     *
     * @param activity Activity
     */
    public static void startNotificationSetting(Activity activity) {
        // Opens a settings screen for this app. The same Intent is reused by the catch block,
        // which overwrites its action and data while leaving any extras set earlier on it.
        Intent intent = new Intent();
        try {
            // API 26 and up open the app details page, identified by a package URI, and add
            // FLAG_ACTIVITY_NEW_TASK.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
            } else {
                // Older versions open the app's notification page and pass the package name and
                // UID as the app_package and app_uid extras. No NEW_TASK flag is set on this path.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // If starting the activity throws, the app details page is tried instead, but only
            // when some activity resolves the Intent. An Intent that resolves to nothing is
            // dropped rather than started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 判断是否在前台
     *
     * @return true / false
     */
    public static boolean isForeground(Activity activity) {
        // Checks the given activity's own class name against the top activity of the most recent
        // task.
        return isForeground(activity, activity.getClass().getName());
    }

    public static boolean isForeground(Activity context, String className) {
        // A null activity or an empty class name counts as not in the foreground.
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested. className must equal the top activity's
        // fully qualified class name, such as a value from getClass().getName(). Since Android 5.0
        // this call is limited to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // 获取当前的ACTIVITY的名称
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 设置区域
     */
    public static void setRegion() {
        //同步区域信息
        String region = AccountManager.getRegion();
        LogUtils.i(TAG, "region:" + region);
        // Only the exact uppercase codes CN, EU, US and ASIA set a TUTK region. An empty,
        // lowercase or other code leaves the region the SDK already had; for example, "us" changes
        // nothing.
        if (!TextUtils.isEmpty(region)) {
            //按用户的区域信息设置TUTK区域
            if (region.equals("CN")) {
                TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_CN);
            } else if (region.equals("EU")) {
                TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_EU);
            } else if (region.equals("US")) {
                TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_US);
            } else if (region.equals("ASIA")) {
                TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_ASIA);
            }
        }
    }

    public static NewDeviceInfo getDeviceBeanByPosition(int position) {
        // The bounds check returns null instead of throwing. With 3 devices, positions 0 to 2
        // return entries, and -1 or 3 return null.
        if (mNewDeviceListData == null || position <0 || position > mNewDeviceListData.size() -1) {
            return null;
        }
        return mNewDeviceListData.get(position);
    }


    public static void setDeviceListDataByPosition(int position, NewDeviceInfo newDeviceInfo) {
        // There is no bounds check here: position must lie in 0..size-1, or List.set throws
        // IndexOutOfBoundsException. The slot is overwritten, not inserted.
        mNewDeviceListData.set(position, newDeviceInfo);
    }

    /**
     * 设置设备电量
     *
     * @param deviceId      设备id
     * @param devicePowered 电量
     */
    public static void setCapacityById(String deviceId, int devicePowered) {
        // Writes the value into every entry whose UID matches deviceId ignoring case, because the
        // loop does not stop at the first match. An empty or null deviceId changes nothing. The
        // other set...ById methods below follow the same pattern.
        for (int i = 0; i < mNewDeviceListData.size(); i++) {
            NewDeviceInfo deviceInfo = mNewDeviceListData.get(i);

            if (!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(deviceInfo.getUId())) {
                deviceInfo.setCapacity(devicePowered);
            }
        }
    }

    /**
     * 设置设备防撬开关
     *
     * @param deviceId     设备id
     * @param antiPrySwitch 防撬开关
     */
    public static void setAntiPrySwitchById(String deviceId, int antiPrySwitch) {
        // Uses the same matching rule as setCapacityById and stores the switch value as given.
        for (int i = 0; i < mNewDeviceListData.size(); i++) {
            NewDeviceInfo deviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(deviceInfo.getUId())) {
                deviceInfo.setAntiPrySwitch(antiPrySwitch);
            }
        }
    }


    /**
     * 转化电量icon
     *
     * @param powerPercent 电量
     * @return 图标id
     */
    public static int getPowerTopIcon(int powerPercent) {
        // Picks one of ten icons, each named after the upper bound of its range of ten. Example:
        // 35 is below 40 and gives ic_power_top_40. Any value below 10, including negative ones,
        // gives ic_power_top_10, and 90 or more gives ic_power_top_100.
        if (powerPercent < 10) {
            return R.drawable.ic_power_top_10;
        } else if (powerPercent < 20) {
            return R.drawable.ic_power_top_20;
        } else if (powerPercent < 30) {
            return R.drawable.ic_power_top_30;
        } else if (powerPercent < 40) {
            return R.drawable.ic_power_top_40;
        } else if (powerPercent < 50) {
            return R.drawable.ic_power_top_50;
        } else if (powerPercent < 60) {
            return R.drawable.ic_power_top_60;
        } else if (powerPercent < 70) {
            return R.drawable.ic_power_top_70;
        } else if (powerPercent < 80) {
            return R.drawable.ic_power_top_80;
        } else if (powerPercent < 90) {
            return R.drawable.ic_power_top_90;
        } else {
            return R.drawable.ic_power_top_100;
        }
    }

    /**
     * 电量
     *
     * @param powerPercent 电量
     * @return int 图标id
     */
    public static int getA7BPowerTopIcon(int powerPercent) {
        // Five-step version in which each range of 20 maps to the icon named after its upper
        // bound. Example: 55 is below 60 and gives ic_power_top_60, and 80 or more gives
        // ic_power_top_100.
        if (powerPercent < 20) {
            return R.drawable.ic_power_top_20;
        } else if (powerPercent < 40) {
            return R.drawable.ic_power_top_40;
        } else if (powerPercent < 60) {
            return R.drawable.ic_power_top_60;
        } else if (powerPercent < 80) {
            return R.drawable.ic_power_top_80;
        } else {
            return R.drawable.ic_power_top_100;
        }
    }


    /**
     * 门锁电量icon
     *
     * @param deviceInfoBean 设备bean
     */
    public static int getPowerIcon(NewDeviceInfo deviceInfoBean) {
        // Uses the same ten ranges as getPowerTopIcon, applied to the device's capacity, with
        // coloured variants in three ranges. From 10 to 19 the red icon is used when
        // DeviceConfig.isLockDoor accepts the device, from 20 to 29 the green one for
        // isLockDoorMBQ, and from 30 to 39 the yellow one for isLockDoorMA2. Example: capacity 25
        // on a device isLockDoorMBQ accepts gives ic_power_main_30_green. deviceInfoBean must be
        // non-null, and each check's Boolean is unboxed, so it must not be null.
        int internalBattery = deviceInfoBean.getCapacity();
        if (internalBattery < 10) {
            return R.drawable.ic_power_main_10;
        } else if (internalBattery < 20) {
            if (DeviceConfig.isLockDoor(deviceInfoBean).booleanValue()) {
                return R.drawable.ic_power_main_20_red;
            } else {
                return R.drawable.ic_power_main_20;
            }
        } else if (internalBattery < 30) {
            if (DeviceConfig.isLockDoorMBQ(deviceInfoBean).booleanValue()) {
                return R.drawable.ic_power_main_30_green;
            }else {
                return R.drawable.ic_power_main_30;
            }
        } else if (internalBattery < 40) {
            if (DeviceConfig.isLockDoorMA2(deviceInfoBean).booleanValue()){
                return R.drawable.ic_power_main_40_yellow;
            }else {
                return R.drawable.ic_power_main_40;
            }
        } else if (internalBattery < 50) {
            return R.drawable.ic_power_main_50;
        } else if (internalBattery < 60) {
            return R.drawable.ic_power_main_60;
        } else if (internalBattery < 70) {
            return R.drawable.ic_power_main_70;
        } else if (internalBattery < 80) {
            return R.drawable.ic_power_main_80;
        } else if (internalBattery < 90) {
            return R.drawable.ic_power_main_90;
        } else {
            return R.drawable.ic_power_main_100;
        }
    }

    /**
     * 转化电量icon
     *
     * @param powerPercent 电量
     * @return 图标id
     */
    public static int getPowerPlayIcon(int powerPercent) {
        // Nine icons: below 15 gives the 15 icon, 15 to 29 the 30 icon, then steps of ten, with 90
        // or more giving the 100 icon. Example: 29 gives ic_power_play_30, and 30 gives
        // ic_power_play_40.
        if (powerPercent < 15) {
            return R.drawable.ic_power_play_15;
        } else if (powerPercent < 30) {
            return R.drawable.ic_power_play_30;
        } else if (powerPercent < 40) {
            return R.drawable.ic_power_play_40;
        } else if (powerPercent < 50) {
            return R.drawable.ic_power_play_50;
        } else if (powerPercent < 60) {
            return R.drawable.ic_power_play_60;
        } else if (powerPercent < 70) {
            return R.drawable.ic_power_play_70;
        } else if (powerPercent < 80) {
            return R.drawable.ic_power_play_80;
        } else if (powerPercent < 90) {
            return R.drawable.ic_power_play_90;
        } else {
            return R.drawable.ic_power_play_100;
        }
    }

    /**
     * 按电量低于15、低于30及其余情况返回对应颜色
     *
     * @param powerPercent 电量
     * @return 颜色
     */
    public static int getPowerSettingColor(int powerPercent) {
        // Example: 14 gives color_power_under_15, both 15 and 29 give color_power_under_30, and 30
        // or more gives color_power_under_100.
        if (powerPercent < 15) {
            return R.color.color_power_under_15;
        } else if (powerPercent < 30) {
            return R.color.color_power_under_30;
        } else {
            return R.color.color_power_under_100;
        }
    }

    /**
     * 转化电量icon
     *
     * @param powerPercent 电量
     * @return 图标id
     */
    public static int getA7BLanPowerTopIcon(int powerPercent) {
        // Uses the play icons in steps of 20, and the lowest range reuses the 30 icon. Example: 10
        // gives ic_power_play_30, 45 gives ic_power_play_60, and 80 or more gives
        // ic_power_play_100.
        if (powerPercent < 20) {
            return R.drawable.ic_power_play_30;
        } else if (powerPercent < 40) {
            return R.drawable.ic_power_play_40;
        } else if (powerPercent < 60) {
            return R.drawable.ic_power_play_60;
        } else if (powerPercent < 80) {
            return R.drawable.ic_power_play_80;
        } else {
            return R.drawable.ic_power_play_100;
        }
    }

    public static boolean isTutkLowPower(NewDeviceInfo deviceInfo) {
        // Returns true when any of the four DeviceConfig model checks accepts the device, and
        // false for every other device.
        boolean isLowPower = false;
        if (DeviceConfig.isS3(deviceInfo)
                || DeviceConfig.isS6(deviceInfo)
                || DeviceConfig.isA6K(deviceInfo)
                || DeviceConfig.isAov(deviceInfo)) {
            isLowPower = true;
        }
        return isLowPower;
    }

    public static void setVolumeById(String deviceId, int volume) {
        // Uses the same matching rule as setCapacityById and stores the volume on every match.
        for (int i = 0; i < mNewDeviceListData.size(); i++) {
            NewDeviceInfo deviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(deviceInfo.getUId())) {
                deviceInfo.setVolume(volume);
            }
        }
    }

    public static boolean isExistDevice(String deviceID) {
        // Tests membership ignoring case. A null deviceID gives false, because
        // equalsIgnoreCase(null) is false. Every listed entry must have a non-null UID, since the
        // call is made on it.
        int size = mNewDeviceListData.size();
        for (int i = 0; i < size; i++) {
            if (mNewDeviceListData.get(i).getUId().equalsIgnoreCase(deviceID)) {
                return true;
            }
        }
        return false;
    }

    public static void SetGroupingIdAndrName(String deviceID, int groupingId, String groupingName) {
        // Sets both the grouping id and the grouping name on every matching entry, matched the
        // same way as in setCapacityById.
        int size = mNewDeviceListData.size();
        for (int i = 0; i < size; i++) {
            NewDeviceInfo newDeviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceID) && deviceID.equalsIgnoreCase(newDeviceInfo.getUId())) {
                newDeviceInfo.setGroupingId(groupingId);
                newDeviceInfo.setGroupingName(groupingName);
            }
        }
    }

    /**
     * 通过组ID获取分组设备列表
     *
     * @param groupId 组ID
     */
    public static List<NewDeviceInfo> getDeviceListByGroupId(int groupId) {
        // Builds a new list that shares the entries. groupId 0 selects the entries whose
        // DeviceInfo reports isAllGroupingId and ignores getGroupingId. Any other id selects the
        // entries whose grouping id equals it. Example: entries with grouping ids 3, 5 and 3,
        // queried with groupId 3, return the first and the third. When groupId is 0, each entry's
        // getDeviceInfo must be non-null.
        List<NewDeviceInfo> newDeviceInfoList = new ArrayList<>();
        for (NewDeviceInfo newDeviceInfo : mNewDeviceListData) {
            if (groupId == 0) {
                if (newDeviceInfo.getDeviceInfo().isAllGroupingId()) {
                    newDeviceInfoList.add(newDeviceInfo);
                }
            } else {
                if (newDeviceInfo.getGroupingId() == groupId) {
                    newDeviceInfoList.add(newDeviceInfo);
                }
            }
        }
        return newDeviceInfoList;
    }


    /**
     * 获取所有DeviceID
     *
     * @return
     */
    public static List<String> getAllDeviceId() {
        // Copies the UIDs in list order into a new list, keeping duplicates and null UIDs as they
        // are.
        List<String> deviceIdList = new ArrayList<>();
        for (NewDeviceInfo info : mNewDeviceListData) {
            deviceIdList.add(info.getUId());
        }
        return deviceIdList;
    }

    public static void setDeviceNameById(String deviceId, String deviceName) {
        // Stores the name as the nickname of every matching entry, matched as in setCapacityById.
        int size = mNewDeviceListData.size();
        for (int i = 0; i < size; i++) {
            NewDeviceInfo newDeviceInfo = mNewDeviceListData.get(i);
            if (!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(newDeviceInfo.getUId())) {
                newDeviceInfo.setNickName(deviceName);
            }
        }
    }

    public static int getLockPowerPlayIcon(int powerPercent, String uid) {
        // Uses the same ten ranges as getPowerIcon but with lock mipmaps. The 10 to 19 range
        // always gives the red variant. The green variant for 20 to 29 and the yellow one for 30
        // to 39 are chosen by the uid overloads of the MBQ and MA2 checks. Example: 5 gives
        // lock_power_10, and 35 on a uid the MA2 check rejects gives lock_power_40.
        if (powerPercent < 10) {
            return R.mipmap.lock_power_10;
        } else if (powerPercent < 20) {
            return R.mipmap.lock_power_20_red;
        } else if (powerPercent < 30) {
            return DeviceConfig.isLockDoorMBQ(uid) ? R.mipmap.lock_power_30_green : R.mipmap.lock_power_30;
        } else if (powerPercent < 40) {
            return DeviceConfig.isLockDoorMA2(uid) ? R.mipmap.lock_power_40_yellow : R.mipmap.lock_power_40;
        } else if (powerPercent < 50) {
            return R.mipmap.lock_power_50;
        } else if (powerPercent < 60) {
            return R.mipmap.lock_power_60;
        } else if (powerPercent < 70) {
            return R.mipmap.lock_power_70;
        } else if (powerPercent < 80) {
            return R.mipmap.lock_power_80;
        } else if (powerPercent < 90) {
            return R.mipmap.lock_power_90;
        } else {
            return R.mipmap.lock_power_100;
        }
    }

    //查找相同类型的设备
    public static List<NewDeviceInfo> getRtcDeviceByType(NewDeviceInfo device){
        // Returns every listed RTC device whose RTC camera type equals the given device's,
        // including the given device itself when it is in the list. A device that is not RTC gives
        // an empty list, and device must be non-null.
        List<NewDeviceInfo> deviceList = new ArrayList<>();
        if (device.isRtcDevice()){
            int rtcCameraType = DeviceConfig.getRtcCameraType(device);
            for (NewDeviceInfo info : mNewDeviceListData) {
                if (info.isRtcDevice() && DeviceConfig.getRtcCameraType(info) == rtcCameraType) {
                    deviceList.add(info);
                }
            }
        }
        return deviceList;
    }

    public static int getPositionByUid(String uid) {
        // Returns the first index whose UID equals uid ignoring case or starts with uid, or -1
        // when none does. Example: uid "AB12" matches the entry "AB12-x" by prefix. The prefix
        // test is case-sensitive, so "ab12" matches "AB12" only through the equality test. uid
        // must be non-null.
        for (int i = 0; i < getDeviceListData().size(); i++) {
            NewDeviceInfo deviceInfo = getDeviceListData().get(i);
            // Null entries are skipped. startsWith is true for an empty prefix, so an empty uid
            // returns the index of the first non-null entry whose UID is set.
            if (deviceInfo != null && (uid.equalsIgnoreCase(deviceInfo.getUId()) || deviceInfo.getUId().startsWith(uid))){
                return i;
            }
        }
        return -1;
    }

    public static DeviceInfo setDeviceInfoData(DeviceInfo deviceInfo, RowsBean bean){
        // Copies the fields of a server RowsBean into deviceInfo in place and returns the same
        // object. Any exception while copying is caught and logged, so the result can be partly
        // updated: fields before the failing step hold new values, and the rest keep their old
        // ones.
        try {
            // If either argument is null, deviceInfo is returned unchanged, and it may itself be
            // null.
            if(deviceInfo == null || bean == null) return deviceInfo;
            deviceInfo.setUId(bean.getUid());
            deviceInfo.setSolution(bean.getSolution());

            // The nested Ali info object is updated in place. getAlilv_info must therefore be
            // non-null whenever the response has an Ali block; otherwise the catch below ends the
            // copy.
            AliLVDeviceInfo alilv_info = deviceInfo.getAlilv_info();
            RowsBean.AliLVDeviceInfo info = bean.getAliLVDeviceInfo();
            if(info != null){
                alilv_info.setProductKey(info.getProductKey());
                alilv_info.setDeviceName(info.getDeviceName());
                alilv_info.setProductModel(info.getProductModel());
                // A missing nickname in the response keeps the nickname already on the object
                // instead of clearing it. The Belvirex block below does the same.
                if(info.getNickName() != null)
                    alilv_info.setNickName(info.getNickName());
                alilv_info.setOwned(info.getOwned());
                alilv_info.setIpc(info.getIpc());
                alilv_info.setDevice_type(info.getDeviceType());
                // Share permissions come from the top-level row, not from the nested block. They
                // are written to the Ali info and the Belvirex info whenever those blocks are
                // present.
                alilv_info.setShare_permissions(bean.getPermissionId());
                deviceInfo.setAlilv_info(alilv_info);
            }

            BelvirexDeviceInfo belvirex_info = deviceInfo.getBelvirex_info();
            RowsBean.BelvirexDeviceInfoBean jinfo = bean.getBelvirexDeviceInfo();
            if(jinfo != null){
                belvirex_info.setRelation_type(jinfo.getRelationType());
                belvirex_info.setIs_online(jinfo.getIsOnline());
                belvirex_info.setDevice_model(jinfo.getDeviceModel());
                if(jinfo.getNickName() != null)
                    belvirex_info.setNick_name(jinfo.getNickName());
                belvirex_info.setP2pRegion(jinfo.getP2pRegion());
                belvirex_info.setP2pType(jinfo.getP2pType());
                belvirex_info.setXqVersion(jinfo.getXqVersion());
                belvirex_info.setShare_permissions(bean.getPermissionId());
                deviceInfo.setBelvirex_info(belvirex_info);
                // The sleep type is updated only when the Belvirex block is present.
                deviceInfo.setSleepType(jinfo.getSleepType());
            }

            deviceInfo.setMqtt_offline_time(bean.getMqttOfflineTime());
            deviceInfo.setClusterId(bean.getClusterId());
            deviceInfo.setMongoClusterId(bean.getMongoClusterId());
            deviceInfo.setMqtt_url(bean.getClusterUrl());
            deviceInfo.setStatus(bean.getStatus());
            deviceInfo.setLowPowerDevice(bean.isLowPowerConsumption());
            deviceInfo.setIsFlow(bean.isIsFlow());
            deviceInfo.setFcPakcageStatus(bean.getFcPackageStatus());
            deviceInfo.setCapacity(bean.getCapacity());
            BelvirexDeviceProperties jdp = new BelvirexDeviceProperties();
            // Builds the capacity text: a value whose text form is "null" becomes an empty string,
            // and any other value becomes its decimal text; for example, 85 becomes "85". The new
            // properties object carries only this capacity.
            String powerStr = "null".equalsIgnoreCase(String.valueOf(bean.getCapacity())) ? "" : String.valueOf(bean.getCapacity());
            jdp.setCapacity(powerStr);
            // Runs even when the response had no Belvirex block, so it relies on getBelvirex_info()
            // being non-null. If that is null, the exception is caught and all remaining fields
            // are skipped.
            belvirex_info.setProperties(jdp);
            deviceInfo.setDeviceVersion(bean.getDeviceVersion());
            deviceInfo.csClaimStatus = bean.getCsClaimStatus();
            deviceInfo.csVasType = bean.getCsVasType();
            deviceInfo.fcVasType = bean.getFcVasType();
            deviceInfo.csDisplay = bean.getCsDisplay();
            deviceInfo.setRadical(bean.isRadical());
            deviceInfo.setShowTelephoneCall(bean.isIsSupportPhoneReminder());
            deviceInfo.setCallStatus(bean.getCallStatus());
            deviceInfo.setSupportPreConnect(bean.isPreConnect());
            deviceInfo.setDevicePwd(bean.getDevicePwd());
            deviceInfo.setBinocularLensType(bean.getBinocularLensType());
            deviceInfo.setMacAddress(bean.getMacAddress());
            deviceInfo.setMsgpushEnable(bean.getMsgpushEnable());
            deviceInfo.setAlgOpenStatus(bean.getAlgOpenStatus());
            deviceInfo.setSupportNewCloud(bean.getSupportNewCloud());
            deviceInfo.setSharing(bean.isSharing());
            deviceInfo.setVideo_on_off_enable(bean.getVideo_on_off_enable());
            // The promotion flag is only ever raised to 1 here. Any other value in the response
            // leaves the previous flag as it was, so this method never clears it.
            if(bean.getHasPromotion()==1) {
                deviceInfo.setHasPromotion(1);
            }
            deviceInfo.setCsLiveThumbnailTips(bean.getCsLiveThumbnailTips());
            // Only a non-empty value changes the 4G flag. Exactly "Y" sets it true, and anything
            // else, such as "y" or "N", sets it false.
            if (bean.getWhether4GDevice() != null && !TextUtils.isEmpty(bean.getWhether4GDevice())){
                deviceInfo.setIs4GDevice(bean.getWhether4GDevice().equals("Y"));
            }
            // A null or empty banner list keeps the banners already stored.
            if (bean.getBannerList() != null && !bean.getBannerList().isEmpty()){
                deviceInfo.setBannerData(bean.getBannerList());
            }
            deviceInfo.setInSpiritDevice(bean.isInSpiritDevice());
            // An empty or null agent code keeps the previous one.
            if (!TextUtils.isEmpty(bean.getAgentCode())) {
                deviceInfo.setAgentCode(bean.getAgentCode());
            }
            deviceInfo.setShowAICornerMarker(bean.getShowAICornerMarker());
            deviceInfo.setAlgButtonStatus(bean.getAlgButtonStatus());

            deviceInfo.setLiveMuteSwitch(bean.getLiveMuteSwitch());
            deviceInfo.setSupportBigModel(bean.isSupportBigModel());
        }catch (Exception e){
            LogUtils.e(TAG,"setDeviceInfoData 数据解析异常");
        }
        return deviceInfo;
    }

    /**
     * 数据转换
     */
    public static BelvirexDeviceProperties tranBelvirexDeviceProperties(BelvirexDeviceProperties jdp, DeviceSettingResponse.DataBean.PropertiesBean info) {
        // Copies the settings-response properties into jdp and returns jdp itself, not a copy. A
        // null info returns null and leaves jdp untouched; otherwise jdp must be non-null, since
        // it is written directly.
        if (info == null)
            return null;

        // Only NumberFormatException is caught. The partly filled jdp is still returned, so fields
        // before the throwing step hold new values and later ones keep their old values.
        BelvirexDeviceProperties belvirexDeviceProperties = jdp;
        try {
            belvirexDeviceProperties.setDevice_version(info.getDevice_version());
            belvirexDeviceProperties.setSdcard_total(info.getSdcard_total());
            belvirexDeviceProperties.setSdcard_free(info.getSdcard_free());
            belvirexDeviceProperties.setDevice_model(info.getDevice_model());
            belvirexDeviceProperties.setTimezone(info.getTimezone());
            // Fields that pass through valueStrToInt become -1 when the text is missing or not a
            // number. Example: floodlight "1" gives 1, and "on" gives -1. The other fields are
            // copied as they come.
            belvirexDeviceProperties.setFloodlight(valueStrToInt(info.getFloodlight()));
            belvirexDeviceProperties.setMsgpush_enable(info.getMsgpush_enable());
            belvirexDeviceProperties.setFeature_list(info.getFeature_list());
            belvirexDeviceProperties.setLed(valueStrToInt(info.getLed()));
            belvirexDeviceProperties.setLow_battery_push_switch(valueStrToInt(info.getLow_battery_push_switch()));
            belvirexDeviceProperties.setDevice_type(info.getDevice_type());
            belvirexDeviceProperties.setMdarea(info.getMdarea());
            belvirexDeviceProperties.setPerson_detect(valueStrToInt(info.getPerson_detect()));
            belvirexDeviceProperties.setPetDetect(info.getPetDetect());
            belvirexDeviceProperties.setParcel_detect(info.getParcel_detect());
            belvirexDeviceProperties.setFaceDetEnable(info.getFaceDetEnable());
            belvirexDeviceProperties.setCryDetect(info.getCryDetect());
            belvirexDeviceProperties.setPdsensitivity(info.getPdsensitivity());
            belvirexDeviceProperties.setCurrent_ssid(info.getCurrent_ssid());
            belvirexDeviceProperties.setVehicle_detect(valueStrToInt(info.getVehicle_detect()));
            belvirexDeviceProperties.setVdsensitivity(info.getVdsensitivity());
            belvirexDeviceProperties.setQualitymode(info.getQualitymode());
            belvirexDeviceProperties.setAutotrack(valueStrToInt(info.getAutotrack()));
            belvirexDeviceProperties.setYellowlight(valueStrToInt(info.getYellowlight()));
            belvirexDeviceProperties.setMac_address(info.getMac_address());
            belvirexDeviceProperties.setFlipmirror(info.getFlipmirror());
            belvirexDeviceProperties.setHdrModeMirror(info.getHdrModeMirror());
            belvirexDeviceProperties.setPowerfrequency(info.getPowerfrequency());
            belvirexDeviceProperties.setBuzzer(info.getBuzzer());
            belvirexDeviceProperties.setDevice_id(info.getDevice_id());
            belvirexDeviceProperties.setIp_addr(info.getIp_addr());
            belvirexDeviceProperties.setIp_address(info.getIp_address());
            belvirexDeviceProperties.setRecordechannel(info.getRecordechannel());
            belvirexDeviceProperties.setRecord_type(info.getRecord_type());
            belvirexDeviceProperties.setDevice_ip(info.getDevice_ip());
            belvirexDeviceProperties.setDevice_mac(info.getDevice_mac());
            belvirexDeviceProperties.setAudiosensitive(info.getAudiosensitive());
            belvirexDeviceProperties.setPetSensitive(info.petSensitive);
            belvirexDeviceProperties.setParcel_det_sensitivity(info.getParcel_det_sensitivity());
            belvirexDeviceProperties.setCrySensitive(info.getCrySensitive());
            belvirexDeviceProperties.setMd_enable(info.getMd_enable());
            belvirexDeviceProperties.setMdsensitivity(info.getMdsensitivity());
            // Unlike the fields above, this one calls Integer.parseInt directly. A non-numeric
            // value throws NumberFormatException, which jumps to the catch and skips every later
            // field. A null or empty value leaves the previous selection.
            if(info.getAlarmsoundselect() != null && !TextUtils.isEmpty(info.getAlarmsoundselect())){
                int p = Integer.parseInt(info.getAlarmsoundselect());
                belvirexDeviceProperties.setAlarmsoundselect(p);
            }
            belvirexDeviceProperties.setDevice_status(info.getDevice_status());
            belvirexDeviceProperties.setObs_id(info.getObs_id());
            belvirexDeviceProperties.setCloud(info.getCloud());
            belvirexDeviceProperties.setSsid(info.getSsid());
            belvirexDeviceProperties.setModel(info.getModel());
            belvirexDeviceProperties.setPir_on(info.getPir_on());
            belvirexDeviceProperties.setChargingStatus(info.getChargingStatus());
            belvirexDeviceProperties.setPir_strength(info.getPir_strength());
            belvirexDeviceProperties.setCloud_storage_pause_state(info.getCloud_storage_pause_state());
            belvirexDeviceProperties.setResolution(info.getResolution());
            belvirexDeviceProperties.setPtz_hide_mode(info.getPtz_hide_mode());
            belvirexDeviceProperties.setVariableZoom(info.getVariableZoom());
            belvirexDeviceProperties.setPtz_covre_status(info.getPtz_covre_status());
            belvirexDeviceProperties.setNetwork_type(valueStrToInt(info.getNetwork_type()));
            belvirexDeviceProperties.setNetwork_carrier(info.getNetwork_carrier());
            belvirexDeviceProperties.setDetectType(info.getDetectType());
            belvirexDeviceProperties.setPdarea(info.getPdarea());
            belvirexDeviceProperties.setVehicle_area(info.getVehicle_area());
            belvirexDeviceProperties.setPetArea(info.getPetArea());
            belvirexDeviceProperties.setParcel_area(info.getParcel_area());
            belvirexDeviceProperties.setRelay1_switch(info.getRelay1_switch());
            belvirexDeviceProperties.setRelay2_switch(info.getRelay2_switch());
            belvirexDeviceProperties.setHelp_bution_push_switch(info.getHelp_bution_push_switch());
            belvirexDeviceProperties.setVideo_standard_red(info.getVideo_standard_red());
            belvirexDeviceProperties.setAlgoEftStream(info.getAlgoEftStream());
            belvirexDeviceProperties.setSdcard_feature(info.getSdcard_feature());
            belvirexDeviceProperties.setPerson_track_enable(info.getPerson_track_enable());
            belvirexDeviceProperties.setAlarm_light_switch(info.getAlarm_light_switch());
            belvirexDeviceProperties.setAlarm_light_mode(info.getAlarm_light_mode());
            belvirexDeviceProperties.setPush_rate(info.getPush_rate());
            belvirexDeviceProperties.setSecurity_enhanced_switch(info.getSecurity_enhanced_switch());
            belvirexDeviceProperties.setSecurity_password(info.getSecurity_password());
            belvirexDeviceProperties.setSoftware_framework(info.getSoftware_framework());
            belvirexDeviceProperties.setPush_alarm_type(info.getPush_alarm_type());
            belvirexDeviceProperties.setRingtone_volume(info.getRingtone_volume());
            belvirexDeviceProperties.setRingtone_type(info.getRingtone_type());
            belvirexDeviceProperties.setTamper_alarm_switch(info.getTamper_alarm_switch());
            belvirexDeviceProperties.setPower_saving_mode(info.getPower_saving_mode());
            belvirexDeviceProperties.setSound_alarm_type(info.getSound_alarm_type());
            belvirexDeviceProperties.setCapacity(info.getCapacity());
            belvirexDeviceProperties.setAlarm_volume(info.getAlarm_volume());
            belvirexDeviceProperties.setIntelligent_linkage(info.getIntelligent_linkage());
            belvirexDeviceProperties.setLcd_display_type(info.getLcd_display_type());
            belvirexDeviceProperties.setLcd_auto_lock(info.getLcd_auto_lock());
            belvirexDeviceProperties.setLcd_wallpaper_id(info.getLcd_wallpaper_id());
            belvirexDeviceProperties.setLcd_wallpaper_type(info.getLcd_wallpaper_type());
            belvirexDeviceProperties.setLcd_rotation(info.getLcd_rotation());
            belvirexDeviceProperties.setAnti_flicker_mode(info.getAnti_flicker_mode());
            belvirexDeviceProperties.setChild_lock_status(info.getChild_lock_status());
            belvirexDeviceProperties.setDl_child_det_switch(info.getDl_child_det_switch());
            belvirexDeviceProperties.setDl_package_det_switch(info.getDl_package_det_switch());
            belvirexDeviceProperties.setDl_reminder_for_goout(info.getDl_reminder_for_goout());
            belvirexDeviceProperties.setDl_lcd_auto_screen_bright(info.getDl_lcd_auto_screen_bright());
            belvirexDeviceProperties.setDl_lcd_auto_screen_bright_duration(info.getDl_lcd_auto_screen_bright_duration());
            belvirexDeviceProperties.setDetect_sensitivity(info.getDetect_sensitivity());
            belvirexDeviceProperties.setDetect_duration(info.getDetect_duration());
            belvirexDeviceProperties.setDl_record_type(info.getDl_record_type());
            belvirexDeviceProperties.setDl_record_duration(info.getDl_record_duration());
            belvirexDeviceProperties.setDl_remind_switch(info.getDl_remind_switch());
            belvirexDeviceProperties.setDl_alarm_switch(info.getDl_alarm_switch());
            belvirexDeviceProperties.setDl_opendoor_switch(info.getDl_opendoor_switch());
            belvirexDeviceProperties.setNight_vision_mode(info.getNight_vision_mode());
            belvirexDeviceProperties.setNight_vision_strategy(info.getNight_vision_strategy());
            belvirexDeviceProperties.setDl_intercom_switch(info.getDl_intercom_switch());
            belvirexDeviceProperties.setDl_pair_code(info.getDl_pair_code());
            belvirexDeviceProperties.setMBQ_pair_code(info.getMBQPairingCode());
            belvirexDeviceProperties.setVolume(info.getVolume());
            belvirexDeviceProperties.setAntiPrySwitch(info.getAntiPrySwitch());
            belvirexDeviceProperties.setDoor_lock_status(info.getDoor_lock_status());
            belvirexDeviceProperties.setDevice_signal(info.getDevice_signal());
            belvirexDeviceProperties.setDl_lock_user_num(info.getDl_lock_user_num());
            belvirexDeviceProperties.setDev_tutk_relay_status(info.getDev_tutk_relay_status());
            belvirexDeviceProperties.setAov_param(info.getAov_param());
            belvirexDeviceProperties.setLive_save_param(info.getLive_save_param());
            belvirexDeviceProperties.setSuper_save_param(info.getSuper_save_param());
            belvirexDeviceProperties.setIndicator_type(info.getIndicator_type());
            belvirexDeviceProperties.setPowerOnType(info.getPowerOnType());
            belvirexDeviceProperties.setVideo_on_off_enable(info.getVideo_on_off_enable());
            belvirexDeviceProperties.setVideo_on_off_switch(info.getVideo_on_off_switch());
            belvirexDeviceProperties.setVideo_on_off_schedule(info.getVideo_on_off_schedule());
            belvirexDeviceProperties.setSupport_recording_interval(info.getSupport_recording_interval());
            belvirexDeviceProperties.setImei(info.getImei());
            belvirexDeviceProperties.setIccid(info.getIccid());
            belvirexDeviceProperties.setDl_subdivide_push_type(info.getDl_subdivide_push_type());
            belvirexDeviceProperties.setDl_into_low_power_mode_threshold(info.getDl_into_low_power_mode_threshold());
            belvirexDeviceProperties.setDl_exit_low_power_mode_threshold(info.getDl_exit_low_power_mode_threshold());
            belvirexDeviceProperties.setFunction_list(info.getFunction_list());
            belvirexDeviceProperties.setPush_all(info.getPush_all());
            belvirexDeviceProperties.setPush_en(info.getPush_en());

            // Sub-versions are copied into a fresh bean, which is set only when the response has
            // them. Otherwise jdp keeps its earlier sub-version object.
            SubVersionBean subVersionBean = new SubVersionBean();
            DeviceSettingResponse.DataBean.PropertiesBean.SubVersion subVersion = info.getSub_version();
            if(subVersion != null) {
                subVersionBean.setMcu_version(subVersion.getMcu_version());
                subVersionBean.setCamera_version(subVersion.getCamera_version());
                subVersionBean.setFacepalmvein_version(subVersion.getFacepalmvein_version());
                subVersionBean.setWifi_version(subVersion.getWifi_version());
                subVersionBean.setFrontlock_version(subVersion.getFrontlock_version());
                subVersionBean.setRearlock_version(subVersion.getRearlock_version());

                belvirexDeviceProperties.setSub_version(subVersionBean);
            }
            belvirexDeviceProperties.setP2p_type(info.getP2p_type());

            // Every schedule below follows the same rule: a fresh bean is filled and set only when
            // the response has that schedule. An absent schedule leaves jdp's existing one in
            // place rather than clearing it.
            CommonScheduleBean common_light_schedule = new CommonScheduleBean();
            if (info.getLight_schedule() != null) {
                common_light_schedule.start_time = info.getLight_schedule().getStart_time();
                common_light_schedule.stop_time = info.getLight_schedule().getStop_time();
                common_light_schedule.week = info.getLight_schedule().getWeek();
                belvirexDeviceProperties.setLight_schedule(common_light_schedule);
            }

            CommonScheduleBean msg_push_schedule = new CommonScheduleBean();
            if (info.getMsgpush_schedule() != null) {
                msg_push_schedule.start_time = info.getMsgpush_schedule().getStart_time();
                msg_push_schedule.stop_time = info.getMsgpush_schedule().getStop_time();
                msg_push_schedule.week = info.getMsgpush_schedule().getWeek();
                belvirexDeviceProperties.setMsgpush_schedule(msg_push_schedule);
            }

            CommonScheduleBean record_schedule = new CommonScheduleBean();
            if (info.getRecord_schedule() != null) {
                record_schedule.start_time = info.getRecord_schedule().getStart_time();
                record_schedule.stop_time = info.getRecord_schedule().getStop_time();
                record_schedule.week = info.getRecord_schedule().getWeek();
                belvirexDeviceProperties.setRecord_schedule(record_schedule);
            }

            // The week-based schedules copy eight fields as given: week and week1 to week7.
            ScheduleBean ptz_hide_schedule = new ScheduleBean();
            if (info.getPtz_hide_schedule() != null) {
                ptz_hide_schedule.week = (info.getPtz_hide_schedule().getWeek());
                ptz_hide_schedule.week1 = (info.getPtz_hide_schedule().getWeek1());
                ptz_hide_schedule.week2 = (info.getPtz_hide_schedule().getWeek2());
                ptz_hide_schedule.week3 = (info.getPtz_hide_schedule().getWeek3());
                ptz_hide_schedule.week4 = (info.getPtz_hide_schedule().getWeek4());
                ptz_hide_schedule.week5 = (info.getPtz_hide_schedule().getWeek5());
                ptz_hide_schedule.week6 = (info.getPtz_hide_schedule().getWeek6());
                ptz_hide_schedule.week7 = (info.getPtz_hide_schedule().getWeek7());
                belvirexDeviceProperties.setPtz_hide_schedule(ptz_hide_schedule);
            }

            ScheduleBean newrecord_schedule = new ScheduleBean();
            if (info.getNewrecord_schedule() != null) {
                newrecord_schedule.week = (info.getNewrecord_schedule().getWeek());
                newrecord_schedule.week1 = (info.getNewrecord_schedule().getWeek1());
                newrecord_schedule.week2 = (info.getNewrecord_schedule().getWeek2());
                newrecord_schedule.week3 = (info.getNewrecord_schedule().getWeek3());
                newrecord_schedule.week4 = (info.getNewrecord_schedule().getWeek4());
                newrecord_schedule.week5 = (info.getNewrecord_schedule().getWeek5());
                newrecord_schedule.week6 = (info.getNewrecord_schedule().getWeek6());
                newrecord_schedule.week7 = (info.getNewrecord_schedule().getWeek7());
                belvirexDeviceProperties.setNewrecord_schedule(newrecord_schedule);
            }

            ScheduleBean newflood_light_schedule = new ScheduleBean();
            if (info.getNewflood_light_schedule() != null) {
                newflood_light_schedule.week = (info.getNewflood_light_schedule().getWeek());
                newflood_light_schedule.week1 = (info.getNewflood_light_schedule().getWeek1());
                newflood_light_schedule.week2 = (info.getNewflood_light_schedule().getWeek2());
                newflood_light_schedule.week3 = (info.getNewflood_light_schedule().getWeek3());
                newflood_light_schedule.week4 = (info.getNewflood_light_schedule().getWeek4());
                newflood_light_schedule.week5 = (info.getNewflood_light_schedule().getWeek5());
                newflood_light_schedule.week6 = (info.getNewflood_light_schedule().getWeek6());
                newflood_light_schedule.week7 = (info.getNewflood_light_schedule().getWeek7());
                belvirexDeviceProperties.setNewflood_light_schedule(newflood_light_schedule);
            }

            ScheduleBean newmsg_push_schedule = new ScheduleBean();
            if (info.getNewmsg_push_schedule() != null) {
                newmsg_push_schedule.week = (info.getNewmsg_push_schedule().getWeek());
                newmsg_push_schedule.week1 = (info.getNewmsg_push_schedule().getWeek1());
                newmsg_push_schedule.week2 = (info.getNewmsg_push_schedule().getWeek2());
                newmsg_push_schedule.week3 = (info.getNewmsg_push_schedule().getWeek3());
                newmsg_push_schedule.week4 = (info.getNewmsg_push_schedule().getWeek4());
                newmsg_push_schedule.week5 = (info.getNewmsg_push_schedule().getWeek5());
                newmsg_push_schedule.week6 = (info.getNewmsg_push_schedule().getWeek6());
                newmsg_push_schedule.week7 = (info.getNewmsg_push_schedule().getWeek7());
                belvirexDeviceProperties.setNewmsg_push_schedule(newmsg_push_schedule);
            }

            ScheduleBean sound_alarm_schedule = new ScheduleBean();
            if (info.getSound_alarm_schedule() != null) {
                sound_alarm_schedule.week = (info.getSound_alarm_schedule().getWeek());
                sound_alarm_schedule.week1 = (info.getSound_alarm_schedule().getWeek1());
                sound_alarm_schedule.week2 = (info.getSound_alarm_schedule().getWeek2());
                sound_alarm_schedule.week3 = (info.getSound_alarm_schedule().getWeek3());
                sound_alarm_schedule.week4 = (info.getSound_alarm_schedule().getWeek4());
                sound_alarm_schedule.week5 = (info.getSound_alarm_schedule().getWeek5());
                sound_alarm_schedule.week6 = (info.getSound_alarm_schedule().getWeek6());
                sound_alarm_schedule.week7 = (info.getSound_alarm_schedule().getWeek7());
                belvirexDeviceProperties.setSound_alarm_schedule(sound_alarm_schedule);
            }

            ScheduleBean alarm_light_schedule = new ScheduleBean();
            if (info.getAlarm_light_schedule() != null) {
                alarm_light_schedule.week = (info.getAlarm_light_schedule().getWeek());
                alarm_light_schedule.week1 = (info.getAlarm_light_schedule().getWeek1());
                alarm_light_schedule.week2 = (info.getAlarm_light_schedule().getWeek2());
                alarm_light_schedule.week3 = (info.getAlarm_light_schedule().getWeek3());
                alarm_light_schedule.week4 = (info.getAlarm_light_schedule().getWeek4());
                alarm_light_schedule.week5 = (info.getAlarm_light_schedule().getWeek5());
                alarm_light_schedule.week6 = (info.getAlarm_light_schedule().getWeek6());
                alarm_light_schedule.week7 = (info.getAlarm_light_schedule().getWeek7());
                belvirexDeviceProperties.setAlarm_light_schedule(alarm_light_schedule);
            }

            DeviceSettingResponse.DataBean.PropertiesBean.CruiseSettingBean cruiseSetting = info.getCruise_setting();
            if(cruiseSetting != null){
                // Both cruise settings are built with the same constructor from the same seven
                // fields. They differ only in the last argument, which is 0 here and 1 for the
                // second setting.
                CruiseSettingBean cruiseSettingBean = new CruiseSettingBean(cruiseSetting.getCruise_switch(),
                        cruiseSetting.getCruise_model(),
                        cruiseSetting.getWeek(),
                        cruiseSetting.getStart_time(),
                        cruiseSetting.getStop_time(),
                        cruiseSetting.getCruise_interval_second(),
                        cruiseSetting.getStop_interval_second(),0);
                belvirexDeviceProperties.setCruise_setting(cruiseSettingBean);
            }

            DeviceSettingResponse.DataBean.PropertiesBean.CruiseSettingBean secondCruiseSetting = info.getSecondCruiseSetting();
            if(secondCruiseSetting != null){
                CruiseSettingBean cruiseSettingBean = new CruiseSettingBean(secondCruiseSetting.getCruise_switch(),
                        secondCruiseSetting.getCruise_model(),
                        secondCruiseSetting.getWeek(),
                        secondCruiseSetting.getStart_time(),
                        secondCruiseSetting.getStop_time(),
                        secondCruiseSetting.getCruise_interval_second(),
                        secondCruiseSetting.getStop_interval_second(),1);
                belvirexDeviceProperties.setSecondCruiseSetting(cruiseSettingBean);
            }

            // The reboot setting follows the same rule: it is set only when the response has it.
            FixedTimeRebootBean fixedTimeRebootBean = new FixedTimeRebootBean();
            DeviceSettingResponse.DataBean.PropertiesBean.FixedTimeRebootSettingBean fixed_time_reboot_setting = info.getFixed_time_reboot_setting();
            if(fixed_time_reboot_setting != null) {
                fixedTimeRebootBean.setWeek(fixed_time_reboot_setting.getWeek());
                fixedTimeRebootBean.setStart_time(fixed_time_reboot_setting.getStart_time());
                fixedTimeRebootBean.setStop_time(fixed_time_reboot_setting.getStop_time());
                fixedTimeRebootBean.setSwitch_enable(fixed_time_reboot_setting.getSwitch_enable());
                fixedTimeRebootBean.setFixed_reboot_time(fixed_time_reboot_setting.getFixed_reboot_time());

                belvirexDeviceProperties.setFixed_time_reboot_setting(fixedTimeRebootBean);
            }

            LightingBrightnessParamBean lightingBrightnessParamBean = new LightingBrightnessParamBean();
            if(info.getLighting_brightness_param() != null) {
                // Lighting configs are copied only when non-null, while level and mode are copied
                // whenever the brightness block exists.
                if(info.getLighting_brightness_param().getLighting_configs() != null){
                    lightingBrightnessParamBean.setLighting_configs(info.getLighting_brightness_param().getLighting_configs());
                }
                lightingBrightnessParamBean.setLighting_level(info.getLighting_brightness_param().getLighting_level());
                lightingBrightnessParamBean.setLighting_mode(info.getLighting_brightness_param().getLighting_mode());

                belvirexDeviceProperties.setLighting_brightness_param(lightingBrightnessParamBean);
            }

            // The call accounts and call devices for the left and right sides are copied together
            // whenever the screen block exists.
            ScreenBean screenBean = new ScreenBean();
            if (info.getScreen() != null) {
                screenBean.setLeft_call_account(info.getScreen().getLeft_call_account());
                screenBean.setRight_call_account(info.getScreen().getRight_call_account());
                screenBean.setLeft_call_device(info.getScreen().getLeft_call_device());
                screenBean.setRight_call_device(info.getScreen().getRight_call_device());

                belvirexDeviceProperties.setScreen(screenBean);
            }

            belvirexDeviceProperties.setFilllight_time(info.getFilllight_time());
            // Only NumberFormatException is caught below. Any other exception goes to the caller.
            // getFillLightParam never returns null: a missing block gives mode 0.
            belvirexDeviceProperties.setFill_light_mode(info.getFillLightParam().getFilllight_mode());
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "tranBelvirexDeviceProperties 数据解析异常");
        }
        return belvirexDeviceProperties;
    }

    /**
     * 字符串转int，空或非数字时返回-1
     */
    private static int valueStrToInt(String value) {
        // Examples: "12" gives 12, and "" or null give -1. " 5" also gives -1, because parseInt
        // does not trim spaces. A real value of -1 cannot be told apart from a bad one.
        if (value != null && !TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "当前字符串非数字");
                return -1;
            }
        }
        return -1;
    }

    /**
     * 数据转换
     */
    public static MiFiInfo tranMiFiInfo(DeviceSettingResponse.DataBean.MifiInfoBean info) {
        // Maps the three MiFi fields to a new MiFiInfo, and returns null for a null input.
        if (info == null)
            return null;
        MiFiInfo miFiInfo = new MiFiInfo();
        miFiInfo.setMifi_switch(info.getMifi_switch());
        miFiInfo.setMifi_ssid(info.getMifi_ssid());
        miFiInfo.setMifi_pwd(info.getMifi_pwd());

        return miFiInfo;
    }

    /**
     * 数据转换
     */
    public static TelephoneCallInfo tranTelephoneCallInfo(CallInfoResponse.DataBean info) {
        if (info == null)
            return null;
        // Builds a new TelephoneCallInfo from the call response, and returns null for a null
        // input.
        TelephoneCallInfo telephoneCallInfo = new TelephoneCallInfo();
        telephoneCallInfo.setDevice_id(info.getDeviceId());
        telephoneCallInfo.setPhone_no(info.getPhoneNo());
        telephoneCallInfo.setIs_cyclepay(info.getIsCyclepay());
        telephoneCallInfo.setIs_claim(info.getIsClaim());
        telephoneCallInfo.setStatus(info.getStatus());
        telephoneCallInfo.setCall_phone_switch(info.getCallPhoneSwitch());
        telephoneCallInfo.setBegin_time_str(info.getBeginTimeStr());
        telephoneCallInfo.setEnd_time_str(info.getEndTimeStr());
        telephoneCallInfo.setPhone_list_str(info.getPhoneListStr());
        // The remaining call count is stored as text through String.valueOf; for example, 3
        // becomes "3".
        telephoneCallInfo.setLeft_call_count(String.valueOf(info.getLeftCallCount()));
        telephoneCallInfo.setExpired_time(info.getExpiredTime());

        return telephoneCallInfo;
    }

    /**
     * 数据转换
     */
    public static CSProvisionInfo tranCSProvisionInfo(CsInfoResponse.DataBean info) {
        if (info == null)
            return null;
        // Builds a new CSProvisionInfo field by field from the response data, and returns null for
        // a null input.
        CSProvisionInfo csProvisionInfo = new CSProvisionInfo();
        csProvisionInfo.setDevice_id(info.getDeviceId());
        csProvisionInfo.setOnline_state(info.getOnlineStatus());
        csProvisionInfo.setCs_support_info(info.getCsSupportInfo());
        csProvisionInfo.setCs_type(info.getCsType());
        csProvisionInfo.setCs_status(info.getCsStatus());
        csProvisionInfo.setCs_operation(info.getCsOperation());
        csProvisionInfo.setCs_buy_guide(info.getCsBuyGuide());
        csProvisionInfo.setVas_pkg_id(info.getVasPkgId());
        csProvisionInfo.setVas_pkg_name(info.getVasPkgName());
        csProvisionInfo.setFirst_provsion_time(info.getFirstProvsionTime());
        csProvisionInfo.setLatest_operation_time(info.getLatestOperationTime());
        csProvisionInfo.setExpire_time(info.getExpireTime());
        csProvisionInfo.setIs_cyclepay(info.getIsCyclepay());
        csProvisionInfo.setPromotion_type(info.getPromotionType());

        return csProvisionInfo;
    }
}
