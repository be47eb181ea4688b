/*
 * Holds one device's settings and status object from a server answer, one field per JSON key, so
 * Gson fills each field from the key spelled exactly like it, underscores and capitals included.
 * Primitive int and long fields read a missing key as 0. The boxed Integer, String, list,
 * nested-object and Object fields stay null instead, which is the only trace this class keeps of
 * an absent key. Nested settings become schedule, cruise, reboot, power-save, screen and version
 * objects according to each field's declared type. Getters return the stored value and setters
 * replace it, with no conversion, check or fallback between related keys.
 */
package com.raldatro.lib_common_data.bean.ali;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;

import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean;
import com.raldatro.lib_common_data.bean.SubVersionBean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BelvirexDeviceProperties {
    /**
     * Parsed as an AovParamBean object. If the key holds something other than a JSON object, such
     * as a string, Gson throws for the whole answer instead of leaving just this field null.
     */
    private AovParamBean aov_param;
    /**
     * alarm_light_mode and alarm_light_switch are long while the other switches are int, so only
     * these two accept values above 2147483647. Like every primitive here, they read 0 when the
     * key is missing.
     */
    private long alarm_light_mode;
    /**
     * The first of the ScheduleBean-typed fields; null when the answer carried no
     * alarm_light_schedule key.
     */
    private ScheduleBean alarm_light_schedule;
    private long alarm_light_switch;
    /**
     * Each int field also parses a quoted number, so "3" and 3 both give 3. Text such as "on", or
     * a number past the int range such as 3000000000, makes Gson throw rather than store a partial
     * value.
     */
    private int alarm_volume;
    private int alarmsoundselect;
    private int algoEftStream;
    private int antiPrySwitch;
    /**
     * String fields take numbers and booleans as text: JSON 1 arrives as "1", 1.0 as "1.0" and
     * true as "true". Two reports of the same number can therefore compare unequal as strings.
     */
    private String anti_flicker_mode;
    private int audiosensitive;
    private int autotrack;
    private int buzzer;
    private String capacity;
    /**
     * Declared Object, so Gson picks the Java type from the JSON token. A number becomes a Double
     * (1 arrives as 1.0), text a String, true a Boolean, an object a map and an array a list.
     */
    private Object chargingStatus;
    private String child_lock_status;
    private String cloud;
    private int cloud_storage_pause_state;
    /**
     * cruise_setting and secondCruiseSetting share the CruiseSettingBean type but come from two
     * keys, the second in camelCase; each is filled only from its own key.
     */
    private CruiseSettingBean cruise_setting;
    private String cryDetect;
    private int crySensitive;
    /**
     * current_ssid and ssid are separate keys with separate fields. Neither getter falls back to
     * the other when its own key was absent.
     */
    private String current_ssid;
    private String detectType;
    private int detect_duration;
    private int detect_sensitivity;
    private int dev_tutk_relay_status;
    /**
     * Addresses arrive under several keys: device_ip, ip_addr and ip_address for the IP, and
     * device_mac and mac_address for the MAC. Each field takes only its own key, so which getter
     * returns a value depends on the keys the device actually sent.
     */
    private String device_id;
    private String device_ip;
    private String device_mac;
    /**
     * The only public field. Code can assign it directly without setDevice_model, and both routes
     * write the same storage, so a direct write is seen by getDevice_model.
     */
    public String device_model;
    private int device_signal;
    private int device_status;
    private String device_type;
    /**
     * Boxed, so a missing key reads as null rather than 0. Unboxing getDevice_version() into an
     * int without a null check throws NullPointerException.
     */
    private Integer device_version;
    /**
     * The dl_ keys mix types for similar settings: dl_alarm_switch is an int and
     * dl_child_det_switch a String. A JSON 1 reads as 1 in the first and as "1" in the second, so
     * each must be compared in its own type.
     */
    private int dl_alarm_switch;
    private String dl_child_det_switch;
    /**
     * The exit and into low-power thresholds are stored independently; nothing here keeps one
     * above the other or within any range.
     */
    private int dl_exit_low_power_mode_threshold;
    private int dl_intercom_switch;
    private int dl_into_low_power_mode_threshold;
    private String dl_lcd_auto_screen_bright;
    private String dl_lcd_auto_screen_bright_duration;
    private int dl_lock_user_num;
    private int dl_opendoor_switch;
    private String dl_package_det_switch;
    /**
     * Held as a String, so a code such as "0123" keeps its leading zero, while a code sent as the
     * JSON number 123 arrives as "123".
     */
    private String dl_pair_code;
    private int dl_record_duration;
    private int dl_record_type;
    private int dl_remind_switch;
    private int dl_reminder_for_goout;
    private int dl_subdivide_push_type;
    private int door_lock_status;
    private String faceDetEnable;
    /**
     * Built as a list of Integer from a JSON array. A null element stays null in the list, and a
     * missing key leaves the field null rather than an empty list.
     */
    private List<Integer> feature_list;
    /**
     * fill_light_mode and filllight_time are separate keys, the second spelled with three l's;
     * each must match its JSON key exactly to be filled.
     */
    private int fill_light_mode;
    private ScheduleBean filllight_time;
    private String fire_detect;
    private int firesensitivity;
    private FixedTimeRebootBean fixed_time_reboot_setting;
    private int flipmirror;
    private int floodlight;
    /**
     * function_list, lighting_brightness_param and screen are each read from a nested JSON object
     * into their declared types, and are null when their key is absent.
     */
    private FunctionListBean function_list;
    private int gesturesensitivity;
    private int hdrModeMirror;
    private String help_bution_push_switch;
    private String iccid;
    private String imei;
    private int indicator_type;
    private int intelligent_linkage;
    private String ip_addr;
    private String ip_address;
    private String is_exist_unclaimed_pkg;
    /**
     * lcd_auto_lock, lcd_display_type, lcd_rotation and lcd_wallpaper_type are boxed Integers, so
     * an unreported screen setting reads as null and a reported 0 as 0. lcd_wallpaper_id is the
     * one String among them.
     */
    private Integer lcd_auto_lock;
    private Integer lcd_display_type;
    private Integer lcd_rotation;
    private String lcd_wallpaper_id;
    private Integer lcd_wallpaper_type;
    private int led;
    /**
     * Schedules use two types: CommonScheduleBean for light_schedule, msgpush_schedule and
     * record_schedule, and ScheduleBean for the eight others. So msgpush_schedule and
     * newmsg_push_schedule, like record_schedule and newrecord_schedule, are distinct keys read
     * into different types.
     */
    private CommonScheduleBean light_schedule;
    private LightingBrightnessParamBean lighting_brightness_param;
    private int low_battery_push_switch;
    /**
     * Upper-case in the field name because Gson matches it against a key spelled MBQ_pair_code;
     * the accessors keep the same capitals.
     */
    private String MBQ_pair_code;
    private String mac_address;
    private int md_enable;
    private int mdarea;
    private int mdsensitivity;
    private String model;
    private int msgpush_enable;
    private CommonScheduleBean msgpush_schedule;
    private String network_carrier;
    private int network_type;
    private ScheduleBean newflood_light_schedule;
    private ScheduleBean newmsg_push_schedule;
    private ScheduleBean newrecord_schedule;
    private int night_vision_mode;
    private int night_vision_strategy;
    private String obs_id;
    private int p2p_type;
    private int parcel_area;
    private int parcel_det_sensitivity;
    private String parcel_detect;
    private int pdarea;
    private int pdsensitivity;
    private int person_detect;
    private int person_track_enable;
    private int petArea;
    private String petDetect;
    private int petSensitive;
    /**
     * pir_on and pir_strength are Object like chargingStatus. A numeric strength such as 3
     * therefore comes back as the Double 3.0 and must be narrowed before integer use.
     */
    private Object pir_on;
    private Object pir_strength;
    private Integer powerOnType;
    private String power_saving_mode;
    private int powerfrequency;
    private int ptz_covre_status;
    private int ptz_hide_mode;
    private ScheduleBean ptz_hide_schedule;
    /**
     * push_alarm_type is boxed and may be null, push_all and push_rate are primitives that read 0
     * when absent, and push_en is text. The four are independent keys.
     */
    private Integer push_alarm_type;
    private int push_all;
    private String push_en;
    private int push_rate;
    private int qualitymode;
    private CommonScheduleBean record_schedule;
    private int record_type;
    private int recordechannel;
    private String relay1_switch;
    private String relay2_switch;
    private String resolution;
    private String ringtone_type;
    private String ringtone_volume;
    private ScreenBean screen;
    private String sdcard_feature;
    /**
     * sdcard_free and sdcard_total are separate int keys, and nothing here checks free against
     * total. A missing total reads 0, so a ratio computed from them must guard against dividing by
     * zero.
     */
    private int sdcard_free;
    private int sdcard_total;
    private CruiseSettingBean secondCruiseSetting;
    /**
     * security_enhanced_switch is an int while security_password is a String kept exactly as
     * received; neither is transformed by its accessors.
     */
    private int security_enhanced_switch;
    private String security_password;
    private String software_framework;
    private ScheduleBean sound_alarm_schedule;
    private String sound_alarm_type;
    private String ssid;
    /**
     * sub_version, live_save_param and super_save_param are nested objects parsed into their
     * declared types; each is null when its key is absent.
     */
    private SubVersionBean sub_version;
    private LiveSaveParamBean live_save_param;
    private SuperSaveParamBean super_save_param;
    private String support_recording_interval;
    private String tamper_alarm_switch;
    /**
     * A plain string kept exactly as sent; no parsing into a time-zone object happens in this
     * class.
     */
    private String timezone;
    private String variableZoom;
    private int vdsensitivity;
    private int vehicle_area;
    private int vehicle_detect;
    /**
     * video_on_off_enable, video_on_off_schedule and video_on_off_switch are three independent
     * keys. A schedule can be present while either int reads 0 because its key was missing.
     */
    private int video_on_off_enable;
    private ScheduleBean video_on_off_schedule;
    private int video_on_off_switch;
    private int video_standard_red;
    private int volume;
    private int yellowlight;

    public long getAlarm_light_mode() {
        return alarm_light_mode;
    }

    /**
     * Setters store whatever they are given, with no range or format check, so a value set here
     * may differ from anything the device could report.
     */
    public void setAlarm_light_mode(long alarm_light_mode) {
        this.alarm_light_mode = alarm_light_mode;
    }

    public ScheduleBean getAlarm_light_schedule() {
        return alarm_light_schedule;
    }

    public void setAlarm_light_schedule(ScheduleBean alarm_light_schedule) {
        this.alarm_light_schedule = alarm_light_schedule;
    }

    public long getAlarm_light_switch() {
        return alarm_light_switch;
    }

    public void setAlarm_light_switch(long alarm_light_switch) {
        this.alarm_light_switch = alarm_light_switch;
    }

    public int getAlarm_volume() {
        return alarm_volume;
    }

    public void setAlarm_volume(int alarm_volume) {
        this.alarm_volume = alarm_volume;
    }

    public int getAlarmsoundselect() {
        return alarmsoundselect;
    }

    public void setAlarmsoundselect(int alarmsoundselect) {
        this.alarmsoundselect = alarmsoundselect;
    }

    public int getAlgoEftStream() {
        return algoEftStream;
    }

    public void setAlgoEftStream(int algoEftStream) {
        this.algoEftStream = algoEftStream;
    }

    public int getAntiPrySwitch() {
        return antiPrySwitch;
    }

    public void setAntiPrySwitch(int antiPrySwitch) {
        this.antiPrySwitch = antiPrySwitch;
    }

    public String getAnti_flicker_mode() {
        return anti_flicker_mode;
    }

    public void setAnti_flicker_mode(String anti_flicker_mode) {
        this.anti_flicker_mode = anti_flicker_mode;
    }

    public int getAudiosensitive() {
        return audiosensitive;
    }

    public void setAudiosensitive(int audiosensitive) {
        this.audiosensitive = audiosensitive;
    }

    public int getAutotrack() {
        return autotrack;
    }

    public void setAutotrack(int autotrack) {
        this.autotrack = autotrack;
    }

    public int getBuzzer() {
        return buzzer;
    }

    public void setBuzzer(int buzzer) {
        this.buzzer = buzzer;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns the raw Object Gson produced. Callers need an instanceof check before casting, since
     * the runtime type follows whatever JSON token the device sent.
     */
    public Object getChargingStatus() {
        return chargingStatus;
    }

    /**
     * Accepts any object, including types Gson never produces here such as Integer. After a set,
     * readers cannot rely on finding a Double.
     */
    public void setChargingStatus(Object chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public String getChild_lock_status() {
        return child_lock_status;
    }

    public void setChild_lock_status(String child_lock_status) {
        this.child_lock_status = child_lock_status;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public int getCloud_storage_pause_state() {
        return cloud_storage_pause_state;
    }

    public void setCloud_storage_pause_state(int cloud_storage_pause_state) {
        this.cloud_storage_pause_state = cloud_storage_pause_state;
    }

    public CruiseSettingBean getCruise_setting() {
        return cruise_setting;
    }

    public void setCruise_setting(CruiseSettingBean cruise_setting) {
        this.cruise_setting = cruise_setting;
    }

    public String getCryDetect() {
        return cryDetect;
    }

    public void setCryDetect(String cryDetect) {
        this.cryDetect = cryDetect;
    }

    public int getCrySensitive() {
        return crySensitive;
    }

    public void setCrySensitive(int crySensitive) {
        this.crySensitive = crySensitive;
    }

    public String getCurrent_ssid() {
        return current_ssid;
    }

    public void setCurrent_ssid(String current_ssid) {
        this.current_ssid = current_ssid;
    }

    public String getDetectType() {
        return detectType;
    }

    public void setDetectType(String detectType) {
        this.detectType = detectType;
    }

    public int getDetect_duration() {
        return detect_duration;
    }

    public void setDetect_duration(int detect_duration) {
        this.detect_duration = detect_duration;
    }

    public int getDetect_sensitivity() {
        return detect_sensitivity;
    }

    public void setDetect_sensitivity(int detect_sensitivity) {
        this.detect_sensitivity = detect_sensitivity;
    }

    public int getDev_tutk_relay_status() {
        return dev_tutk_relay_status;
    }

    public void setDev_tutk_relay_status(int dev_tutk_relay_status) {
        this.dev_tutk_relay_status = dev_tutk_relay_status;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    /**
     * Reads the same public field that other code may have written directly.
     */
    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public int getDevice_signal() {
        return device_signal;
    }

    public void setDevice_signal(int device_signal) {
        this.device_signal = device_signal;
    }

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * May return null. Compare with equals or after a null check, since == between two Integer
     * objects compares references, not values.
     */
    public Integer getDevice_version() {
        return device_version;
    }

    /**
     * Passing null restores the state of an unreported version.
     */
    public void setDevice_version(Integer device_version) {
        this.device_version = device_version;
    }

    public int getDl_alarm_switch() {
        return dl_alarm_switch;
    }

    public void setDl_alarm_switch(int dl_alarm_switch) {
        this.dl_alarm_switch = dl_alarm_switch;
    }

    public String getDl_child_det_switch() {
        return dl_child_det_switch;
    }

    public void setDl_child_det_switch(String dl_child_det_switch) {
        this.dl_child_det_switch = dl_child_det_switch;
    }

    public int getDl_exit_low_power_mode_threshold() {
        return dl_exit_low_power_mode_threshold;
    }

    public void setDl_exit_low_power_mode_threshold(int dl_exit_low_power_mode_threshold) {
        this.dl_exit_low_power_mode_threshold = dl_exit_low_power_mode_threshold;
    }

    public int getDl_intercom_switch() {
        return dl_intercom_switch;
    }

    public void setDl_intercom_switch(int dl_intercom_switch) {
        this.dl_intercom_switch = dl_intercom_switch;
    }

    public int getDl_into_low_power_mode_threshold() {
        return dl_into_low_power_mode_threshold;
    }

    public void setDl_into_low_power_mode_threshold(int dl_into_low_power_mode_threshold) {
        this.dl_into_low_power_mode_threshold = dl_into_low_power_mode_threshold;
    }

    public String getDl_lcd_auto_screen_bright() {
        return dl_lcd_auto_screen_bright;
    }

    public void setDl_lcd_auto_screen_bright(String dl_lcd_auto_screen_bright) {
        this.dl_lcd_auto_screen_bright = dl_lcd_auto_screen_bright;
    }

    public String getDl_lcd_auto_screen_bright_duration() {
        return dl_lcd_auto_screen_bright_duration;
    }

    public void setDl_lcd_auto_screen_bright_duration(String dl_lcd_auto_screen_bright_duration) {
        this.dl_lcd_auto_screen_bright_duration = dl_lcd_auto_screen_bright_duration;
    }

    public int getDl_lock_user_num() {
        return dl_lock_user_num;
    }

    public void setDl_lock_user_num(int dl_lock_user_num) {
        this.dl_lock_user_num = dl_lock_user_num;
    }

    public int getDl_opendoor_switch() {
        return dl_opendoor_switch;
    }

    public void setDl_opendoor_switch(int dl_opendoor_switch) {
        this.dl_opendoor_switch = dl_opendoor_switch;
    }

    public String getDl_package_det_switch() {
        return dl_package_det_switch;
    }

    public void setDl_package_det_switch(String dl_package_det_switch) {
        this.dl_package_det_switch = dl_package_det_switch;
    }

    public String getDl_pair_code() {
        return dl_pair_code;
    }

    public void setDl_pair_code(String dl_pair_code) {
        this.dl_pair_code = dl_pair_code;
    }

    public int getDl_record_duration() {
        return dl_record_duration;
    }

    public void setDl_record_duration(int dl_record_duration) {
        this.dl_record_duration = dl_record_duration;
    }

    public int getDl_record_type() {
        return dl_record_type;
    }

    public void setDl_record_type(int dl_record_type) {
        this.dl_record_type = dl_record_type;
    }

    public int getDl_remind_switch() {
        return dl_remind_switch;
    }

    public void setDl_remind_switch(int dl_remind_switch) {
        this.dl_remind_switch = dl_remind_switch;
    }

    public int getDl_reminder_for_goout() {
        return dl_reminder_for_goout;
    }

    public void setDl_reminder_for_goout(int dl_reminder_for_goout) {
        this.dl_reminder_for_goout = dl_reminder_for_goout;
    }

    public int getDl_subdivide_push_type() {
        return dl_subdivide_push_type;
    }

    public void setDl_subdivide_push_type(int dl_subdivide_push_type) {
        this.dl_subdivide_push_type = dl_subdivide_push_type;
    }

    public int getDoor_lock_status() {
        return door_lock_status;
    }

    public void setDoor_lock_status(int door_lock_status) {
        this.door_lock_status = door_lock_status;
    }

    public String getFaceDetEnable() {
        return faceDetEnable;
    }

    public void setFaceDetEnable(String faceDetEnable) {
        this.faceDetEnable = faceDetEnable;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * object's state.
     */
    public List<Integer> getFeature_list() {
        return feature_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getFeature_list.
     */
    public void setFeature_list(List<Integer> feature_list) {
        this.feature_list = feature_list;
    }

    public int getFill_light_mode() {
        return fill_light_mode;
    }

    public void setFill_light_mode(int fill_light_mode) {
        this.fill_light_mode = fill_light_mode;
    }

    public ScheduleBean getFilllight_time() {
        return filllight_time;
    }

    public void setFilllight_time(ScheduleBean filllight_time) {
        this.filllight_time = filllight_time;
    }

    public String getFire_detect() {
        return fire_detect;
    }

    public void setFire_detect(String fire_detect) {
        this.fire_detect = fire_detect;
    }

    public int getFiresensitivity() {
        return firesensitivity;
    }

    public void setFiresensitivity(int firesensitivity) {
        this.firesensitivity = firesensitivity;
    }

    public FixedTimeRebootBean getFixed_time_reboot_setting() {
        return fixed_time_reboot_setting;
    }

    public void setFixed_time_reboot_setting(FixedTimeRebootBean fixed_time_reboot_setting) {
        this.fixed_time_reboot_setting = fixed_time_reboot_setting;
    }

    public int getFlipmirror() {
        return flipmirror;
    }

    public void setFlipmirror(int flipmirror) {
        this.flipmirror = flipmirror;
    }

    public int getFloodlight() {
        return floodlight;
    }

    public void setFloodlight(int floodlight) {
        this.floodlight = floodlight;
    }

    public FunctionListBean getFunction_list() {
        return function_list;
    }

    public void setFunction_list(FunctionListBean function_list) {
        this.function_list = function_list;
    }

    public int getGesturesensitivity() {
        return gesturesensitivity;
    }

    public void setGesturesensitivity(int gesturesensitivity) {
        this.gesturesensitivity = gesturesensitivity;
    }

    public int getHdrModeMirror() {
        return hdrModeMirror;
    }

    public void setHdrModeMirror(int hdrModeMirror) {
        this.hdrModeMirror = hdrModeMirror;
    }

    public String getHelp_bution_push_switch() {
        return help_bution_push_switch;
    }

    public void setHelp_bution_push_switch(String help_bution_push_switch) {
        this.help_bution_push_switch = help_bution_push_switch;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIndicator_type() {
        return indicator_type;
    }

    public void setIndicator_type(int indicator_type) {
        this.indicator_type = indicator_type;
    }

    public int getIntelligent_linkage() {
        return intelligent_linkage;
    }

    public void setIntelligent_linkage(int intelligent_linkage) {
        this.intelligent_linkage = intelligent_linkage;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getIs_exist_unclaimed_pkg() {
        return is_exist_unclaimed_pkg;
    }

    public void setIs_exist_unclaimed_pkg(String is_exist_unclaimed_pkg) {
        this.is_exist_unclaimed_pkg = is_exist_unclaimed_pkg;
    }

    public Integer getLcd_auto_lock() {
        return lcd_auto_lock;
    }

    /**
     * Null is accepted and reads back as an unreported setting.
     */
    public void setLcd_auto_lock(Integer lcd_auto_lock) {
        this.lcd_auto_lock = lcd_auto_lock;
    }

    public Integer getLcd_display_type() {
        return lcd_display_type;
    }

    public void setLcd_display_type(Integer lcd_display_type) {
        this.lcd_display_type = lcd_display_type;
    }

    public Integer getLcd_rotation() {
        return lcd_rotation;
    }

    public void setLcd_rotation(Integer lcd_rotation) {
        this.lcd_rotation = lcd_rotation;
    }

    public String getLcd_wallpaper_id() {
        return lcd_wallpaper_id;
    }

    public void setLcd_wallpaper_id(String lcd_wallpaper_id) {
        this.lcd_wallpaper_id = lcd_wallpaper_id;
    }

    public Integer getLcd_wallpaper_type() {
        return lcd_wallpaper_type;
    }

    public void setLcd_wallpaper_type(Integer lcd_wallpaper_type) {
        this.lcd_wallpaper_type = lcd_wallpaper_type;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public CommonScheduleBean getLight_schedule() {
        return light_schedule;
    }

    public void setLight_schedule(CommonScheduleBean light_schedule) {
        this.light_schedule = light_schedule;
    }

    public LightingBrightnessParamBean getLighting_brightness_param() {
        return lighting_brightness_param;
    }

    public void setLighting_brightness_param(LightingBrightnessParamBean lighting_brightness_param) {
        this.lighting_brightness_param = lighting_brightness_param;
    }

    public int getLow_battery_push_switch() {
        return low_battery_push_switch;
    }

    public void setLow_battery_push_switch(int low_battery_push_switch) {
        this.low_battery_push_switch = low_battery_push_switch;
    }

    public String getMBQ_pair_code() {
        return MBQ_pair_code;
    }

    public void setMBQ_pair_code(String MBQ_pair_code) {
        this.MBQ_pair_code = MBQ_pair_code;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public int getMd_enable() {
        return md_enable;
    }

    public void setMd_enable(int md_enable) {
        this.md_enable = md_enable;
    }

    public int getMdarea() {
        return mdarea;
    }

    public void setMdarea(int mdarea) {
        this.mdarea = mdarea;
    }

    public int getMdsensitivity() {
        return mdsensitivity;
    }

    public void setMdsensitivity(int mdsensitivity) {
        this.mdsensitivity = mdsensitivity;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getMsgpush_enable() {
        return msgpush_enable;
    }

    public void setMsgpush_enable(int msgpush_enable) {
        this.msgpush_enable = msgpush_enable;
    }

    public CommonScheduleBean getMsgpush_schedule() {
        return msgpush_schedule;
    }

    public void setMsgpush_schedule(CommonScheduleBean msgpush_schedule) {
        this.msgpush_schedule = msgpush_schedule;
    }

    public String getNetwork_carrier() {
        return network_carrier;
    }

    public void setNetwork_carrier(String network_carrier) {
        this.network_carrier = network_carrier;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    /**
     * Returns a ScheduleBean, unlike getLight_schedule, which returns the CommonScheduleBean type.
     */
    public ScheduleBean getNewflood_light_schedule() {
        return newflood_light_schedule;
    }

    public void setNewflood_light_schedule(ScheduleBean newflood_light_schedule) {
        this.newflood_light_schedule = newflood_light_schedule;
    }

    public ScheduleBean getNewmsg_push_schedule() {
        return newmsg_push_schedule;
    }

    public void setNewmsg_push_schedule(ScheduleBean newmsg_push_schedule) {
        this.newmsg_push_schedule = newmsg_push_schedule;
    }

    public ScheduleBean getNewrecord_schedule() {
        return newrecord_schedule;
    }

    public void setNewrecord_schedule(ScheduleBean newrecord_schedule) {
        this.newrecord_schedule = newrecord_schedule;
    }

    public int getNight_vision_mode() {
        return night_vision_mode;
    }

    public void setNight_vision_mode(int night_vision_mode) {
        this.night_vision_mode = night_vision_mode;
    }

    public int getNight_vision_strategy() {
        return night_vision_strategy;
    }

    public void setNight_vision_strategy(int night_vision_strategy) {
        this.night_vision_strategy = night_vision_strategy;
    }

    public String getObs_id() {
        return obs_id;
    }

    public void setObs_id(String obs_id) {
        this.obs_id = obs_id;
    }

    public int getP2p_type() {
        return p2p_type;
    }

    public void setP2p_type(int p2p_type) {
        this.p2p_type = p2p_type;
    }

    public int getParcel_area() {
        return parcel_area;
    }

    public void setParcel_area(int parcel_area) {
        this.parcel_area = parcel_area;
    }

    public int getParcel_det_sensitivity() {
        return parcel_det_sensitivity;
    }

    public void setParcel_det_sensitivity(int parcel_det_sensitivity) {
        this.parcel_det_sensitivity = parcel_det_sensitivity;
    }

    public String getParcel_detect() {
        return parcel_detect;
    }

    public void setParcel_detect(String parcel_detect) {
        this.parcel_detect = parcel_detect;
    }

    public int getPdarea() {
        return pdarea;
    }

    public void setPdarea(int pdarea) {
        this.pdarea = pdarea;
    }

    public int getPdsensitivity() {
        return pdsensitivity;
    }

    public void setPdsensitivity(int pdsensitivity) {
        this.pdsensitivity = pdsensitivity;
    }

    public int getPerson_detect() {
        return person_detect;
    }

    public void setPerson_detect(int person_detect) {
        this.person_detect = person_detect;
    }

    public int getPerson_track_enable() {
        return person_track_enable;
    }

    public void setPerson_track_enable(int person_track_enable) {
        this.person_track_enable = person_track_enable;
    }

    public int getPetArea() {
        return petArea;
    }

    public void setPetArea(int petArea) {
        this.petArea = petArea;
    }

    public String getPetDetect() {
        return petDetect;
    }

    public void setPetDetect(String petDetect) {
        this.petDetect = petDetect;
    }

    public int getPetSensitive() {
        return petSensitive;
    }

    public void setPetSensitive(int petSensitive) {
        this.petSensitive = petSensitive;
    }

    /**
     * Same runtime-type rule as getChargingStatus: a JSON 0 comes back as the Double 0.0, so an
     * equality test against the Integer 0 fails.
     */
    public Object getPir_on() {
        return pir_on;
    }

    public void setPir_on(Object pir_on) {
        this.pir_on = pir_on;
    }

    public Object getPir_strength() {
        return pir_strength;
    }

    public void setPir_strength(Object pir_strength) {
        this.pir_strength = pir_strength;
    }

    public Integer getPowerOnType() {
        return powerOnType;
    }

    public void setPowerOnType(Integer powerOnType) {
        this.powerOnType = powerOnType;
    }

    public String getPower_saving_mode() {
        return power_saving_mode;
    }

    public void setPower_saving_mode(String power_saving_mode) {
        this.power_saving_mode = power_saving_mode;
    }

    public int getPowerfrequency() {
        return powerfrequency;
    }

    public void setPowerfrequency(int powerfrequency) {
        this.powerfrequency = powerfrequency;
    }

    public int getPtz_covre_status() {
        return ptz_covre_status;
    }

    public void setPtz_covre_status(int ptz_covre_status) {
        this.ptz_covre_status = ptz_covre_status;
    }

    public int getPtz_hide_mode() {
        return ptz_hide_mode;
    }

    public void setPtz_hide_mode(int ptz_hide_mode) {
        this.ptz_hide_mode = ptz_hide_mode;
    }

    public ScheduleBean getPtz_hide_schedule() {
        return ptz_hide_schedule;
    }

    public void setPtz_hide_schedule(ScheduleBean ptz_hide_schedule) {
        this.ptz_hide_schedule = ptz_hide_schedule;
    }

    public Integer getPush_alarm_type() {
        return push_alarm_type;
    }

    public void setPush_alarm_type(Integer push_alarm_type) {
        this.push_alarm_type = push_alarm_type;
    }

    public int getPush_all() {
        return push_all;
    }

    public void setPush_all(int push_all) {
        this.push_all = push_all;
    }

    public String getPush_en() {
        return push_en;
    }

    public void setPush_en(String push_en) {
        this.push_en = push_en;
    }

    public int getPush_rate() {
        return push_rate;
    }

    public void setPush_rate(int push_rate) {
        this.push_rate = push_rate;
    }

    public int getQualitymode() {
        return qualitymode;
    }

    public void setQualitymode(int qualitymode) {
        this.qualitymode = qualitymode;
    }

    public CommonScheduleBean getRecord_schedule() {
        return record_schedule;
    }

    public void setRecord_schedule(CommonScheduleBean record_schedule) {
        this.record_schedule = record_schedule;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public int getRecordechannel() {
        return recordechannel;
    }

    public void setRecordechannel(int recordechannel) {
        this.recordechannel = recordechannel;
    }

    public String getRelay1_switch() {
        return relay1_switch;
    }

    public void setRelay1_switch(String relay1_switch) {
        this.relay1_switch = relay1_switch;
    }

    public String getRelay2_switch() {
        return relay2_switch;
    }

    public void setRelay2_switch(String relay2_switch) {
        this.relay2_switch = relay2_switch;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getRingtone_type() {
        return ringtone_type;
    }

    public void setRingtone_type(String ringtone_type) {
        this.ringtone_type = ringtone_type;
    }

    public String getRingtone_volume() {
        return ringtone_volume;
    }

    public void setRingtone_volume(String ringtone_volume) {
        this.ringtone_volume = ringtone_volume;
    }

    public ScreenBean getScreen() {
        return screen;
    }

    public void setScreen(ScreenBean screen) {
        this.screen = screen;
    }

    public String getSdcard_feature() {
        return sdcard_feature;
    }

    public void setSdcard_feature(String sdcard_feature) {
        this.sdcard_feature = sdcard_feature;
    }

    /**
     * Nothing guarantees this value is at most getSdcard_total(); both are whatever the last parse
     * or setter stored.
     */
    public int getSdcard_free() {
        return sdcard_free;
    }

    public void setSdcard_free(int sdcard_free) {
        this.sdcard_free = sdcard_free;
    }

    /**
     * Reads 0 both when the card reports zero and when the key was missing.
     */
    public int getSdcard_total() {
        return sdcard_total;
    }

    public void setSdcard_total(int sdcard_total) {
        this.sdcard_total = sdcard_total;
    }

    public CruiseSettingBean getSecondCruiseSetting() {
        return secondCruiseSetting;
    }

    public void setSecondCruiseSetting(CruiseSettingBean secondCruiseSetting) {
        this.secondCruiseSetting = secondCruiseSetting;
    }

    public int getSecurity_enhanced_switch() {
        return security_enhanced_switch;
    }

    public void setSecurity_enhanced_switch(int security_enhanced_switch) {
        this.security_enhanced_switch = security_enhanced_switch;
    }

    public String getSecurity_password() {
        return security_password;
    }

    public void setSecurity_password(String security_password) {
        this.security_password = security_password;
    }

    public String getSoftware_framework() {
        return software_framework;
    }

    public void setSoftware_framework(String software_framework) {
        this.software_framework = software_framework;
    }

    public ScheduleBean getSound_alarm_schedule() {
        return sound_alarm_schedule;
    }

    public void setSound_alarm_schedule(ScheduleBean sound_alarm_schedule) {
        this.sound_alarm_schedule = sound_alarm_schedule;
    }

    public String getSound_alarm_type() {
        return sound_alarm_type;
    }

    public void setSound_alarm_type(String sound_alarm_type) {
        this.sound_alarm_type = sound_alarm_type;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Null when the answer had no sub_version key; a non-null result is the object itself, not a
     * copy.
     */
    public SubVersionBean getSub_version() {
        return sub_version;
    }

    public void setSub_version(SubVersionBean sub_version) {
        this.sub_version = sub_version;
    }

    public LiveSaveParamBean getLive_save_param() {
        return live_save_param;
    }

    public void setLive_save_param(LiveSaveParamBean live_save_param) {
        this.live_save_param = live_save_param;
    }

    public SuperSaveParamBean getSuper_save_param() {
        return super_save_param;
    }

    public void setSuper_save_param(SuperSaveParamBean super_save_param) {
        this.super_save_param = super_save_param;
    }

    public String getSupport_recording_interval() {
        return support_recording_interval;
    }

    public void setSupport_recording_interval(String support_recording_interval) {
        this.support_recording_interval = support_recording_interval;
    }

    public String getTamper_alarm_switch() {
        return tamper_alarm_switch;
    }

    public void setTamper_alarm_switch(String tamper_alarm_switch) {
        this.tamper_alarm_switch = tamper_alarm_switch;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getVariableZoom() {
        return variableZoom;
    }

    public void setVariableZoom(String variableZoom) {
        this.variableZoom = variableZoom;
    }

    public int getVdsensitivity() {
        return vdsensitivity;
    }

    public void setVdsensitivity(int vdsensitivity) {
        this.vdsensitivity = vdsensitivity;
    }

    public int getVehicle_area() {
        return vehicle_area;
    }

    public void setVehicle_area(int vehicle_area) {
        this.vehicle_area = vehicle_area;
    }

    public int getVehicle_detect() {
        return vehicle_detect;
    }

    public void setVehicle_detect(int vehicle_detect) {
        this.vehicle_detect = vehicle_detect;
    }

    public int getVideo_on_off_enable() {
        return video_on_off_enable;
    }

    public void setVideo_on_off_enable(int video_on_off_enable) {
        this.video_on_off_enable = video_on_off_enable;
    }

    public ScheduleBean getVideo_on_off_schedule() {
        return video_on_off_schedule;
    }

    public void setVideo_on_off_schedule(ScheduleBean video_on_off_schedule) {
        this.video_on_off_schedule = video_on_off_schedule;
    }

    public int getVideo_on_off_switch() {
        return video_on_off_switch;
    }

    public void setVideo_on_off_switch(int video_on_off_switch) {
        this.video_on_off_switch = video_on_off_switch;
    }

    public int getVideo_standard_red() {
        return video_standard_red;
    }

    public void setVideo_standard_red(int video_standard_red) {
        this.video_standard_red = video_standard_red;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getYellowlight() {
        return yellowlight;
    }

    public void setYellowlight(int yellowlight) {
        this.yellowlight = yellowlight;
    }

    /**
     * Null when the answer had no aov_param key; a non-null result is the object Gson built,
     * shared with every other holder of it.
     */
    public AovParamBean getAov_param() {
        return aov_param;
    }

    public void setAov_param(AovParamBean aov_param) {
        this.aov_param = aov_param;
    }
}
