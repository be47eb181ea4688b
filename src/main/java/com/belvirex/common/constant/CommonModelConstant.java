/*
 * Holds string key names shared across modules for login, account, device, advertising, log and
 * cache settings; the class has no logic. Keys match by their exact text, so changing a value
 * stops lookups of anything written or passed under the old text.
 */
package com.belvirex.common.constant;

public class CommonModelConstant {

    /**
     * Kept apart from LOGIN_TOKEN and TOKEN, so the three values never overwrite each other.
     */
    public static final String LENOVO_TOKEN = "lenovo_token";//登录过程中返回code置换Token

    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_USERID = "login_userid";//userid信息

    public static final String TOKEN = "token";

    public static final String USER_ID = "user_id";
    /**
     * The value "id2" does not follow the constant's name, so search for the constant, not the
     * text.
     */
    public static final String DEVICE_ID2 = "id2";
    public static final String PHONE = "phone";
    public static final String REGION = "region";
    /**
     * Its value starts "un_" while its name does not; UN_OAID_ISNULL uses the same prefix.
     */
    public static final String OAID = "un_self_oaid";
    public static final String UN_OAID_ISNULL = "un_oaid_isnull";
    public static final String HOT_ADS_SHOW_TIME = "hot_ads_show_time";
    public static final String NoDevice = "no_device";
    public static final String FIRST_DEVICE_ID = "first_device_id";
    public static final String LAST_LOG_UPLOAD_TIME = "last_log_upload_time";
    public static final String LAST_LOG_START_TIME = "last_log_start_time";
    public static final String LOGIN_IS_BIND_WECHAT = "login_is_bind_wechat";
    public static final String ENABLE_NUM = "enable_num";
    /**
     * Mixed-case value; Java string keys are case-sensitive, so "backgroundtime" would be a
     * different key.
     */
    public static final String BACKGROUNDTIME = "backgroundTime";
    public static final String ADDISPLAY = "adDisplay";
    public static final String APP_UPDATE_DIALOG_SHOW = "App_Update_Dialog_Show";
    public static final String APP_UPDATE_DIALOG_SHOW_STRONG = "App_Update_Dialog_Show_Strong";
    public static final String DOUBLE_FLOWCARD_SOFT_SWITCH_ICCID = "DoubleFlowCardSoftSwitchICCID";//双流量卡 普通版 所有流量卡的ICCID
    public static final String DOUBLE_FLOWCARD_SOFT_SWITCH_ICCID_NEW = "DoubleFlowCardSoftSwitchICCIDNew";//双流量卡 优极版 iccid
    public static final String AI_MESSAGE = "ai_message";
    public static final String GRAY_POLICYS = "gray_policys";
    public static final String LOGIN_SUCCES_CODE = "loginSuccesCode";
    public static final String MQTT_URL_LiST = "mqtt_url_list";
    public static final String MULTI_SCREEN_SWITCH = "multiscreenSwitch";
    /**
     * The value ends in "1" ("four_camera_list1"), and the RTC list uses the short form
     * "rtc_4_list", so neither can be built from the name.
     */
    public static final String FOUR_CAMERA_LIST = "four_camera_list1";
    public static final String RTC_FOUR_CAMERA_LIST = "rtc_4_list";

    /**
     * 缓存配置相关
     */
    public static final String CACHE_SETTING_SWITCH = "cache_setting_switch";
    /**
     * Separate from CACHE_SETTING_SWITCH, so the on/off value and its expiry time are stored under
     * different keys.
     */
    public static final String CACHE_SETTING_EXPIRE_AT = "cache_setting_expire_at";
    /**
     * A key apart from CACHE_SETTING_SWITCH, so a value under one is never read through the other.
     */
    public static final String CACHE_SETTING_SWITCH_REMOTE = "cache_setting_switch_remote";
    public static final String CACHE_SETTING_DIALOG_HAD_SHOW = "had_show_cache_setting_dialog";
    /**
     * Despite its name, the existing comment marks this as a user id, held apart from USER_ID and
     * LOGIN_USERID.
     */
    public static final String LENOVO_ID = "lenovo_id";//userId


    /**
     * 注册时间
     */
    public static final String REGISTER_TIME = "register_time";

    /**
     *第一个设备的分享渠道
     */
    public static final String FIRST_DEVICE_AGENT_CODE = "first_device_agent_code";

    /**
     *用户是否投诉广告
     */
    public static final String USER_SOLUTION = "user_solution";


    /**
     * Name and value are the same mixed-case text; changing the case makes a different key.
     */
    public static final String ShakeUser = "ShakeUser";


    /**
     * Differs from PHONE, so the phone number and this identifier never share a key.
     */
    public static final String PHONE_IDENTIFIER2 = "phone_identifier_2";

    /**
     *广告拉取方
     */
    public static final String AD_SUPPLIER = "ad_supplier";
    /**
     *是否走GDT
     */
    public static final String AD_SWITCH = "ad_switch";

    /**
     *广告配置返回数据
     */
    public static final String ADS_CONFIG_INFO = "ads_config_info";
}
