package com.belvirex.common;

import com.tutk.IOTC.TUTKRegion;
import android.text.TextUtils;
import android.util.Base64;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.constant.CommonModelConstant;
import com.belvirex.common.util.CommonUtil;

import java.nio.charset.StandardCharsets;

/**
 * The signed-in account and the per-user values kept with it, all in the app's preferences
 * (SharedPrefsManager): token, user id, phone, password, region, ad settings, and a few per-device
 * marks (double flow card switch, reboot time, playback type).
 */
public final class AccountManager {

    public static final String KEY_TOKEN = CommonModelConstant.LOGIN_TOKEN;
    public static final String KEY_USER_ID = CommonModelConstant.LOGIN_USERID;
    public static final String KEY_PHONE = CommonModelConstant.PHONE;
    /** Password as older versions stored it, in plain text. */
    static final String KEY_OLD_PASSWORD = "password";
    /** Password as stored now, Base64 encoded. */
    static final String KEY_PASSWORD = "login_pwd";
    static final String KEY_WX_LOGIN = CommonModelConstant.LOGIN_IS_BIND_WECHAT;
    static final String KEY_REGION = CommonModelConstant.REGION;
    static final String KEY_LOGIN_CODE = CommonModelConstant.LOGIN_SUCCES_CODE;
    static final String KEY_ID2 = CommonModelConstant.DEVICE_ID2;
    static final String KEY_PHONE_IDENTIFIER2 = CommonModelConstant.PHONE_IDENTIFIER2;
    static final String KEY_OAID = CommonModelConstant.OAID;
    static final String KEY_UM_OAID_IS_NULL = CommonModelConstant.UN_OAID_ISNULL;
    static final String KEY_AD_DISPLAY = CommonModelConstant.ADDISPLAY;
    static final String KEY_AD_SUPPLIER = CommonModelConstant.AD_SUPPLIER;
    static final String KEY_ADS_CONFIG_INFO = CommonModelConstant.ADS_CONFIG_INFO;
    static final String KEY_BACKGROUND_TIME = CommonModelConstant.BACKGROUNDTIME;
    static final String KEY_HOT_SHOW_TIME = CommonModelConstant.HOT_ADS_SHOW_TIME;
    /** Set while the account has no device. */
    static final String KEY_NO_DEVICE = CommonModelConstant.NoDevice;
    static final String KEY_FIRST_DEVICE_ID = CommonModelConstant.FIRST_DEVICE_ID;
    static final String KEY_FIRST_DEVICE_AGENT_CODE = CommonModelConstant.FIRST_DEVICE_AGENT_CODE;
    static final String KEY_USER_SOLUTION = CommonModelConstant.USER_SOLUTION;
    static final String KEY_SHAKE_USER = CommonModelConstant.ShakeUser;
    static final String KEY_ALGORITHM_PLAN_READ = "algorithm_plan_read";
    static final String KEY_ALGORITHM_INSTALLED_GUIDE = "algorithm_show_installed_guide";
    static final String KEY_ALGORITHM_UNINSTALL_GUIDE = "algorithm_show_uninstall_guide";
    static final String PREFIX_DOUBLE_FLOW_CARD = "double_flow_card_soft_switch_";
    static final String PREFIX_DOUBLE_FLOW_CARD_TIME = "double_flow_card_soft_switch_time_";
    static final String PREFIX_DOUBLE_FLOW_CARD_ICCID = CommonModelConstant.DOUBLE_FLOWCARD_SOFT_SWITCH_ICCID;
    static final String PREFIX_DOUBLE_FLOW_CARD_ICCID_NEW = CommonModelConstant.DOUBLE_FLOWCARD_SOFT_SWITCH_ICCID_NEW;
    static final String PREFIX_REBOOT_TIME = "device_reboot_time_";
    static final String PREFIX_VIDEO_TYPE_PLAYBACK = "video_type_playback_";

    private AccountManager() {
    }

    /**
     * Stores a successful sign-in: phone/user name, password, token, user id, whether it came
     * through WeChat, the account's region and the login code the server answered.
     */
    public static void saveAccountInfo(String userName, String password, String token, String userId,
                                       boolean isWxLogin, String region, String code) {
        SharedPrefsManager.putString(KEY_PHONE, userName);
        SharedPrefsManager.putString(KEY_PASSWORD, encodePwd(password));
        SharedPrefsManager.putString(KEY_TOKEN, token);
        SharedPrefsManager.putString(KEY_USER_ID, userId);
        SharedPrefsManager.putBoolean(KEY_WX_LOGIN, isWxLogin);
        SharedPrefsManager.putString(KEY_REGION, region);
        SharedPrefsManager.putString(KEY_LOGIN_CODE, code);
    }

    /** Signs the account out on this phone: token, user id and password go, the phone stays for the login form. */
    public static void clearAccount() {
        SharedPrefsManager.remove(KEY_TOKEN);
        SharedPrefsManager.remove(KEY_USER_ID);
        SharedPrefsManager.remove(KEY_LOGIN_CODE);
        SharedPrefsManager.remove(KEY_WX_LOGIN);
        clearPwd();
    }

    public static void clearPwd() {
        SharedPrefsManager.remove(KEY_PASSWORD);
        SharedPrefsManager.remove(KEY_OLD_PASSWORD);
    }

    /** Moves a password that an older version stored in plain text to the current form. */
    public static void switchOldPwd2New() {
        String old = SharedPrefsManager.getString(KEY_OLD_PASSWORD, "");
        if (TextUtils.isEmpty(old)) {
            return;
        }
        SharedPrefsManager.putString(KEY_PASSWORD, encodePwd(old));
        SharedPrefsManager.remove(KEY_OLD_PASSWORD);
    }

    private static String encodePwd(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getPassword() {
        String stored = SharedPrefsManager.getString(KEY_PASSWORD, "");
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getToken() {
        return SharedPrefsManager.getString(KEY_TOKEN, "");
    }

    public static String getUserId() {
        return SharedPrefsManager.getString(KEY_USER_ID, "");
    }

    public static String getPhone() {
        return SharedPrefsManager.getString(KEY_PHONE, "");
    }

    public static String getRegion() {
        return SharedPrefsManager.getString(KEY_REGION, "");
    }

    public static void setRegion(String region) {
        SharedPrefsManager.putString(KEY_REGION, region);
    }

    /** The TUTK connection region of the account's region (CommonUtil.getTutkRegion). */
    public static TUTKRegion getTutkRegion() {
        return CommonUtil.getTutkRegion(getRegion());
    }

    public static String getDeviceId2() {
        return SharedPrefsManager.getString(KEY_ID2, "");
    }

    public static String getPhoneIdentifier2() {
        return SharedPrefsManager.getString(KEY_PHONE_IDENTIFIER2, "");
    }

    public static void setPhoneIdentifier2(String identifier2) {
        SharedPrefsManager.putString(KEY_PHONE_IDENTIFIER2, identifier2);
    }

    public static String getOaId() {
        return SharedPrefsManager.getString(KEY_OAID, "");
    }

    public static void setOaId(String oaid) {
        SharedPrefsManager.putString(KEY_OAID, oaid);
    }

    public static void setUmOaidIsNull(boolean isNull) {
        SharedPrefsManager.putBoolean(KEY_UM_OAID_IS_NULL, isNull);
    }

    /** Whether the user lets the app show ads (the "personalised ads" switch); on until set off. */
    public static boolean getAdDisplay() {
        return SharedPrefsManager.getBoolean(KEY_AD_DISPLAY, true);
    }

    public static void setAdDisplay(boolean display) {
        SharedPrefsManager.putBoolean(KEY_AD_DISPLAY, display);
    }

    public static String getAdSupplier() {
        return SharedPrefsManager.getString(KEY_AD_SUPPLIER, "");
    }

    public static void setAdSupplier(String supplier) {
        SharedPrefsManager.putString(KEY_AD_SUPPLIER, supplier);
    }

    public static String getAdsConfigInfo() {
        return SharedPrefsManager.getString(KEY_ADS_CONFIG_INFO, "");
    }

    public static void setAdsConfigInfo(String json) {
        SharedPrefsManager.putString(KEY_ADS_CONFIG_INFO, json);
    }

    public static long getBackgroundTime() {
        return SharedPrefsManager.getLong(KEY_BACKGROUND_TIME, 0);
    }

    public static void setBackgroundTime(long time) {
        SharedPrefsManager.putLong(KEY_BACKGROUND_TIME, time);
    }

    public static long getHotShowTime() {
        return SharedPrefsManager.getLong(KEY_HOT_SHOW_TIME, 0);
    }

    public static void setHotShowTime(long time) {
        SharedPrefsManager.putLong(KEY_HOT_SHOW_TIME, time);
    }

    /** Whether the account has any device. */
    public static boolean getDeviceList() {
        return !SharedPrefsManager.getBoolean(KEY_NO_DEVICE, true);
    }

    public static void setDeviceList(boolean hasDevice) {
        SharedPrefsManager.putBoolean(KEY_NO_DEVICE, !hasDevice);
    }

    public static String getFirstDeviceID() {
        return SharedPrefsManager.getString(KEY_FIRST_DEVICE_ID, "");
    }

    public static void saveFirstDeviceId(String deviceId) {
        SharedPrefsManager.putString(KEY_FIRST_DEVICE_ID, deviceId);
    }

    public static String getFirstDeviceAgentCode() {
        return SharedPrefsManager.getString(KEY_FIRST_DEVICE_AGENT_CODE, "");
    }

    public static void saveFirstDeviceAgentCode(String agentCode) {
        SharedPrefsManager.putString(KEY_FIRST_DEVICE_AGENT_CODE, agentCode);
    }

    /** Stores the ad solution the ad server gave the user; a "shake" solution marks a shake user. */
    public static void setUserSolution(String solution) {
        SharedPrefsManager.putString(KEY_USER_SOLUTION, solution);
        SharedPrefsManager.putBoolean(KEY_SHAKE_USER, "shake".equalsIgnoreCase(solution));
    }

    public static boolean getShakeUser() {
        return SharedPrefsManager.getBoolean(KEY_SHAKE_USER, false);
    }

    public static boolean hadReadAlgorithmPlan() {
        return SharedPrefsManager.getBoolean(KEY_ALGORITHM_PLAN_READ, false);
    }

    public static void onReadAlgorithmPlan() {
        SharedPrefsManager.putBoolean(KEY_ALGORITHM_PLAN_READ, true);
    }

    public static boolean isAlgorithmShowInstalledGuide() {
        return SharedPrefsManager.getBoolean(KEY_ALGORITHM_INSTALLED_GUIDE, false);
    }

    public static void saveAlgorithmShowInstalledGuide() {
        SharedPrefsManager.putBoolean(KEY_ALGORITHM_INSTALLED_GUIDE, true);
    }

    public static boolean isAlgorithmShowUninstallGuide() {
        return SharedPrefsManager.getBoolean(KEY_ALGORITHM_UNINSTALL_GUIDE, false);
    }

    public static void saveAlgorithmShowUninstallGuide() {
        SharedPrefsManager.putBoolean(KEY_ALGORITHM_UNINSTALL_GUIDE, true);
    }

    /** Marks that the device's double flow card was soft-switched; answers the device id, or "" when not. */
    public static void saveDoubleFlowCardSoftSwitch(String deviceId) {
        SharedPrefsManager.putString(PREFIX_DOUBLE_FLOW_CARD + deviceId, deviceId);
    }

    public static String getDoubleFlowCardSoftSwitch(String deviceId) {
        return SharedPrefsManager.getString(PREFIX_DOUBLE_FLOW_CARD + deviceId, "");
    }

    public static void removeDoubleFlowCardSoftSwitch(String deviceId) {
        SharedPrefsManager.remove(PREFIX_DOUBLE_FLOW_CARD + deviceId);
    }

    public static void saveDoubleFlowCardSoftSwitchTime(String deviceId, long time) {
        SharedPrefsManager.putLong(PREFIX_DOUBLE_FLOW_CARD_TIME + deviceId, time);
    }

    public static long getDeviceDoubleFlowCardSoftSwitchTime(String deviceId) {
        return SharedPrefsManager.getLong(PREFIX_DOUBLE_FLOW_CARD_TIME + deviceId, 0);
    }

    public static void removeDoubleFlowCardSoftSwitchTime(String deviceId) {
        SharedPrefsManager.remove(PREFIX_DOUBLE_FLOW_CARD_TIME + deviceId);
    }

    public static void saveDoubleFlowCardSoftSwitchICCID(String deviceId, String iccid) {
        SharedPrefsManager.putString(PREFIX_DOUBLE_FLOW_CARD_ICCID + deviceId, iccid);
    }

    public static String getDoubleFlowCardSoftSwitchICCID(String deviceId) {
        return SharedPrefsManager.getString(PREFIX_DOUBLE_FLOW_CARD_ICCID + deviceId, "");
    }

    public static void removeDoubleFlowCardSoftSwitchICCID(String deviceId) {
        SharedPrefsManager.remove(PREFIX_DOUBLE_FLOW_CARD_ICCID + deviceId);
    }

    public static void saveDoubleFlowCardSoftSwitchICCIDNew(String deviceId, String iccid) {
        SharedPrefsManager.putString(PREFIX_DOUBLE_FLOW_CARD_ICCID_NEW + deviceId, iccid);
    }

    public static String getDoubleFlowCardSoftSwitchICCIDNew(String deviceId) {
        return SharedPrefsManager.getString(PREFIX_DOUBLE_FLOW_CARD_ICCID_NEW + deviceId, "");
    }

    public static void removeDoubleFlowCardSoftSwitchICCIDNew(String deviceId) {
        SharedPrefsManager.remove(PREFIX_DOUBLE_FLOW_CARD_ICCID_NEW + deviceId);
    }

    public static void saveDeviceRebootTime(String deviceId, long time) {
        SharedPrefsManager.putLong(PREFIX_REBOOT_TIME + deviceId, time);
    }

    public static long getDeviceRebootTime(String deviceId) {
        return SharedPrefsManager.getLong(PREFIX_REBOOT_TIME + deviceId, 0);
    }

    public static void removeDeviceRebootTime(String deviceId) {
        SharedPrefsManager.remove(PREFIX_REBOOT_TIME + deviceId);
    }

    /** The playback source last chosen for a device (a type number; 0 when none was chosen). */
    public static int getVideoTypePlayback(String uid) {
        return SharedPrefsManager.getInt(PREFIX_VIDEO_TYPE_PLAYBACK + uid, 0);
    }

    public static void setVideoTypePlayback(String uid, int type) {
        SharedPrefsManager.putInt(PREFIX_VIDEO_TYPE_PLAYBACK + uid, type);
    }

    public static void removeVideoTypePlayback(String uid) {
        SharedPrefsManager.remove(PREFIX_VIDEO_TYPE_PLAYBACK + uid);
    }
}
