/*
 * Collects the app's shared constants as static members of one class with no methods. Most members
 * are string values used as keys, tags or literal text, and the rest are integer codes,
 * millisecond timeouts and decimal fractions. Nothing here is computed at runtime, so nothing
 * depends on call order. Two prefix strings are static but not final, so any code can reassign
 * them and every later reader sees the new value. Matching is done on the literal value, so
 * renaming a field is harmless but changing a value changes what callers compare against.
 */
package com.belvirex.common.constant;

/**
 * Has only static members, so it is read as UIConstant.NAME and never needs an instance.
 */
public class UIConstant {
    public static final String ALI_MASSAGE_LIST = "ali_massage_list";
    public static final String MASSAGE_LIST = "massage_list";
    /**
     * The field name and its value put the first two letters in different orders, and callers get
     * the value, which starts with "cs_".
     */
    public static final String SC_SUPPORT_INFO = "cs_support_info";
    public static final String STR_UPDATEINFO = "updateInfo";
    /**
     * Differs from updatePolicyurl further down only by the leading "is", so the two must stay
     * distinct strings.
     */
    public static final String IsUpdatePolicyurl = "isUpdatePolicyurl";
    public static final String HUAWEI_PUSH_ACTION = "action.huawei.push_token";
    public static final String MANUFACTURER_HUAWEI = "huawei";
    public static final String MANUFACTURER_XIAOMI = "xiaomi";
    public static final String CS_TYPE = "cs_type";
    public static final String CLOUD_LIST = "cloud_list";
    public static final String EVENT_IMAGE_INFO = "EventImageInfo";
    public static final String NEWSTACIPHER = "sNewStaCipher";
    public static final String CLOUD_PLAY_TYPE = "cloud_play_type";
    public static final String CLOUD_VIDEO_TIME = "cloudVideoTime";
    public static final String ISUSING = "isUsing";
    public static final String IS_BACKGROUND = "is_background";
    public static final String NOUSING = "noUsing";
    public static final String GOTO_AP = "gotoAp";
    public static final String CAN_SWITCHWIFI = "canSwitchWifi";
    public static final String BLUE_STATE = "blueState";
    public static final String AUTO_TRY_WIFI = "auto_try_wifi";
    public static final String updatePolicyurl = "updatePolicyurl";
    public static final String AP_CONNECT_IS_SHOW_PROMPT = "ap_connect_is_show_prompt";
    public static final String AP_SSID = "ap_ssid";
    public static final String AP_WIFI_PWD = "ap_wifi_pwd";
    public static final String CONNECT_WIFI_INFO = "connect_wifi_info";
    public static final String WIFI = "wifi";
    public static final String CLOUD_VIDEO_LIST = "CloudVideoList";
    /**
     * Held as a string, so a caller that needs the number has to parse it: Integer.parseInt gives
     * 50.
     */
    public static final String CLOUD_FRESH_SIZE = "50";
    public static final String EVENT_IMAGE_INFO_BACK_UP = "EventImageInfoBackUp";
    public static final String CLOUD_BACKUP_LIST = "cloud_backup_list";
    public static final String BACKUP_CLOUD_VIDEO_LIST = "BackupCloudVideo";
    public static final String OPTICAL_ZOOM_CACHE_KEY = "optical_zoom_cache_key_";
    public static final String FLOW_PKG_INFO = "FcUserPkgInfo";
    public static final String VAS_PACKAGE_INFO = "VasPackageInfo";
    public static final String isOneAndTwoMode = "isOneAndTwoMode";
    public static final String isTwoAndTwoMode = "isTwoAndTwoMode";
    public static final String LOCAL_MODE_FEATURES_RESULT = "LocalModeFeaturesResult";
    public static final String Wifi_Change_Fail = "wifiChangeFail";
    public static final String Wifi_Password_Error = "WifiPasswordError";
    public static final String LAST_LIVE_DEVIE_ID = "last_live_device_id";
    /**
     * These four codes are declared left, right, bottom, top, but their values run left 501, right
     * 502, top 503, bottom 504, so rely on each value, not on the declaration order.
     */
    public static final int PTZ_CONTROL_LEFT = 501;
    public static final int PTZ_CONTROL_RIGHT = 502;
    public static final int PTZ_CONTROL_BOTTOM = 504;
    public static final int PTZ_CONTROL_TOP = 503;
    public static final String PRESET_CRUISE = "PRESET_CRUISE";

    /**
     * Each timeout is seconds times 1000, so it is in milliseconds: 5 * 1000 is 5000.
     */
    public static final int DIALOG_LOADING_TIME_OUT = 5 * 1000; //进度条最大显示时间 5S
    public static final int PLAYER_DIALOG_LOADING_TIME_OUT = 25 * 1000; //进度条最大显示时间 25S
    /**
     * At 30 000 ms this is 5 seconds longer than the 25 000 ms player timeout above it.
     */
    public static final int PLAYER_DIALOG_LOADING_TIME_OUT_B1H = 30 * 1000; //进度条最大显示时间 30S
    public static final int SETTING_LOADING_TIME_OUT = 20 * 1000; //进度条最大显示时间 20S
    public static final int API_LOADING_TIME_OUT = 10 * 1000; //进度条最大显示时间 10S

    public static final String STR_NULL = "";
    /**
     * Holds a bare 3, not a multiple of 1000 like the millisecond timeouts around it, so its unit
     * is set by whatever reads it.
     */
    public static final int CONNECT_TIME_OUT = 3;
    /**
     * Evaluates to 20 000 ms, the same value as SETTING_LOADING_TIME_OUT.
     */
    public static final int MQTT_CONNECT_TIME_OUT = 20 * 1000; //进度条最大显示时间 20S
    public static final int MQTT_LOADING_TIME_OUT = 10 * 1000; //进度条最大显示时间 10S

    /**
     * Evaluates to 5000 ms, equal to DIALOG_LOADING_TIME_OUT.
     */
    public static final int STARTSHOW_TIMEOUT = 5 * 1000; //开启直播最大显示时间 5S
    public static final String LAST_GET_DEVICE_LIST_TIME = "last_get_device_list_time";


    //--------三方登录------------
    public final static String UID = "uid";
    public final static String AUTH_CODE = "auth_code";
    public final static String RESULT = "result";
    public final static String STR_NICKNAME = "nick_name";
    public final static String IS_READ_AGREE_PROTOCAL = "is_read_agree_protocal";
    public final static String REGISTER_IS_READ_AGREE_PROTOCAL = "register_is_agree_protocal";
    /**
     * This is a literal platform name sent or shown as data, not a lookup key like its neighbours.
     */
    public final static String PHONE_OS_TYPE = "Android";
    public final static String PHONE = "phone";

    /**
     * The result codes in this group are 0, 1, 2, 4, 5 and 6, with no two alike, so one switch can
     * handle all of them without collisions.
     */
    public final static int ANNOUNCEMENT_SUCCESS = 6;

    public final static int GET_LOCAL_MODE_FEATURE_SUCCESS = 4;
    public final static int GET_LOCAL_MODE_FEATURE_FAIL = 5;
    public final static int SUPPORT_SUCCESS = 0;
    public final static int NO_SUPPORT = 1;
    public final static int SUPPORT_FAIL = 2;

    public static final String PERMISSION_TYPE = "permissionType";
    public static final String TYPE = "type";
    public static final String ADD_TYPE = "add_type";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_STR = "activity";
    public static final String ACTIVITY_STOP = "activity_stop";
    public static final String AD_URL = "ad_url";

    public static final String GUN_OVEREXPOSURE = "GUN_OVEREXPOSURE";
    public static final String OVEREXPOSURE = "OVEREXPOSURE";
    public static final String NEWOVEREXPOSURE = "new_over_exposure";
    public static final String COUNTRY_REGION = "country_region";
    public static final String POSITION = "position";
    public static final String SCAN_QR_DATE = "scanQrData";
    public static final String TOKEN = "token";
    public static final String PKG_TYPE = "pkg_type";
    public static final String COUNT = "count";
    public static final String DEV_UID = "dev_uid";
    public static final String DEV_VERSION = "dev_version";
    public static final String SERVICE_CODE = "service_code";
    public static final String SUBSCRIBE_ID = "subscribe_id";
    public static final String USER_ID = "user_id";
    public static final String SERVICE_EXPIRE_TIME = "service_expire_time";
    public static final String SERVICE_EXPIRE_DAY = "service_expire_day";
    public static final String SD_ERROR_REMIND = "sd_error_remind";
    public static final String ALI_IS_SET_TIMEZONE = "ali_is_set_timezone";
    public static final String IS_SHOW_FILL_LIGHT_CLOSE_DIALOG = "is_show_fill_light_close_dialog";
    public static final String IS_SHOW_WHISTLING_NOISE_DIALOG = "is_show_whistling_noise_dialog";
    public static final String NODE = "node";
    public static final String IS_SHOW_NIGHT_MODE_CLOSE_DIALOG = "is_show_night_mode_close_dialog";
    public static final String IS_SHOW_CLAIM_TRAFFIC_DIALOG = "is_show_claim_traffic_dialog";
    public static final String IS_SHOW_LENOVO_ADD_DIALOG = "is_show_lenovo_add_dialog";

    public static final String SERVICE_NAME = "service_name";
    public static final String IS_SHOW_AD = "is_show_ad";
    public static final String AD_IMAGE_URL_LIST = "ad_image_url_list";
    public static final String ALI_SHARE_INFO = "ali_share_info";
    public static final String IS_SHOW_AI_AUDIO_TRANSCRIPTION_TIP_DIALOG = "is_show_ai_audio_transcription_tip_dialog";

    public static final String BIND_DEVICE_ID = "bind_device_id";

    /**
     * A bare 120 with no unit given here; it has the same int value as REQUESTCODE_SETTIME, so the
     * two can't be told apart by value alone.
     */
    public static final int COUNT_DOWN = 120;
    public static final String ANNOUNCEMENT_VERSION = "AnnouncementVersion";

    public static final String NVR_IOTID = "NvrIotid";
    public static final String GUIDE_ACTION = "guideAction";
    /**
     * Both markers are one-digit strings, not ints, so compare them with equals rather than ==.
     */
    public static final String FRESH_1 = "1";
    public static final String LOAD_0 = "0";
    /**
     * Not final, so this can be reassigned at runtime. The two prefixes don't overlap:
     * "JAA-".startsWith("JA-") is false, because the third characters are 'A' and '-'.
     */
    public static String START_WITH_JA = "JA-";
    public static String START_WITH_JAA = "JAA-";

    public static final String PASSWORD_OLD = "password_old";
    public static final String PASSWORD_NEW = "password_new";
    public static final String STOPTIME = "stoptime";
    public static final String STARTTIME = "starttime";
    /**
     * This is the four-letter string, not a boolean; Boolean.parseBoolean(TRUE) returns true.
     */
    public static final String TRUE = "true";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String NAME_TYPE = "title_name";
    public static final String TITLE_TV = "title_tv";
    public static final String INPUT_TYPE = "inputType";
    public static final String IS_FORCE_REFRESH_DEVICE_LIST = "is_force_refresh_device_list";
    public static final String SAMBA_NAME = "samba_name";
    public static final String DEVICE_MODEL_LIST = "device_model_list";
    public static final String DEVICE_MODEL = "device_model";

    public static final String IS_FORMAT_SD = "IsFormatSD";

    public static final String DeviceListRequestTimeout = "DeviceListRequestTimeout";
    //电子相册播放模式时长
    public static final String SET_PLAN_TIME = "set_plan_time";
    /**
     * The paired codes are request n and result n+1: 120/121, 122/123 and 126/127.
     */
    public static final int REQUESTCODE_SETTIME = 120;
    public static final int RESULTCODE_SETTIME = 121;
    public static final int REQUESTCODE_SET_TIME = 122;
    public static final int RESULTCODE_SET_TIME = 123;
    public static final int REQUESTCODE_SET_TIME_SECOND = 126;
    public static final int RESULTCODE_SET_TIME_SECOND = 127;
    /**
     * Takes 124, which lies between the other pairs, so a new code must not reuse 124 or any value
     * from 120 to 127.
     */
    public static final int REQUESTCODE_SETTIME_SECOND = 124;
    public static final String IS_BIND_DEVICE = "isBindDevice";

    public static final String SAMBA_LIST_BEAN = "SambaListBean";
    public static final String STR_DEVICE_MAIN = "DeviceMain";
    public static final String NAS_STORAGE_CONFIG = "NasStorageConfig";

    public static final String PRESET_POSITION_LIST_SECOND = "preset_position_list_second";
    /**
     * These two values use hyphens, unlike the underscores in most keys, so they must be matched
     * exactly as written.
     */
    public static final String PRESET_MULTIPLE_MOTORS_TYPE = "preset-multiple-motors-type";
    public static final String PRESET_MULTIPLE_MOTORS_DOUBLE_TYPE = "preset-multiple-motors-double-type";
    public static final String BINDMQTT = "bindMqtt";

    public static final String DEVICE_SHARE_PERMISSION  = "DeviceSharePermission";

    public static final String DEVICE_SHARE_INFO  = "DeviceShareInfo";
    public static final String IS_TOUCH_CALL  = "isOnTouchCall";
    public static final String IS_TIME_ALUM = "isTimeAlum";
    public static final String DEVICE_SETTING_ENTITY = "DEVICE_SETTING_ENTITY";
    public static final String LOCK_DEVICE_ID = "lockDeviceId";
    public static final String LOCK_DOOR_USER_INFO = "LOCK_DOOR_USER_INFO";
    public static final String IS_AGREE_USER_AGREEMENT_PRIVACY_POLICY = "is_agree_user_agreement_privacy_policy";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String deviceID = "deviceID";
    public static final String READ_CONTACTS = "READ_CONTACTS";
    public static final String CAMERA_PERMISSIONS = "CAMERA_PERMISSIONS";
    public static final String LOCATION_PERMISSION = "LOCATION_PERMISSION";
    public static final String READ_AND_WRITH = "READ_AND_WRITH";
    public static final String AUDIO_PERMISSIONS = "AUDIO_PERMISSIONS";
    public static final String BLUETOOTH_CONNECT = "BLUETOOTH_CONNECT";
    /**
     * Holds a single hyphen, the same character that ends START_WITH_JA and START_WITH_JAA.
     */
    public static final String STR_GANG = "-";
    public static final String IncorrectPasswordAudio = "IncorrectPasswordAudio";
    /**
     * Written as a Unicode escape, so the source stays ASCII while the runtime value is one
     * non-ASCII character; the same holds for STR_MONTH and STR_DAY.
     */
    public static final String STR_YEAR = "\u5e74";
    public static final String STR_MONTH = "\u6708";
    public static final String RED_PKG = "red_pkg";
    public static final String STR_DAY = "\u65e5";
    public static final String PRESET_POSITION_LIST = "preset_position_list";
    public static final String IGNORE_BLE = "IGNORE_BLE";
    public static final String TIME_SLOT_TYPE = "time_slot_type";
    public static final String OnRefresh  = "OnRefresh";
    public static final String STR_URL  = "url";
    public static final String PLATFORM_TYPE  = "platformType";
    public static final String DEVICE_INFO  = "DeviceBean";
    public static final String STR_MISDOWNING  = "mIsDowning";
    public static final String DEVICE_BIND_RELATION  = "DeviceBindRelation";
    /**
     * These are doubles, so multiplying an int by one gives a double that must be cast back: 1080
     * * 0.735 is 793.8, and casting to int gives 793.
     */
    public static final double CAMERA_THREE_WIDTH  = 0.735;
    public static final double CAMERA_THREE_HEIGHT  = 0.95;
    /**
     * The _OLD pair is smaller than the current one in both directions: 0.60 against 0.735 and
     * 0.83 against 0.95.
     */
    public static final double CAMERA_THREE_WIDTH_OLD  = 0.60;
    public static final double CAMERA_THREE_HEIGHT_OLD  = 0.83;
    public static final String appId = "YOUR_APP_ID";
}
