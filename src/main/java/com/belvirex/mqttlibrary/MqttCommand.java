/*
 * Holds the integer message-type codes that tag MQTT commands, status reports and app-side events
 * for cameras, door locks and related devices. Every code is a public static final int, so code
 * that uses it can refer to it as MqttCommand.NAME. Because each value is a compile-time constant,
 * it is copied into the classes that use it, so changing a number means recompiling every class
 * that refers to it. The private constructor allows only the single INSTANCE, which exists so that
 * callers can also reach three of the codes through instance getters.
 */
package com.belvirex.mqttlibrary;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : mqtt指令
 */
public final class MqttCommand {
    /**
     * The only instance, because the constructor is private; it is needed only to call the three
     * getters below, since the constants themselves are static.
     */
    @NotNull
    public static final MqttCommand INSTANCE = new MqttCommand();

    /**
     * Codes fall into several numeric bands: 88xxx (88003 to 88010, then 88032 to 88034), the
     * dense 663xx to 665xx camera range, and a few outliers. A new code should be checked against
     * every existing value, because nothing here stops two names from sharing a number.
     */
    public static final int MQTTYPE_DEVICE_SWITCH_P2P_TYPE = 88003;

    public static final int MQTTYPE_INTELLIGENT_LINKAGE = 88008;

    /**
     * The number is 66437, which sits inside the 664xx camera band between 66436 and 66438 rather
     * than beside the other CAR_ codes in the 88xxx band.
     */
    public static final int MQTTYPE_CAR_DETECTION = 66437;

    public static final int MQTTYPE_CAR_AREA = 88007;

    public static final int MQTTYPE_CAR_SENSITIVITY = 88010;

    public static final int MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ = 66338;

    public static final int MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ = 66374;

    public static final int MQTTYPE_USER_IPCAM_SET_MOTION_AREA_REQ = 66387;

    public static final int MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ = 66390;

    public static final int MQTTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ = 66392;

    public static final int MQTTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ = 66400;

    public static final int MQTTYPE_USER_IPCAM_UPGRADE_PROGRESS_REQ = 66401;

    public static final int MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ = 66402;

    public static final int MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND = 66433;

    public static final int MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH = 66435;

    /**
     * 开启人形侦测
     */
    public static final int MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ = 66436;

    public static final int MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE = 66438;

    public static final int MQTTYPE_USER_GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD = 66439;

    public static final int MQTTYPE_USER_IPCAM_CLOUD_SETSTATUS = 66440;

    public static final int MQTTYPE_USER_SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD = 66441;

    public static final int MQTTYPE_USER_IPCAM_GET_GETG4SIG = 66448;

    public static final int MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT = 66452;

    public static final int MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ = 66485;

    public static final int MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ = 66486;

    public static final int MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ = 66487;

    public static final int MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ = 66489;

    public static final int MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ = 66490;

    public static final int MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ = 66491;

    public static final int MQTTYPE_USER_IPCAM_ADD_433_CALL_DEVICE = 66492;

    public static final int MQTTYPE_USER_IPCAM_DEL_433_CALL_DEVICE = 66493;

    public static final int MQTTYPE_USER_IPCAM_GET_433_CALL_DEVICE = 66495;

    /**
     * The Samba codes are declared out of numeric order; by value they run search list 66497, add
     * 66498, directory list 66499, change 66500, delete 66501, then store-path and settings codes
     * 66502 to 66508.
     */
    public static final int MQTTYPE_USER_IPCAM_ADD_SAMBA = 66498;

    public static final int MQTTYPE_USER_IPCAM_SEARCH_SAMBA_LIST = 66497;

    public static final int MQTTYPE_USER_IPCAM_CLEAR_HISTORY_VIDEO = 66509;

    public static final int MQTTYPE_USER_IPCAM_DELETE_SAMBA = 66501;

    public static final int MQTTYPE_USER_IPCAM_SEARCH_SAMBA_DIRECTORY_LIST = 66499;

    public static final int MQTTYPE_USER_IPCAM_CHANGE_SAMBA = 66500;

    public static final int MQTTYPE_USER_IPCAM_SET_DEVICE_VIDEO_ON_OFF_SCHEDULE = 66722;

    public static final int MQTTYPE_USER_IPCAM_GET_RECORD_MONTH_LIST = 66726;
    /**
     * Written in hex, this is 66587, inside the same decimal range as its neighbours. This is also
     * true of the other hex codes here that start with 0x103 or 0x104.
     */
    public static final int MQTTYPE_USER_SET_DEV_NO_RELAYS = 0x1041B;

    public static final int MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG = 66456;

    public static final int MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ = 66457;

    public static final int MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS = 66458;

    public static final int MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ = 66459;

    public static final int MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF = 66721;

    public static final int MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA = 66508;

    public static final int MQTTYPE_USER_IPCAM_GET_STORE_CONFIG = 66507;

    public static final int MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_PATH = 66502;

    public static final int MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_SWITCH = 66504;

    public static final int MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_TIME = 66505;

    public static final int MQTTYPE_USER_IPCAM_SET_SAMBA_UPLOAD_INTERVAL = 66506;

    public static final int MQTTYPE_USER_IPCAM_GET_SAMBA_STORE_PATH = 66503;

    /**
     * 0x103AC is 66476, two above MQTTYPE_USER_IPCAM_SET_HELP_MSGPUSH_SWITCH (66474).
     */
    public static final int MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED = 0x103AC;

    /**
     * 0x10375 is 66421; together with 0x10374 (66420) and 0x10373 (66419) below, it forms a
     * consecutive run with 0x10370 to 0x10372 (66416 to 66418).
     */
    public static final int MQTTYPE_USER_IPCAM_SET_PIR_REQ = 0x10375;

    public static final int MQTTYPE_USER_IPCAM_GET_CRY_DETECTION_REQ = 0x10374;

    public static final int MQTTYPE_USER_IPCAM_SET_CRY_DETETION_REQ = 0x10373;

    public static final int MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE = 88034;

    public static final int MQTTYPE_USER_IPCAM_SET_ZOOM_VALUE = 88033;
    /**
     * 系统重启
     */

    public static final int MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ = 66371;

    public static final int MQTTYPE_USER_IPCAM_SET_HDR_REQ = 66540;

    public static final int MQTTYPE_USER_IPCAM_SET_CRY_SENSITIVE_REQ = 66541;

    public static final int MQTTYPE_USER_IPCAM_SET_ALGO_EFFECTIVE_STREAM_REQ = 66836;

    /**
     * 88032 completes the run 88032 to 88034 with the two zoom-value codes above.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_FILL_LIGHT_MODE = 88032;
    /**
     * 人形敏感度
     */
    public static final int MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY = 88009;

    public static final int MQTTYPE_USER_IPCAM_SET_ANTI_FLICKER_REQ = 66557;
    //宠物侦测
    public static final int MQTTYPE_USER_IPCAM_SET_PETS_DETECTION_REQ = 66537;
    //宠物灵敏度
    public static final int MQTTYPE_USER_IPCAM_SET_PETS_SENSITIVE_REQ = 66538;


    /////////////////////////////////////////////////////////雾灯
    public static final int MQTTYPE_USER_IPCAM_GET_POWER_REQ = 66432;
    public static final int MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT = 66434;

    public static final int MQTTYPE_USER_IPCAM_GET_VIDEOCALL_STATUS = 66536;
    //宠物侦测区域
    public static final int MQTTYPE_USER_IPCAM_SET_PETS_DETECTAREA_REQ = 66539;
    public static final int MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_REQ = 66406;
    public static final int  MQTTYPE_USER_IPCAM_SET_PERSON_TRACK = 66479;

    //录像类型
    public static final int MQTTYPE_USER_IPCAM_SET_REC_TYPE = 66478;


    public static final int MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ = 66454;
    //录像时间表
    public static final int MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ = 66404;
    //上行状态
    public static final int MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE = 12433;
    /**
     * The format request is 66354, while the format-progress query is 66456, so the two are not
     * adjacent numbers.
     */
    public static final int MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ = 66354;
    //下行服务器推送
    public static final int MQTTYPE_USER_SERVER_PUSH = -1000;
    //上行服务器在线状态
    public static final int MQTTYPE_USER_SERVER_UP_STATUS = -1001;

    /**
     * 帮助消息
     */
    public static final int MQTTYPE_USER_IPCAM_SET_HELP_MSGPUSH_SWITCH = 66474;

    /**
     * The two relay codes, 66472 and 66473, are consecutive and sit just below the help-message
     * switch, 66474.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_Relay1 = 66472;

    public static final int MQTTYPE_USER_IPCAM_SET_Relay2 = 66473;

    public static final int MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE = 66466;

    public static final int MQTTYPE_USER_IPCAM_SET_DTECTTYPE = 66467;

    public static final int MQTTYPE_USER_IPCAM_SET_HUMAN_MOTION_AREA_REQ = 66470;
    /**
     * 0x10372 is 66418, which falls between the Wi-Fi list/set codes (66416, 66417) and the
     * cry-detection codes (66419, 66420).
     */
    public static final int MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ=0x10372;

    //录像
    public static final int MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ = 66450;

    //wifi列表查询(上行)
    public static final int MQTTYPE_USER_IPCAM_LISTWIFIAP_REQ=0x10370;

    //wifi配置
    public static final int MQTTYPE_USER_IPCAM_SETWIFI_REQ=0x10371;

    /*****************以下为声音报警相关项******************/
    public static final int MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE = 0x103CE;
    public static final int MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME = 66528;
    //设置声音报警回复的快捷回复文案
    public static final int MQTTYPE_USER_IPCAM_SET_QUICK_VOICE_REPLY = 0x103DA;
    /**
     * 0x103D5 is 66517, one above MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH (66516).
     */
    public static final int MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD = 0x103D5;
    public static final int MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH = 66516;
    public static final int MQTTYPE_USER_IPCAM_SET_TAMPER_ALARM_SWITCH = 66519;
    public static final int MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE = 66526;
    //wifi当前连接
    public static final int MQTTYPE_USER_IPCAM_GET_WIFI_INFO=0x103DC;
    /**
     * 0x103DD is 66525 and 0x103DC above is 66524, so the Wi-Fi info and device-status codes are
     * adjacent.
     */
    public static final int MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS = 0x103DD;
    public static final int MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_TYPE = 0x103D9;
    /**
     * 0x10335 is 66357, in the same low-663xx range as FLIP_MIRROR (66352) and the SD-card format
     * request (66354).
     */
    public static final int MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ = 0x10335;

    /**
     * Returns -2000 from a constant declared further down the class. Java permits this order
     * because method bodies are not bound to field declaration order, and the value is inlined at
     * compile time.
     */
    public final int getMQTTYPE_DEVICE_KEY_CALL_UP_STATUS() {
        return MQTTYPE_DEVICE_KEY_CALL_UP_STATUS;
    }

    /**
     * Like the other two getters, it returns a compile-time constant, so callers get the same
     * value as the static field.
     */
    public final int getMQTTYPE_USER_SERVER_PUSH() {
        return MQTTYPE_USER_SERVER_PUSH;
    }

    public final int getMQTTYPE_USER_SERVER_UP_STATUS() {
        return MQTTYPE_USER_SERVER_UP_STATUS;
    }

    /**
     * The negative codes (-1000, -1001, -2000) lie outside every positive device range, so they
     * cannot collide with a numbered device command.
     */
    public static final int MQTTYPE_DEVICE_KEY_CALL_UP_STATUS = -2000;


    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private MqttCommand() {
    }

    public static final int  MQTTYPE_USER_IPCAM_GET_PTZ_ROTATION_INFO= 0x10400;

    /**
     * 0x3093 is 12435, two above MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE (12433), in a small
     * 12xxx band that also holds 0x3105 (12549).
     */
    public static final int MQTTYPE_USER_IPCAM_GET_MAP_POSITION = 0x3093;
    /**
     * 0x10380 is 66432, the same value as MQTTYPE_USER_IPCAM_GET_POWER_REQ. Any code that
     * dispatches on the number therefore sees these two names as one type, and a switch cannot
     * list both as separate case labels.
     */
    public static final int MQTTYPE_USER_IPCAM_QUERY_BATTERY_STATUS = 0x10380;
    //bat
    public static final int MQTTYPE_USER_IPCAM_SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ = 0x103E3;
    /**
     * By value, the hex codes in this block are 0x103E3 = 66531, 0x103E4 = 66532, 0x103DB = 66523,
     * 0x103FA = 66554, 0x103FF = 66559, 0x10401 = 66561 and 0x103D8 = 66520.
     */
    public static final int  MQTTYPE_USER_IPCAM_SET_LIGHTING_BRIGHTING= 0x103E4;
    public static final int MQTTYPE_USER_IPCAM_SET_POWER_SAVING_MODE = 0x103DB;
    public static final int MQTTYPE_USER_IPCAM_LCD_DISPLAY_SETTING = 66534;
    public static final int MQTTYPE_USER_IPCAM_SET_LCD_ROTATION_REQ = 0x103FA;
    public static final int MQTTYPE_USER_IPCAM_SET_PTZ_CALIBRATE = 0x103FF;
    public static final int MQTTYPE_USER_IPCAM_SET_MIFI_INFO_REQ = 0x10401;
    public static final int  MQTTYPE_USER_IPCAM_SET_DOORBELL_ATTR= 0x103D8;
    /**
     * The alarm-light codes are consecutive: switch 66513, mode 66514, schedule 66515. The
     * fixed-time reboot code, 0x103CF (66511), sits just below them.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH = 0x103D1;
    public static final int MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE = 0x103D2;
    public static final int MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE= 0x103D3;
    public static final int MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT = 0x103CF;


    /**
     * These app codes, 1003 to 1005, are far below every device code.
     */
    public static final int MQTTYPE_APP_CACHE_SWITCH = 1003;
    public static final int MQTTYPE_APP_UPLOAD_LOG = 1004;
    public static final int MQTTYPE_APP_DELETE_LOG = 1005;

    /**
     * 0x20004 is 131076, the largest value in the class.
     */
    public static final int MQTTYPE_DEVICE_PUBLISH_ALGOPROGRESS = 0x20004;


    // 翻转 镜像
    public static final int FLIP_MIRROR = 66352;

    /**
     * Zero is used by no other name here, so it can serve as an initial value without matching a
     * real code.
     */
    public static final int MQTTYPE_INIT = 0x0;

    /**
     * 0x3105 is 12549.
     */
    public static final int MQTTYPE_DEVICE_VIDEO_KEY_CALL_CANCELED = 0x3105;


    //////////////////////////////////////////////////////////////////门锁////////////////////////////////////////////
    //设置新增密码//临时密码
    public static final int MQTTYPE_USER_DOORLOCK_SET_TEMP_PWD_REQ = 0x10409;
    //设置删除用户密码
    public static final int MQTTYPE_USER_DOORLOCK_DEL_USER_PWD_REQ = 0x1040A;
    //设置中控外拨报警
    public static final int MQTTYPE_USER_DOORLOCK_SET_OUT_REMINDER_REQ = 0x1040B;
    //设置对讲类型
    public static final int MQTTYPE_USER_DOORLOCK_SET_INTRTCOM_TYPE_REQ = 0x1040C;
    //门锁显示屏设置
    public static final int MQTTYPE_USER_DOORLOCK_SET_LCDSET_REQ = 0x1040D;
    //智能推送下行
    public static final int MQTTYPE_USER_DOORLOCK_SET_PUSH_CLASS_REQ = 0x1040E;
    //获取设备主被动模式和被动模式状态
    public static final int MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ = 0x10411;
    //设置设备录像触发类型
    public static final int MQTTYPE_USER_DOORLOCK_RECORDER_MODE_REQ = 0x10412;
    //主动模式-人体检测灵敏度
    public static final int MQTTYPE_USER_DOORLOCK_DETECTSET_REQ = 0x10413;
    //门锁儿童锁
    public static final int MQTTYPE_USER_DOORLOCK_SET_CHILD_LOCK_REQ = 0x10414;
    //门锁夜视设置
    public static final int MQTTYPE_USER_DOORLOCK_SET_NIGHT_VISION_REQ = 0x10415;
    //被动模式下唤醒
    public static final int MQTTYPE_USER_DOORLOCK_SET_WAKE_UP_PACKET = 0x10416;
    //设置设备主动模式和被动模式开关状态保活
    public static final int MQTTYPE_USER_DOORLOCK_SET_KEEPALIVE_PACKET = 0x10417;
    //细分推送灵敏度
    public static final int MQTTYPE_USER_DOORLOCK_SET_SUBDIVIDE_PUSH_REQ = 0x1041F;

    //查询设备升级进度
    public static final int MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS = 66585;

    //手势侦测
    public static final int MQTTYPE_USER_IPCAM_SET_HANDPOSE_DET_REQ = 66727;

    //网络配置
    //SIM卡切换
    public static final int MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ = 66576;

    //矫正初始化
    public static final int MQTTYPE_USER_IPCAM_CORRECTION_INIT_REQ = 66542;
    //手动矫正
    public static final int MQTTYPE_USER_IPCAM_SET_MANUAL_CORRECTION_REQ = 66543;

    //设备开关视频状态
    public static final int MQTTYPE_USER_IPCAM_GET_VIDEO_ON_OFF_STATUS = 66725;

    //获取GB28181配置信息
    public static final int MQTTYPE_USER_IPCAM_GET_GB28181_CONFIG = 66825;
    //配置国标
    public static final int MQTTYPE_USER_IPCAM_SET_GB28181_CONFIG = 0x10510;

    //获取集合点巡航
    public static final int MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ = 66552;

    //设置集合点巡航
    public static final int MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ = 66551;

    //删除集合点
    public static final int MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ = 66548;

    //集合点图片上传
    public static final int MQTTYPE_USER_IPCAM_SET_MULTI_PTZ_PRESET_POSITION_REQ = 66547;

    //转到集合点
    public static final int MQTTYPE_USER_IPCAM_MULTI_GO_PTZ_PRESET_POSITION_REQ = 66550;

    //修改图片名称
    public static final int MQTTYPE_USER_IPCAM_MULTI_CHANGE_PTZ_PRESET_POSITION_REQ = 66549;

    //集合点图片查询
    public static final int MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ = 66546;

    //设置录像码流
    public static final int MQTTYPE_USER_IPCAM_SET_RECORD_STREAM_REQ = 66340;

    //设置AI聊天配置
    public static final int MQTTYPE_USER_IPCAM_SET_AI_CHAT_CONFIG_REQ =0x15906;

    //AI语音服务类型配置
    public static final int MQTTYPE_USER_IPCAM_SET_AI_VOICE_TYPE_REQ =0x15907;

    /**
     * The face codes run 66562, 66563, 66564 and 66567; the algorithm-store codes 66565 and 66566
     * sit between them.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ = 66562;

    public static final int MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_REG_REQ = 66563;

    public static final int MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_DEL_REQ = 66564;

    public static final int MQTTYPE_USER_IPCAM_SET_FACE_AUTHEN_REQ = 66567;

    public static final int MQTTYPE_USER_IPCAM_SET_ALGOSTORE_INSTALL_REQ = 66565;

    public static final int MQTTYPE_USER_IPCAM_SET_ALGOSTORE_PROCESSBAR_REQ = 66566;

    /**
     * 66586 is one below 0x1041F (66591, the door-lock subdivide-push code) minus four, placing it
     * just after MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS (66585).
     */
    public static final int MQTTYPE_USER_IPCAM_SET_FIRE_DET_REQ = 66586;

    /**
     * The parcel codes are consecutive: detection 66592, sensitivity 66593, area 66594.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ = 66592;

    public static final int MQTTYPE_USER_IPCAM_SET_PARCEL_SENSITIVE_REQ = 66593;

    /**
     * Any new code added after this one should be checked for collisions with the hex-written
     * values, which hide their decimal position; for example, 0x11000 below is 69632.
     */
    public static final int MQTTYPE_USER_IPCAM_SET_PARCEL_DETECTAREA_REQ = 66594;

    //设置人脸推送开关
    public static final int MQTTYPE_USER_IPCAM_SET_FACE_PUSH_EN_REQ =0x11000;
}
