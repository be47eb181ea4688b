/*
 * Models a device-settings response that Gson maps from JSON and callers then read through
 * getters. DeviceSettingResponse carries one DataBean, which groups four sections: a large flat
 * PropertiesBean, MifiInfoBean, AiVoicePackageInfo and WarnMsgPushSettingDTO. Each JSON key must
 * equal a field name exactly, or the key given in @SerializedName. Most accessors just read or
 * write one field. A few getters normalise values: some boxed Integer getters replace null with 0
 * and store it, getFillLightParam hands back an unstored default, and getAlarm_light_schedule
 * rebuilds a ScheduleBean through a new Gson on every call.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.FunctionListBean;
import com.raldatro.lib_common_data.bean.ali.LightingBrightnessParamBean;
import com.raldatro.lib_common_data.bean.ali.ScreenBean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares only the data payload. The other response fields come from NewBaseHeader, and Gson
 * fills those inherited fields as well because it walks the superclass chain when mapping JSON.
 */
public class DeviceSettingResponse extends NewBaseHeader
{
    /**
     * Stays null when the JSON has no "data" key or the key holds JSON null. Callers must check it
     * before calling getProperties or the other section getters.
     */
    private DataBean data;

    /**
     * Returns the stored instance itself, so changes made through the result are visible to every
     * other holder of this response.
     */
    public DataBean getData() { return this.data; }

    public void setData(DataBean data) { this.data = data; }

    /**
     * Groups the sections of the payload. Each one can be null on its own, because the matching
     * JSON key may be missing. No getter in this class supplies a default for a missing section.
     */
    public static class DataBean
    {
        /**
         * Filled from the "properties" key and holds nearly every setting. Most of the file's
         * logic and edge cases live in this nested type.
         */
        private PropertiesBean properties;

        private MifiInfoBean mifiInfo;

        /**
         * The DataBean prefix only names the nested type below. The JSON key is still
         * "aiVoicePackageInfo", because Gson matches on the field name.
         */
        private DataBean.AiVoicePackageInfo aiVoicePackageInfo;
        /**
         * The DTO suffix belongs to the type name only; Gson looks for the key
         * "warnMsgPushSetting".
         */
        private WarnMsgPushSettingDTO warnMsgPushSetting;

        public DataBean.AiVoicePackageInfo getAiVoicePackageInfo() {
            return this.aiVoicePackageInfo;
        }

        public MifiInfoBean getMifiInfo() {
            return this.mifiInfo;
        }

        public PropertiesBean getProperties() {
            return this.properties;
        }

        public WarnMsgPushSettingDTO getWarnMsgPushSetting() {
            return this.warnMsgPushSetting;
        }

        /**
         * Stores the caller's reference without copying it, so later changes the caller makes to
         * that object show up here too.
         */
        public void setAiVoicePackageInfo(DataBean.AiVoicePackageInfo aiVoicePackageInfo) { this.aiVoicePackageInfo = aiVoicePackageInfo; }

        public void setMifiInfo(MifiInfoBean mifiInfo) { this.mifiInfo = mifiInfo; }

        public void setProperties(PropertiesBean properties) { this.properties = properties; }

        public void setWarnMsgPushSetting(WarnMsgPushSettingDTO warnMsgPushSetting) { this.warnMsgPushSetting = warnMsgPushSetting; }

        /**
         * This is the only nested type in the file that implements Serializable. All four of its
         * fields are a String or a primitive, so ObjectOutputStream can write an instance by
         * itself. The enclosing DataBean does not implement Serializable, so writing a DataBean
         * that holds one of these throws NotSerializableException.
         */
        public static class AiVoicePackageInfo
                implements Serializable
        {
            private String deviceId;
            /**
             * Declared long, so a value above the int range, such as 3000000000, is kept without
             * overflow. A missing key leaves 0.
             */
            private long expireTime;
            /**
             * A missing key leaves 0, the same value as an explicit 0 from the server. This class
             * defines no meaning for any status code.
             */
            private int status;
            private String vasPkgName;

            public String getDeviceId() { return this.deviceId; }

            public long getExpireTime() { return this.expireTime; }

            public int getStatus() { return this.status; }

            public String getVasPkgName() { return this.vasPkgName; }

            public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

            public void setExpireTime(long expireTime) { this.expireTime = expireTime; }

            public void setStatus(int status) { this.status = status; }

            public void setVasPkgName(String vasPkgName) { this.vasPkgName = vasPkgName; }
        }

        /**
         * Holds three hotspot-style values, read as plain fields. Only the switch is boxed and
         * gets a default from its getter.
         */
        public static class MifiInfoBean
        {
            /**
             * Kept exactly as received, as a plain String; nothing in this class transforms or
             * hides it.
             */
            private String mifi_pwd;
            private String mifi_ssid;
            /**
             * Declared Integer rather than int, so a missing key or JSON null leaves null instead
             * of 0, until getMifi_switch replaces it.
             */
            private Integer mifi_switch;

            public String getMifi_pwd() {
                return this.mifi_pwd;
            }

            public String getMifi_ssid() {
                return this.mifi_ssid;
            }

            /**
             * Calling this getter changes the object. When the field is null, it first stores 0
             * and then returns it. Example: the JSON {} leaves the field null; after one call the
             * field holds 0, so a later Gson toJson writes "mifi_switch":0 where it would
             * otherwise have left the key out.
             */
            public Integer getMifi_switch() {
                if (this.mifi_switch == null) {
                    this.mifi_switch = Integer.valueOf(0);
                }
                return this.mifi_switch;
            }

            public void setMifi_pwd(String mifi_pwd) {
                this.mifi_pwd = mifi_pwd;
            }

            public void setMifi_ssid(String mifi_ssid) {
                this.mifi_ssid = mifi_ssid;
            }

            /**
             * Accepts null. The next getMifi_switch call turns that null back into a stored 0.
             */
            public void setMifi_switch(Integer mifi_switch) {
                this.mifi_switch = mifi_switch;
            }
        }

        /**
         * Keeps seven schedule lists in separate fields numbered 1 through 7, not in an array.
         * Code that walks all of them has to call the seven getters one by one.
         */
        public static class WarnMsgPushSettingDTO
        {
            /**
             * A missing key leaves 0. No range is checked here.
             */
            private int msgPushRate;
            /**
             * Each list is null when its key is missing, and empty when the JSON holds []. Its
             * strings are stored without any parsing.
             */
            private List<String> msgPushWeek1;
            private List<String> msgPushWeek2;
            private List<String> msgPushWeek3;
            private List<String> msgPushWeek4;
            private List<String> msgPushWeek5;
            private List<String> msgPushWeek6;
            private List<String> msgPushWeek7;
            /**
             * Stays 0 when the key is missing, which cannot be told apart from an explicit 0.
             */
            private int pushEnable;

            public int getMsgPushRate() { return this.msgPushRate; }

            /**
             * Returns the stored list itself, not a copy; adding to or removing from the result
             * changes this DTO.
             */
            public List<String> getMsgPushWeek1() { return this.msgPushWeek1; }

            public List<String> getMsgPushWeek2() { return this.msgPushWeek2; }

            public List<String> getMsgPushWeek3() { return this.msgPushWeek3; }

            public List<String> getMsgPushWeek4() { return this.msgPushWeek4; }

            public List<String> getMsgPushWeek5() { return this.msgPushWeek5; }

            public List<String> getMsgPushWeek6() { return this.msgPushWeek6; }

            public List<String> getMsgPushWeek7() { return this.msgPushWeek7; }

            public int getPushEnable() { return this.pushEnable; }

            public void setMsgPushRate(int msgPushRate) { this.msgPushRate = msgPushRate; }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * also change this DTO.
             */
            public void setMsgPushWeek1(List<String> msgPushWeek1) { this.msgPushWeek1 = msgPushWeek1; }

            public void setMsgPushWeek2(List<String> msgPushWeek2) { this.msgPushWeek2 = msgPushWeek2; }

            public void setMsgPushWeek3(List<String> msgPushWeek3) { this.msgPushWeek3 = msgPushWeek3; }

            public void setMsgPushWeek4(List<String> msgPushWeek4) { this.msgPushWeek4 = msgPushWeek4; }

            public void setMsgPushWeek5(List<String> msgPushWeek5) { this.msgPushWeek5 = msgPushWeek5; }

            public void setMsgPushWeek6(List<String> msgPushWeek6) { this.msgPushWeek6 = msgPushWeek6; }

            public void setMsgPushWeek7(List<String> msgPushWeek7) { this.msgPushWeek7 = msgPushWeek7; }

            public void setPushEnable(int pushEnable) { this.pushEnable = pushEnable; }
        }

        /**
         * A flat model whose keys mix PascalCase, snake_case and camelCase. Gson matches each
         * field to its JSON key exactly, so "DeviceIp" and "device_ip" fill different fields, and
         * each getter returns only its own field. Values missing from the JSON keep their Java
         * defaults: 0 for int and long, null for String, Integer, Object and bean types, and -1
         * for algoEftStream.
         */
        public static class PropertiesBean
        {
            private int AlarmFrequencyLevel;

            private int AlarmLabelRed;

            private int AlarmSwitch;

            private int AudibleAlarmSwitch;

            private int AutoTrackSwitch;

            /**
             * Kept as a raw String with no parsing, and separate from the structured
             * cruise_setting and secondCruiseSetting objects.
             */
            private String CruiseSchedule;

            private String CurrentSsid;

            /**
             * Filled from the "CustomizedVoice" key through the nested CustomizedVoiceBean. It
             * stays null when that key is missing.
             */
            private CustomizedVoiceBean CustomizedVoice;

            private String DeviceIp;

            private String DeviceMac;

            private String DeviceModel;

            /**
             * The spelling of the field is the JSON key, so it must stay as written. This int is
             * separate from the boxed device_version field below.
             */
            private int DeviceVerison;

            /**
             * Public as well as having a getter, so other code may read or write it directly,
             * bypassing the accessor pair.
             */
            public String FaceDetEnable;

            private String FixedTimeReboot;

            private String GetWifiListInfo;

            private int IsDls;

            private int LightModeSwitch;

            private int MsgPushSwitch;

            private int NetworkType;

            private int StatusLightSwitch;

            private int StorageRecordMode;

            private String StorageRecordPlan;

            private int StorageRecordSelect;

            private int StorageRemainCapacity;

            private int StorageStatus;

            private int StorageTotalCapacity;

            private int StreamVideoQuality;

            private TimeZoneInfoBean TimeZoneInfo;

            /**
             * Boxed, but unlike the lcd_* fields its getter returns null unchanged, so unboxing
             * the result to int can throw NullPointerException.
             */
            private Integer ToNightEv;

            private String VariableZoom;

            private int VoiceDetectionSensitivity;

            private String WifiSet;

            private int aiChatEnable;

            private int ai_volume;

            private long alarm_light_mode;

            /**
             * Declared Object, so Gson takes whatever JSON shape arrives here without failing. A
             * JSON string is stored as a String, a JSON object as a LinkedTreeMap, and a number as
             * a Double. getAlarm_light_schedule turns either the text form or the map form into a
             * ScheduleBean.
             */
            private Object alarm_light_schedule;

            private String alarmsoundselect;

            /**
             * The initializer takes effect because Gson builds this class through its no-argument
             * constructor. A missing key therefore leaves -1, which tells "not reported" apart
             * from an explicit 0.
             */
            private int algoEftStream = -1;

            /**
             * A raw String kept separately from alarm_light_schedule; it does not go through the
             * Gson conversion that field's getter performs.
             */
            private String alilv_alarm_light_schedule;

            private int antiPrySwitch;

            /**
             * Declared long like alarm_light_mode, so a JSON integer wider than the int range
             * still fits.
             */
            private long alarm_light_switch;

            private int alarm_volume;

            private String anti_flicker_mode;

            private int ao_volume;

            /**
             * Holds an object from an imported settings type as it was parsed. A missing key
             * leaves null.
             */
            private AovParamBean aov_param;

            private int audiosensitive;

            private String autotrack;

            private String brand;

            private int buzzer;

            private String capacity;

            /**
             * An untyped value. A JSON 1 arrives as Double 1.0, so casting it straight to Integer
             * throws ClassCastException. Callers should check with instanceof, or read it as
             * Number.
             */
            private Object chargingStatus;

            private String child_lock_status;

            private String cloud;

            private int cloud_storage_pause_state;

            /**
             * Has the same type as secondCruiseSetting but a separate key, so the two settings are
             * parsed independently and can differ.
             */
            private PropertiesBean.CruiseSettingBean cruise_setting;

            private String DetectType;
            /**
             * The JSON key "CryDetection" comes from the annotation, so the Java field can be
             * renamed freely while the annotation text must stay. The field is public and can be
             * reached without the getter.
             */
            @SerializedName("CryDetection")
            public String cryDetect;
            @SerializedName("CrySensitivity")
            public int crySensitive;
            /**
             * Separate from CurrentSsid and from ssid. Three different JSON keys fill these three
             * fields, and none is copied into another.
             */
            private String current_ssid;

            private int detect_duration;

            private int detect_sensitivity;

            private int dev_tutk_relay_status;

            private String device_id;

            private String device_ip;

            private String device_mac;

            private String device_model;

            /**
             * Stored as a plain String exactly as parsed; this class applies no masking or
             * encoding to it.
             */
            private String device_pwd;

            private int device_signal;

            private int device_status;

            private String device_type;

            /**
             * Boxed, and its getter passes null through. Unboxing getDevice_version() to int when
             * the key was missing throws NullPointerException.
             */
            private Integer device_version;

            private PropertiesBean.DevlogParamBean devlog_param;

            private int dl_alarm_switch;

            private String dl_child_det_switch;

            private int dl_exit_low_power_mode_threshold;

            private int dl_intercom_switch;

            private int dl_into_low_power_mode_threshold;

            private String dl_lcd_auto_screen_bright;

            private String dl_lcd_auto_screen_bright_duration;

            private int dl_lock_user_num;

            private int dl_opendoor_switch;

            private String dl_package_det_switch;

            private String dl_pair_code;

            private int dl_remind_switch;

            private int dl_reminder_for_goout;

            private int dl_subdivide_push_type;

            private int door_lock_status;

            /**
             * Gson reads the field's generic type, so a JSON [1,2] becomes Integer elements 1 and
             * 2. This differs from the Object-typed fields, where numbers become Double.
             */
            private List<Integer> feature_list;
            /**
             * The annotation maps the capitalised key "FillLightParam" onto this lower-case field.
             * Its getter hands back a fresh default when the field is null.
             */
            @SerializedName("FillLightParam")
            private PropertiesBean.FillLightParam fillLightParam;
            private ScheduleBean filllight_time;
            private PropertiesBean.FixedTimeRebootSettingBean fixed_time_reboot_setting;
            private int flipmirror;
            private String floodlight;
            /**
             * Untyped like the other Object fields: Gson stores a map, list, String, Double or
             * Boolean, depending on the JSON value.
             */
            private Object flow_cs_pkg;
            private FunctionListBean function_list;
            /**
             * The JSON key "hdr_mode" comes from the annotation. The public field can be written
             * directly or through setHdrModeMirror with the same effect.
             */
            @SerializedName("hdr_mode")
            public int hdrModeMirror;
            private String help_bution_push_switch;
            private String iccid;
            private String imei;
            private int intelligent_linkage;
            private String ip_addr;
            /**
             * ip_addr, ip_address, device_ip and DeviceIp are four independent keys. A device that
             * reports only one of them leaves the other three null.
             */
            private String ip_address;
            private int is_support_flowcard_recharge;
            private String kernel_ver;
            /**
             * The four lcd_* Integer fields share one pattern: null until their getter first runs,
             * after which they hold 0. lcd_wallpaper_id is a String and is excluded from that
             * pattern.
             */
            private Integer lcd_auto_lock;
            private Integer lcd_display_type;
            private Integer lcd_rotation;
            private String lcd_wallpaper_id;
            private Integer lcd_wallpaper_type;
            private String led;
            /**
             * Uses the nested LightScheduleBean, not the imported ScheduleBean used by the other
             * schedule fields, so the two types cannot be assigned to each other.
             */
            private PropertiesBean.LightScheduleBean light_schedule;
            private LightingBrightnessParamBean lighting_brightness_param;
            private LiveSaveParamBean live_save_param;
            private String low_battery_push_switch;
            private String mac_addr;
            private String mac_address;
            private String main_sensor;
            private int md_enable;
            private int mdarea;
            private int mdsensitivity;
            private String model;
            private int msgpush_enable;
            /**
             * Typed CommonScheduleBean, while the similarly named newmsg_push_schedule is a
             * ScheduleBean. Each is filled from its own key.
             */
            private CommonScheduleBean msgpush_schedule;
            private String network_carrier;
            private String network_type;
            private ScheduleBean newflood_light_schedule;
            private ScheduleBean newmsg_push_schedule;
            private ScheduleBean newrecord_schedule;
            private int night_vision_mode;
            private int night_vision_strategy;
            private String obs_id;
            private int p2p_type;
            /**
             * Read and written only through getMBQPairingCode and setMBQPairingCode; the JSON key
             * is "pairingCode".
             */
            private String pairingCode;
            private int parcel_area;
            /**
             * Public and also exposed through a getter and a setter; all three routes reach the
             * same field.
             */
            public int parcel_det_sensitivity;
            public String parcel_detect;
            private int pdarea;
            public int pdsensitivity;

            private String person_detect;

            private int person_track_enable;

            /**
             * The annotation maps the JSON key "PetsDetAreaMask" onto this private int. A missing
             * key leaves 0.
             */
            @SerializedName("PetsDetAreaMask")
            private int petArea;

            @SerializedName("PetsDetect")
            public String petDetect;
            @SerializedName("PetsDetectSensitivity")
            public int petSensitive;
            /**
             * An untyped value, like pir_strength below. Callers receive whatever Gson produced
             * for the JSON value, such as a Double for a number.
             */
            private Object pir_on;
            private Object pir_strength;
            /**
             * Boxed, and its getter does not default it, so null comes back when the key is
             * missing.
             */
            private Integer powerOnType;
            private String power_saving_mode;
            private int powerfrequency;
            private Object preset_positions;
            private int ptz_covre_status;
            private int ptz_hide_mode;
            private ScheduleBean ptz_hide_schedule;
            /**
             * Null until getPush_alarm_type first runs; that getter then stores 0 here.
             */
            private Integer push_alarm_type;
            private int push_all;

            private String push_en;

            private int push_rate;

            private int qualitymode;

            /**
             * Untyped: a JSON array here arrives as an ArrayList and a JSON object as a
             * LinkedTreeMap.
             */
            private Object quick_voice_reply;

            private int record_enable;

            private PropertiesBean.RecordScheduleBean record_schedule;

            private int record_type;

            private int recordechannel;

            private String relay1_switch;

            private String relay2_switch;

            private int replyVolume;

            private String reset;

            private String resolution;

            private String ringtone_type;

            private String ringtone_volume;

            private ScreenBean screen;

            /**
             * Untyped, so a number, a string or an object can all appear. Callers must inspect the
             * runtime type before using it.
             */
            private Object sd_status;

            /**
             * Public and also reachable through getSdcard_feature and setSdcard_feature.
             */
            public String sdcard_feature;

            /**
             * An int that is separate from StorageRemainCapacity and StorageTotalCapacity. A
             * missing key leaves 0, so 0 free space and "not reported" look the same.
             */
            private int sdcard_free;

            private int sdcard_total;

            private PropertiesBean.CruiseSettingBean secondCruiseSetting;

            private int security_enhanced_switch;

            private String security_password;

            private String software_framework;

            private String SoundAlarmPlan;

            private ScheduleBean sound_alarm_schedule;

            private String sound_alarm_type;

            private String ssid;

            private int sub_md_enable;

            private int sub_mdarea;

            private int sub_mdsensitivity;

            /**
             * Filled from "sub_version" through the nested SubVersion type; it is null when the
             * key is missing.
             */
            private SubVersion sub_version;

            private int subtitleEnable;

            private SuperSaveParamBean super_save_param;

            private String support_recording_interval;

            private String tamper_alarm_switch;

            private String timezone;

            private String uboot_ver;

            private String value;

            /**
             * Public int; it reads 0 both when the key is missing and when the device reports 0.
             */
            public int vdsensitivity;

            private int vehicle_area;

            private String vehicle_detect;

            private int video_on_off_enable;

            private ScheduleBean video_on_off_schedule;

            private Object video_on_off_sta;

            private int video_on_off_switch;

            private int video_standard_red;

            private int volume;

            private int wakeSensitivity;

            private String yellowlight;

            /**
             * The explicit 0 matches the Java default for an int, so a missing key leaves 0 either
             * way.
             */
            private int indicator_type = 0;

            private int dl_record_type;

            private int ImageFlipState;

            private int MotionDetectSensitivity;

            private int MotionDetectArea;

            private int dl_record_duration;

            private String LightModePlan;

            private String MsgPushPlan;

            public int getAiChatEnable() { return this.aiChatEnable; }

            public int getAi_volume() { return this.ai_volume; }

            public long getAlarm_light_mode() { return this.alarm_light_mode; }

            /**
             * Turns the loosely typed alarm_light_schedule field into a ScheduleBean on every
             * call, and returns a new instance each time. Changes made to the returned bean are
             * not written back. To change the stored schedule, call setAlarm_light_schedule.
             */
            public ScheduleBean getAlarm_light_schedule() {
                // The null check runs before any Gson call. Without it, a null field would cause a
                // NullPointerException when toString is called on it.
                if (this.alarm_light_schedule == null) {
                    return null;
                }
                // A new Gson is built on each call, so nothing is cached between calls and
                // repeated reads pay the construction cost again.
                Gson gson = new Gson();
                // A String is taken as JSON text and parsed as it stands. Any other value, such as
                // a LinkedTreeMap from parsing or a ScheduleBean from the setter, is first turned
                // back into JSON with toJson and then parsed. Text that is not valid JSON makes
                // Gson throw JsonSyntaxException out of this getter.
                return gson.fromJson((this.alarm_light_schedule instanceof String) ?
                        this.alarm_light_schedule.toString() : gson.toJson(this.alarm_light_schedule), ScheduleBean.class);
            }

            public String getAlarmsoundselect() { return this.alarmsoundselect; }

            public int getAlgoEftStream() { return this.algoEftStream; }

            public String getAlilv_alarm_light_schedule() { return this.alilv_alarm_light_schedule; }

            public int getAntiPrySwitch() { return this.antiPrySwitch; }

            public long getAlarm_light_switch() { return this.alarm_light_switch; }

            public int getAlarm_volume() { return this.alarm_volume; }

            public String getAnti_flicker_mode() { return this.anti_flicker_mode; }

            public int getAo_volume() { return this.ao_volume; }

            public AovParamBean getAov_param() { return this.aov_param; }

            public int getAudiosensitive() { return this.audiosensitive; }

            public String getAutotrack() { return this.autotrack; }

            public String getBrand() { return this.brand; }

            public int getBuzzer() { return this.buzzer; }

            public String getCapacity() { return this.capacity; }

            public Object getChargingStatus() { return this.chargingStatus; }

            public String getChild_lock_status() { return this.child_lock_status; }

            public String getCloud() { return this.cloud; }

            public int getCloud_storage_pause_state() { return this.cloud_storage_pause_state; }

            public PropertiesBean.CruiseSettingBean getCruise_setting() { return this.cruise_setting; }

            public String getCurrent_ssid() { return this.current_ssid; }

            public int getDetect_duration() { return this.detect_duration; }

            public int getDetect_sensitivity() { return this.detect_sensitivity; }

            public int getDev_tutk_relay_status() { return this.dev_tutk_relay_status; }

            public String getDevice_id() { return this.device_id; }

            public String getDevice_ip() { return this.device_ip; }

            public String getDevice_mac() { return this.device_mac; }

            public String getDevice_model() { return this.device_model; }

            public String getDevice_pwd() { return this.device_pwd; }

            public int getDevice_signal() { return this.device_signal; }

            public int getDevice_status() { return this.device_status; }

            public String getDevice_type() { return this.device_type; }

            public Integer getDevice_version() { return this.device_version; }

            public PropertiesBean.DevlogParamBean getDevlog_param() { return this.devlog_param; }

            public int getDl_alarm_switch() { return this.dl_alarm_switch; }

            public String getDl_child_det_switch() { return this.dl_child_det_switch; }

            public int getDl_exit_low_power_mode_threshold() { return this.dl_exit_low_power_mode_threshold; }

            public int getDl_intercom_switch() { return this.dl_intercom_switch; }

            public int getDl_into_low_power_mode_threshold() { return this.dl_into_low_power_mode_threshold; }

            public String getDl_lcd_auto_screen_bright() { return this.dl_lcd_auto_screen_bright; }

            public String getDl_lcd_auto_screen_bright_duration() { return this.dl_lcd_auto_screen_bright_duration; }

            public int getDl_lock_user_num() { return this.dl_lock_user_num; }

            public int getDl_opendoor_switch() { return this.dl_opendoor_switch; }

            public String getDl_package_det_switch() { return this.dl_package_det_switch; }

            public String getDl_pair_code() { return this.dl_pair_code; }

            public int getDl_remind_switch() { return this.dl_remind_switch; }

            public int getDl_reminder_for_goout() { return this.dl_reminder_for_goout; }

            public int getDl_subdivide_push_type() { return this.dl_subdivide_push_type; }

            public int getDoor_lock_status() { return this.door_lock_status; }

            public List<Integer> getFeature_list() { return this.feature_list; }

            /**
             * When the field is null, this returns a new FillLightParam with filllight_mode 0 and
             * does not store it. Calling setFilllight_mode on that default changes nothing held
             * here. The lazy Integer getters behave differently: they do store their 0.
             */
            public PropertiesBean.FillLightParam getFillLightParam() {
                return (this.fillLightParam == null) ? new PropertiesBean.FillLightParam() : this.fillLightParam;
            }

            public ScheduleBean getFilllight_time() { return this.filllight_time; }

            public PropertiesBean.FixedTimeRebootSettingBean getFixed_time_reboot_setting() { return this.fixed_time_reboot_setting; }

            public int getFlipmirror() { return this.flipmirror; }

            public String getFloodlight() { return this.floodlight; }

            public Object getFlow_cs_pkg() { return this.flow_cs_pkg; }

            public FunctionListBean getFunction_list() { return this.function_list; }

            public int getHdrModeMirror() { return this.hdrModeMirror; }

            public String getHelp_bution_push_switch() { return this.help_bution_push_switch; }

            public String getIccid() { return this.iccid; }

            public String getImei() { return this.imei; }

            public int getIndicator_type() { return this.indicator_type; }

            public int getIntelligent_linkage() { return this.intelligent_linkage; }

            public String getIp_addr() { return this.ip_addr; }

            public String getIp_address() { return this.ip_address; }

            public int getIsDls() { return this.IsDls; }

            public int getIs_support_flowcard_recharge() { return this.is_support_flowcard_recharge; }

            public String getKernel_ver() { return this.kernel_ver; }

            /**
             * When the field is null, stores 0 and then returns it, so a null from the JSON never
             * reaches callers. The getters for lcd_display_type, lcd_rotation and
             * lcd_wallpaper_type do the same.
             */
            public Integer getLcd_auto_lock() {
                if (this.lcd_auto_lock == null)
                    this.lcd_auto_lock = Integer.valueOf(0);
                return this.lcd_auto_lock;
            }

            public Integer getLcd_display_type() {
                if (this.lcd_display_type == null)
                    this.lcd_display_type = Integer.valueOf(0);
                return this.lcd_display_type;
            }

            public Integer getLcd_rotation() {
                if (this.lcd_rotation == null)
                    this.lcd_rotation = Integer.valueOf(0);
                return this.lcd_rotation;
            }

            public String getLcd_wallpaper_id() { return this.lcd_wallpaper_id; }

            public Integer getLcd_wallpaper_type() {
                if (this.lcd_wallpaper_type == null)
                    this.lcd_wallpaper_type = Integer.valueOf(0);
                return this.lcd_wallpaper_type;
            }

            public String getLed() { return this.led; }

            public int getLightModeSwitch() { return this.LightModeSwitch; }

            public PropertiesBean.LightScheduleBean getLight_schedule() { return this.light_schedule; }

            public LightingBrightnessParamBean getLighting_brightness_param() { return this.lighting_brightness_param; }

            public LiveSaveParamBean getLive_save_param() { return this.live_save_param; }

            public String getLow_battery_push_switch() { return this.low_battery_push_switch; }

            public String getMac_addr() { return this.mac_addr; }

            public String getMac_address() { return this.mac_address; }

            public String getMain_sensor() { return this.main_sensor; }

            public int getMd_enable() { return this.md_enable; }

            public int getMdarea() { return this.mdarea; }

            public int getMdsensitivity() { return this.mdsensitivity; }

            public String getModel() { return this.model; }

            public int getMsgPushSwitch() { return this.MsgPushSwitch; }

            public int getMsgpush_enable() { return this.msgpush_enable; }

            public CommonScheduleBean getMsgpush_schedule() { return this.msgpush_schedule; }

            public int getNetworkType() { return this.NetworkType; }

            public String getNetwork_carrier() { return this.network_carrier; }

            public String getNetwork_type() { return this.network_type; }

            public ScheduleBean getNewflood_light_schedule() { return this.newflood_light_schedule; }

            public ScheduleBean getNewmsg_push_schedule() { return this.newmsg_push_schedule; }

            public ScheduleBean getNewrecord_schedule() { return this.newrecord_schedule; }

            public int getNight_vision_mode() { return this.night_vision_mode; }

            public int getNight_vision_strategy() { return this.night_vision_strategy; }

            public String getObs_id() { return this.obs_id; }

            public int getP2p_type() { return this.p2p_type; }

            public String getPerson_detect() { return this.person_detect; }

            /**
             * Returns the same public field that other code may have assigned directly, without
             * any range check.
             */
            public int getPdsensitivity() {
                return this.pdsensitivity;
            }

            public int getParcel_area() {
                return this.parcel_area;
            }

            public int getPdarea() {
                return this.pdarea;
            }

            /**
             * Reads the public field, so a value assigned directly through the field, without
             * calling the setter, is returned as well.
             */
            public int getParcel_det_sensitivity() {
                return this.parcel_det_sensitivity;
            }

            public String getParcel_detect() {
                return this.parcel_detect;
            }

            public int getPerson_track_enable() { return this.person_track_enable; }

            public int getPetArea() { return this.petArea; }

            public Object getPir_on() { return this.pir_on; }

            public Object getPir_strength() { return this.pir_strength; }

            public Integer getPowerOnType() { return this.powerOnType; }

            public String getPower_saving_mode() { return this.power_saving_mode; }

            public int getPowerfrequency() { return this.powerfrequency; }

            public Object getPreset_positions() { return this.preset_positions; }

            public int getPtz_covre_status() { return this.ptz_covre_status; }

            public int getPtz_hide_mode() { return this.ptz_hide_mode; }

            public ScheduleBean getPtz_hide_schedule() { return this.ptz_hide_schedule; }

            /**
             * Like the lcd getters, it writes 0 into the field when it is null. After the first
             * call, the object serializes with "push_alarm_type":0 instead of leaving the key out.
             */
            public Integer getPush_alarm_type() {
                if (this.push_alarm_type == null)
                    this.push_alarm_type = Integer.valueOf(0);
                return this.push_alarm_type;
            }

            public int getPush_all() { return this.push_all; }

            public String getPush_en() { return this.push_en; }

            public int getPush_rate() { return this.push_rate; }

            public int getQualitymode() { return this.qualitymode; }

            public Object getQuick_voice_reply() { return this.quick_voice_reply; }

            public int getRecord_enable() { return this.record_enable; }

            public PropertiesBean.RecordScheduleBean getRecord_schedule() { return this.record_schedule; }

            public int getRecord_type() { return this.record_type; }

            public int getRecordechannel() { return this.recordechannel; }

            public String getRelay1_switch() { return this.relay1_switch; }

            public String getRelay2_switch() { return this.relay2_switch; }

            public String getReset() { return this.reset; }

            public String getResolution() { return this.resolution; }

            public String getRingtone_type() { return this.ringtone_type; }

            public String getRingtone_volume() { return this.ringtone_volume; }

            public ScreenBean getScreen() { return this.screen; }

            public Object getSd_status() { return this.sd_status; }

            public String getSdcard_feature() { return this.sdcard_feature; }

            public int getSdcard_free() { return this.sdcard_free; }

            public int getSdcard_total() { return this.sdcard_total; }

            public PropertiesBean.CruiseSettingBean getSecondCruiseSetting() { return this.secondCruiseSetting; }

            public int getSecurity_enhanced_switch() { return this.security_enhanced_switch; }

            public String getSecurity_password() { return this.security_password; }

            public String getSoftware_framework() { return this.software_framework; }

            public String getSoundAlarmPlan() { return this.SoundAlarmPlan; }

            public ScheduleBean getSound_alarm_schedule() { return this.sound_alarm_schedule; }

            public String getSound_alarm_type() { return this.sound_alarm_type; }

            public String getSsid() { return this.ssid; }

            public int getSub_md_enable() { return this.sub_md_enable; }

            public int getSub_mdarea() { return this.sub_mdarea; }

            public int getSub_mdsensitivity() { return this.sub_mdsensitivity; }

            public SubVersion getSub_version() { return this.sub_version; }

            public SuperSaveParamBean getSuper_save_param() { return this.super_save_param; }

            public String getSupport_recording_interval() { return this.support_recording_interval; }

            public String getTamper_alarm_switch() { return this.tamper_alarm_switch; }

            public String getTimezone() { return this.timezone; }

            public String getUboot_ver() { return this.uboot_ver; }

            public String getValue() { return this.value; }

            public int getVdsensitivity() { return this.vdsensitivity; }

            public int getVehicle_area() { return this.vehicle_area; }

            public String getVehicle_detect() { return this.vehicle_detect; }

            public int getVideo_on_off_enable() { return this.video_on_off_enable; }

            public ScheduleBean getVideo_on_off_schedule() { return this.video_on_off_schedule; }

            public Object getVideo_on_off_sta() { return this.video_on_off_sta; }

            public int getVideo_on_off_switch() { return this.video_on_off_switch; }

            public int getVideo_standard_red() { return this.video_standard_red; }

            public int getVoiceDetectionSensitivity() { return this.VoiceDetectionSensitivity; }

            public int getVolume() { return this.volume; }

            public int getWakeSensitivity() { return this.wakeSensitivity; }

            public String getYellowlight() { return this.yellowlight; }

            public int getDl_record_type() { return this.dl_record_type; }

            public int getImageFlipState() { return this.ImageFlipState; }

            public int getMotionDetectSensitivity() { return this.MotionDetectSensitivity; }

            public int getMotionDetectArea() { return this.MotionDetectArea; }

            public int getDl_record_duration() { return this.dl_record_duration; }

            public String getLightModePlan() { return this.LightModePlan; }

            public String getMsgPushPlan() { return this.MsgPushPlan; }

            public String getCruiseSchedule() { return this.CruiseSchedule; }

            public String getWifiSet() { return this.WifiSet; }

            public String getGetWifiListInfo() { return this.GetWifiListInfo; }

            public String getFaceDetEnable() { return this.FaceDetEnable; }

            public String getVariableZoom() { return this.VariableZoom; }

            public String getFixedTimeReboot() { return this.FixedTimeReboot; }

            public int getAudibleAlarmSwitch() { return this.AudibleAlarmSwitch; }

            public int getAutoTrackSwitch() { return this.AutoTrackSwitch; }

            public int getStreamVideoQuality() { return this.StreamVideoQuality; }

            public String getDeviceIp() { return this.DeviceIp; }

            public String getDeviceMac() { return this.DeviceMac; }

            public String getDeviceModel() { return this.DeviceModel; }

            public int getDeviceVerison() { return this.DeviceVerison; }

            public int getAlarmFrequencyLevel() { return this.AlarmFrequencyLevel; }

            public int getAlarmLabelRed() { return this.AlarmLabelRed; }

            public String getDetectType() { return this.DetectType; }

            public int getAlarmSwitch() { return this.AlarmSwitch; }

            public CustomizedVoiceBean getCustomizedVoice() { return this.CustomizedVoice; }

            public TimeZoneInfoBean getTimeZoneInfo() { return this.TimeZoneInfo; }

            public String getPetDetect() { return this.petDetect; }

            public int getPetSensitive() { return this.petSensitive; }

            public int getCrySensitive() { return this.crySensitive; }

            public String getCryDetect() { return this.cryDetect; }

            public int getReplyVolume() { return this.replyVolume; }

            public int getSubtitleEnable() { return this.subtitleEnable; }

            public Integer getToNightEv() { return this.ToNightEv; }

            /**
             * Reads pairingCode, which is filled from the "pairingCode" key. It does not read
             * dl_pair_code.
             */
            public String getMBQPairingCode() { return this.pairingCode; }

            public int getStorageStatus() { return this.StorageStatus; }

            public int getStorageRecordMode() { return this.StorageRecordMode; }

            public String getStorageRecordPlan() { return this.StorageRecordPlan; }

            public int getStorageTotalCapacity() { return this.StorageTotalCapacity; }

            public int getStorageRemainCapacity() { return this.StorageRemainCapacity; }

            public int getStorageRecordSelect() { return this.StorageRecordSelect; }

            public String getCurrentSsid() { return this.CurrentSsid; }

            public int getStatusLightSwitch() { return this.StatusLightSwitch; }

            public void setAiChatEnable(int aiChatEnable) { this.aiChatEnable = aiChatEnable; }

            public void setAi_volume(int ai_volume) { this.ai_volume = ai_volume; }

            public void setAlarmFrequencyLevel(int alarmFrequencyLevel) { this.AlarmFrequencyLevel = alarmFrequencyLevel; }

            public void setAlarmLabelRed(int alarmLabelRed) { this.AlarmLabelRed = alarmLabelRed; }

            public void setAlarmSwitch(int alarmSwitch) { this.AlarmSwitch = alarmSwitch; }

            public void setAlarm_light_mode(long alarm_light_mode) { this.alarm_light_mode = alarm_light_mode; }

            /**
             * Stores the ScheduleBean itself in the Object field. The getter later serializes it
             * and parses it again, so it returns an equal copy rather than this same instance.
             */
            public void setAlarm_light_schedule(ScheduleBean alarm_light_schedule) { this.alarm_light_schedule = alarm_light_schedule; }

            public void setAlarm_light_switch(long alarm_light_switch) { this.alarm_light_switch = alarm_light_switch; }

            public void setAlarm_volume(int alarm_volume) { this.alarm_volume = alarm_volume; }

            public void setAlarmsoundselect(String alarmsoundselect) { this.alarmsoundselect = alarmsoundselect; }

            public void setAlgoEftStream(int algoEftStream) { this.algoEftStream = algoEftStream; }

            public void setAlilv_alarm_light_schedule(String alilv_alarm_light_schedule) { this.alilv_alarm_light_schedule = alilv_alarm_light_schedule; }

            public void setAntiPrySwitch(int antiPrySwitch) { this.antiPrySwitch = antiPrySwitch; }

            public void setAnti_flicker_mode(String anti_flicker_mode) { this.anti_flicker_mode = anti_flicker_mode; }

            public void setAo_volume(int ao_volume) { this.ao_volume = ao_volume; }

            public void setAov_param(AovParamBean aov_param) { this.aov_param = aov_param; }

            public void setAudibleAlarmSwitch(int audibleAlarmSwitch) { this.AudibleAlarmSwitch = audibleAlarmSwitch; }

            public void setAudiosensitive(int audiosensitive) { this.audiosensitive = audiosensitive; }

            public void setAutoTrackSwitch(int autoTrackSwitch) { this.AutoTrackSwitch = autoTrackSwitch; }

            public void setAutotrack(String autotrack) { this.autotrack = autotrack; }

            public void setBrand(String brand) { this.brand = brand; }

            public void setBuzzer(int buzzer) { this.buzzer = buzzer; }

            public void setCapacity(String capacity) { this.capacity = capacity; }

            public void setChargingStatus(Object chargingStatus) { this.chargingStatus = chargingStatus; }

            public void setChild_lock_status(String child_lock_status) { this.child_lock_status = child_lock_status; }

            public void setCloud(String cloud) { this.cloud = cloud; }

            public void setCloud_storage_pause_state(int cloud_storage_pause_state) { this.cloud_storage_pause_state = cloud_storage_pause_state; }

            public void setCruiseSchedule(String cruiseSchedule) { this.CruiseSchedule = cruiseSchedule; }

            public void setCruise_setting(PropertiesBean.CruiseSettingBean cruise_setting) { this.cruise_setting = cruise_setting; }

            public void setCryDetect(String cryDetect) { this.cryDetect = cryDetect; }

            public void setCrySensitive(int crySensitive) { this.crySensitive = crySensitive; }

            public void setCurrentSsid(String currentSsid) { this.CurrentSsid = currentSsid; }

            public void setCurrent_ssid(String current_ssid) { this.current_ssid = current_ssid; }

            public void setCustomizedVoice(CustomizedVoiceBean customizedVoice) { this.CustomizedVoice = customizedVoice; }

            public void setDetectType(String detectType) { this.DetectType = detectType; }

            public void setDetect_duration(int detect_duration) { this.detect_duration = detect_duration; }

            public void setDetect_sensitivity(int detect_sensitivity) { this.detect_sensitivity = detect_sensitivity; }

            public void setDev_tutk_relay_status(int dev_tutk_relay_status) { this.dev_tutk_relay_status = dev_tutk_relay_status; }

            public void setDeviceIp(String deviceIp) { this.DeviceIp = deviceIp; }

            public void setDeviceMac(String deviceMac) { this.DeviceMac = deviceMac; }

            public void setDeviceModel(String deviceModel) { this.DeviceModel = deviceModel; }

            public void setDeviceVerison(int deviceVerison) { this.DeviceVerison = deviceVerison; }

            public void setDevice_id(String device_id) { this.device_id = device_id; }

            public void setDevice_ip(String device_ip) { this.device_ip = device_ip; }

            public void setDevice_mac(String device_mac) { this.device_mac = device_mac; }

            public void setDevice_model(String device_model) { this.device_model = device_model; }

            public void setDevice_pwd(String device_pwd) { this.device_pwd = device_pwd; }

            public void setDevice_signal(int device_signal) { this.device_signal = device_signal; }

            public void setDevice_status(int device_status) { this.device_status = device_status; }

            public void setDevice_type(String device_type) { this.device_type = device_type; }

            public void setDevice_version(Integer device_version) { this.device_version = device_version; }

            public void setDevlog_param(PropertiesBean.DevlogParamBean devlog_param) { this.devlog_param = devlog_param; }

            public void setDl_alarm_switch(int dl_alarm_switch) { this.dl_alarm_switch = dl_alarm_switch; }

            public void setDl_child_det_switch(String dl_child_det_switch) { this.dl_child_det_switch = dl_child_det_switch; }

            public void setDl_exit_low_power_mode_threshold(int dl_exit_low_power_mode_threshold) { this.dl_exit_low_power_mode_threshold = dl_exit_low_power_mode_threshold; }

            public void setDl_intercom_switch(int dl_intercom_switch) { this.dl_intercom_switch = dl_intercom_switch; }

            public void setDl_into_low_power_mode_threshold(int dl_into_low_power_mode_threshold) { this.dl_into_low_power_mode_threshold = dl_into_low_power_mode_threshold; }

            public void setDl_lcd_auto_screen_bright(String dl_lcd_auto_screen_bright) { this.dl_lcd_auto_screen_bright = dl_lcd_auto_screen_bright; }

            public void setDl_lcd_auto_screen_bright_duration(String dl_lcd_auto_screen_bright_duration) { this.dl_lcd_auto_screen_bright_duration = dl_lcd_auto_screen_bright_duration; }

            public void setDl_lock_user_num(int dl_lock_user_num) { this.dl_lock_user_num = dl_lock_user_num; }

            public void setDl_opendoor_switch(int dl_opendoor_switch) { this.dl_opendoor_switch = dl_opendoor_switch; }

            public void setDl_package_det_switch(String dl_package_det_switch) { this.dl_package_det_switch = dl_package_det_switch; }

            public void setDl_record_duration(int dl_record_duration) { this.dl_record_duration = dl_record_duration; }

            public void setDl_record_type(int dl_record_type) { this.dl_record_type = dl_record_type; }

            public void setDl_remind_switch(int dl_remind_switch) { this.dl_remind_switch = dl_remind_switch; }

            public void setDl_reminder_for_goout(int dl_reminder_for_goout) { this.dl_reminder_for_goout = dl_reminder_for_goout; }

            public void setDl_subdivide_push_type(int dl_subdivide_push_type) { this.dl_subdivide_push_type = dl_subdivide_push_type; }

            public void setDoor_lock_status(int door_lock_status) { this.door_lock_status = door_lock_status; }

            public void setFaceDetEnable(String faceDetEnable) { this.FaceDetEnable = faceDetEnable; }

            public void setFeature_list(List<Integer> feature_list) { this.feature_list = feature_list; }

            public void setFillLightParam(PropertiesBean.FillLightParam fillLightParam) { this.fillLightParam = fillLightParam; }

            public void setFilllight_time(ScheduleBean filllight_time) { this.filllight_time = filllight_time; }

            public void setFixedTimeReboot(String fixedTimeReboot) { this.FixedTimeReboot = fixedTimeReboot; }

            public void setFixed_time_reboot_setting(PropertiesBean.FixedTimeRebootSettingBean fixed_time_reboot_setting) { this.fixed_time_reboot_setting = fixed_time_reboot_setting; }

            public void setFlipmirror(int flipmirror) { this.flipmirror = flipmirror; }

            public void setFloodlight(String floodlight) { this.floodlight = floodlight; }

            public void setFlow_cs_pkg(Object flow_cs_pkg) { this.flow_cs_pkg = flow_cs_pkg; }

            public void setFunction_list(FunctionListBean function_list) { this.function_list = function_list; }

            public void setGetWifiListInfo(String getWifiListInfo) { this.GetWifiListInfo = getWifiListInfo; }

            public void setHdrModeMirror(int hdrModeMirror) { this.hdrModeMirror = hdrModeMirror; }

            public void setHelp_bution_push_switch(String help_bution_push_switch) { this.help_bution_push_switch = help_bution_push_switch; }

            public void setIccid(String iccid) { this.iccid = iccid; }

            public void setImageFlipState(int imageFlipState) { this.ImageFlipState = imageFlipState; }

            public void setImei(String imei) { this.imei = imei; }

            public void setIndicator_type(int indicator_type) { this.indicator_type = indicator_type; }

            public void setIntelligent_linkage(int intelligent_linkage) { this.intelligent_linkage = intelligent_linkage; }

            public void setIp_addr(String ip_addr) { this.ip_addr = ip_addr; }

            public void setIp_address(String ip_address) { this.ip_address = ip_address; }

            public void setIsDls(int isDls) { this.IsDls = isDls; }

            public void setIs_support_flowcard_recharge(int is_support_flowcard_recharge) { this.is_support_flowcard_recharge = is_support_flowcard_recharge; }

            public void setKernel_ver(String kernel_ver) { this.kernel_ver = kernel_ver; }

            /**
             * Accepts null; getLcd_auto_lock then turns it into a stored 0 on its next call.
             */
            public void setLcd_auto_lock(Integer lcd_auto_lock) { this.lcd_auto_lock = lcd_auto_lock; }

            public void setLcd_display_type(Integer lcd_display_type) { this.lcd_display_type = lcd_display_type; }

            public void setLcd_rotation(Integer lcd_rotation) { this.lcd_rotation = lcd_rotation; }

            public void setLcd_wallpaper_id(String lcd_wallpaper_id) { this.lcd_wallpaper_id = lcd_wallpaper_id; }

            public void setLcd_wallpaper_type(Integer lcd_wallpaper_type) { this.lcd_wallpaper_type = lcd_wallpaper_type; }

            public void setLed(String led) { this.led = led; }

            public void setLightModePlan(String lightModePlan) { this.LightModePlan = lightModePlan; }

            public void setLightModeSwitch(int lightModeSwitch) { this.LightModeSwitch = lightModeSwitch; }

            public void setLight_schedule(PropertiesBean.LightScheduleBean light_schedule) { this.light_schedule = light_schedule; }

            public void setLighting_brightness_param(LightingBrightnessParamBean lighting_brightness_param) { this.lighting_brightness_param = lighting_brightness_param; }

            public void setLive_save_param(LiveSaveParamBean live_save_param) { this.live_save_param = live_save_param; }

            public void setLow_battery_push_switch(String low_battery_push_switch) { this.low_battery_push_switch = low_battery_push_switch; }

            /**
             * Writes pairingCode, the field that getMBQPairingCode reads.
             */
            public void setMBQPairingCode(String pairingCode) { this.pairingCode = pairingCode; }

            public void setMac_addr(String mac_addr) { this.mac_addr = mac_addr; }

            public void setMac_address(String mac_address) { this.mac_address = mac_address; }

            public void setMain_sensor(String main_sensor) { this.main_sensor = main_sensor; }

            public void setMd_enable(int md_enable) { this.md_enable = md_enable; }

            public void setMdarea(int mdarea) { this.mdarea = mdarea; }

            public void setMdsensitivity(int mdsensitivity) { this.mdsensitivity = mdsensitivity; }

            public void setModel(String model) { this.model = model; }

            public void setMotionDetectArea(int motionDetectArea) { this.MotionDetectArea = motionDetectArea; }

            public void setMotionDetectSensitivity(int motionDetectSensitivity) { this.MotionDetectSensitivity = motionDetectSensitivity; }

            public void setMsgPushPlan(String msgPushPlan) { this.MsgPushPlan = msgPushPlan; }

            public void setMsgPushSwitch(int msgPushSwitch) { this.MsgPushSwitch = msgPushSwitch; }

            public void setMsgpush_enable(int msgpush_enable) { this.msgpush_enable = msgpush_enable; }

            public void setMsgpush_schedule(CommonScheduleBean msgpush_schedule) { this.msgpush_schedule = msgpush_schedule; }

            public void setNetworkType(int networkType) { this.NetworkType = networkType; }

            public void setNetwork_carrier(String network_carrier) { this.network_carrier = network_carrier; }

            public void setNetwork_type(String network_type) { this.network_type = network_type; }

            public void setNewflood_light_schedule(ScheduleBean newflood_light_schedule) { this.newflood_light_schedule = newflood_light_schedule; }

            public void setNewmsg_push_schedule(ScheduleBean newmsg_push_schedule) { this.newmsg_push_schedule = newmsg_push_schedule; }

            public void setNewrecord_schedule(ScheduleBean newrecord_schedule) { this.newrecord_schedule = newrecord_schedule; }

            public void setNight_vision_mode(int night_vision_mode) { this.night_vision_mode = night_vision_mode; }

            public void setNight_vision_strategy(int night_vision_strategy) { this.night_vision_strategy = night_vision_strategy; }

            public void setObs_id(String obs_id) { this.obs_id = obs_id; }

            public void setP2p_type(int p2p_type) { this.p2p_type = p2p_type; }

            /**
             * Writes dl_pair_code, the field that getDl_pair_code reads. The pairingCode field is
             * changed only by setMBQPairingCode.
             */
            public void setPairingCode(String dl_pair_code) { this.dl_pair_code = dl_pair_code; }

            public void setParcel_area(int parcel_area) { this.parcel_area = parcel_area; }

            public void setParcel_det_sensitivity(int parcel_det_sensitivity) { this.parcel_det_sensitivity = parcel_det_sensitivity; }

            public void setParcel_detect(String parcel_detect) { this.parcel_detect = parcel_detect; }

            public void setPdarea(int pdarea) { this.pdarea = pdarea; }

            public void setPdsensitivity(int pdsensitivity) { this.pdsensitivity = pdsensitivity; }

            public void setPerson_detect(String person_detect) { this.person_detect = person_detect; }

            public void setPerson_track_enable(int person_track_enable) { this.person_track_enable = person_track_enable; }

            public void setPetArea(int petArea) { this.petArea = petArea; }

            public void setPetDetect(String petDetect) { this.petDetect = petDetect; }

            public void setPetSensitive(int petSensitive) { this.petSensitive = petSensitive; }

            public void setPir_on(Object pir_on) { this.pir_on = pir_on; }

            public void setPir_strength(Object pir_strength) { this.pir_strength = pir_strength; }

            public void setPowerOnType(Integer powerOnType) { this.powerOnType = powerOnType; }

            public void setPower_saving_mode(String power_saving_mode) { this.power_saving_mode = power_saving_mode; }

            public void setPowerfrequency(int powerfrequency) { this.powerfrequency = powerfrequency; }

            public void setPreset_positions(Object preset_positions) { this.preset_positions = preset_positions; }

            public void setPtz_covre_status(int ptz_covre_status) { this.ptz_covre_status = ptz_covre_status; }

            public void setPtz_hide_mode(int ptz_hide_mode) { this.ptz_hide_mode = ptz_hide_mode; }

            public void setPtz_hide_schedule(ScheduleBean ptz_hide_schedule) { this.ptz_hide_schedule = ptz_hide_schedule; }

            /**
             * Passing null here is undone by the next getPush_alarm_type call, which replaces it
             * with a stored 0.
             */
            public void setPush_alarm_type(Integer push_alarm_type) { this.push_alarm_type = push_alarm_type; }

            public void setPush_all(int push_all) { this.push_all = push_all; }

            public void setPush_en(String push_en) { this.push_en = push_en; }

            public void setPush_rate(int push_rate) { this.push_rate = push_rate; }

            public void setQualitymode(int qualitymode) { this.qualitymode = qualitymode; }

            public void setQuick_voice_reply(Object quick_voice_reply) { this.quick_voice_reply = quick_voice_reply; }

            public void setRecord_enable(int record_enable) { this.record_enable = record_enable; }

            public void setRecord_schedule(PropertiesBean.RecordScheduleBean record_schedule) { this.record_schedule = record_schedule; }

            public void setRecord_type(int record_type) { this.record_type = record_type; }

            public void setRecordechannel(int recordechannel) { this.recordechannel = recordechannel; }

            public void setRelay1_switch(String relay1_switch) { this.relay1_switch = relay1_switch; }

            public void setRelay2_switch(String relay2_switch) { this.relay2_switch = relay2_switch; }

            public void setReplyVolume(int replyVolume) { this.replyVolume = replyVolume; }

            public void setReset(String reset) { this.reset = reset; }

            public void setResolution(String resolution) { this.resolution = resolution; }

            public void setRingtone_type(String ringtone_type) { this.ringtone_type = ringtone_type; }

            public void setRingtone_volume(String ringtone_volume) { this.ringtone_volume = ringtone_volume; }

            public void setScreen(ScreenBean screen) { this.screen = screen; }

            public void setSd_status(Object sd_status) { this.sd_status = sd_status; }

            public void setSdcard_feature(String sdcard_feature) { this.sdcard_feature = sdcard_feature; }

            public void setSdcard_free(int sdcard_free) { this.sdcard_free = sdcard_free; }

            public void setSdcard_total(int sdcard_total) { this.sdcard_total = sdcard_total; }

            public void setSecondCruiseSetting(PropertiesBean.CruiseSettingBean secondCruiseSetting) { this.secondCruiseSetting = secondCruiseSetting; }

            public void setSecurity_enhanced_switch(int security_enhanced_switch) { this.security_enhanced_switch = security_enhanced_switch; }

            public void setSecurity_password(String security_password) { this.security_password = security_password; }

            public void setSoftware_framework(String software_framework) { this.software_framework = software_framework; }

            public void setSoundAlarmPlan(String soundAlarmPlan) { this.SoundAlarmPlan = soundAlarmPlan; }

            public void setSound_alarm_schedule(ScheduleBean sound_alarm_schedule) { this.sound_alarm_schedule = sound_alarm_schedule; }

            public void setSound_alarm_type(String sound_alarm_type) { this.sound_alarm_type = sound_alarm_type; }

            public void setSsid(String ssid) { this.ssid = ssid; }

            public void setStatusLightSwitch(int statusLightSwitch) { this.StatusLightSwitch = statusLightSwitch; }

            public void setStorageRecordMode(int storageRecordMode) { this.StorageRecordMode = storageRecordMode; }

            public void setStorageRecordPlan(String storageRecordPlan) { this.StorageRecordPlan = storageRecordPlan; }

            public void setStorageRecordSelect(int storageRecordSelect) { this.StorageRecordSelect = storageRecordSelect; }

            public void setStorageRemainCapacity(int storageRemainCapacity) { this.StorageRemainCapacity = storageRemainCapacity; }

            public void setStorageStatus(int storageStatus) { this.StorageStatus = storageStatus; }

            public void setStorageTotalCapacity(int storageTotalCapacity) { this.StorageTotalCapacity = storageTotalCapacity; }

            public void setStreamVideoQuality(int streamVideoQuality) { this.StreamVideoQuality = streamVideoQuality; }

            public void setSub_md_enable(int sub_md_enable) { this.sub_md_enable = sub_md_enable; }

            public void setSub_mdarea(int sub_mdarea) { this.sub_mdarea = sub_mdarea; }

            public void setSub_mdsensitivity(int sub_mdsensitivity) { this.sub_mdsensitivity = sub_mdsensitivity; }

            /**
             * Stores the reference as given. Later changes to that SubVersion object show up here.
             */
            public void setSub_version(SubVersion sub_version) { this.sub_version = sub_version; }

            public void setSubtitleEnable(int subtitleEnable) { this.subtitleEnable = subtitleEnable; }

            public void setSuper_save_param(SuperSaveParamBean super_save_param) { this.super_save_param = super_save_param; }

            public void setSupport_recording_interval(String support_recording_interval) { this.support_recording_interval = support_recording_interval; }

            public void setTamper_alarm_switch(String tamper_alarm_switch) { this.tamper_alarm_switch = tamper_alarm_switch; }

            public void setTimeZoneInfo(TimeZoneInfoBean timeZoneInfo) { this.TimeZoneInfo = timeZoneInfo; }

            public void setTimezone(String timezone) { this.timezone = timezone; }

            public void setToNightEv(Integer toNightEv) { this.ToNightEv = toNightEv; }

            public void setUboot_ver(String uboot_ver) { this.uboot_ver = uboot_ver; }

            public void setValue(String value) { this.value = value; }

            public void setVariableZoom(String variableZoom) { this.VariableZoom = variableZoom; }

            public void setVdsensitivity(int vdsensitivity) { this.vdsensitivity = vdsensitivity; }

            public void setVehicle_area(int vehicle_area) { this.vehicle_area = vehicle_area; }

            public void setVehicle_detect(String vehicle_detect) { this.vehicle_detect = vehicle_detect; }

            public void setVideo_on_off_enable(int video_on_off_enable) { this.video_on_off_enable = video_on_off_enable; }

            public void setVideo_on_off_schedule(ScheduleBean video_on_off_schedule) { this.video_on_off_schedule = video_on_off_schedule; }

            public void setVideo_on_off_sta(Object video_on_off_sta) { this.video_on_off_sta = video_on_off_sta; }

            public void setVideo_on_off_switch(int video_on_off_switch) { this.video_on_off_switch = video_on_off_switch; }

            public void setVideo_standard_red(int video_standard_red) { this.video_standard_red = video_standard_red; }

            public void setVoiceDetectionSensitivity(int voiceDetectionSensitivity) { this.VoiceDetectionSensitivity = voiceDetectionSensitivity; }

            public void setVolume(int volume) { this.volume = volume; }

            public void setWakeSensitivity(int wakeSensitivity) { this.wakeSensitivity = wakeSensitivity; }

            public void setWifiSet(String wifiSet) { this.WifiSet = wifiSet; }

            public void setYellowlight(String yellowlight) { this.yellowlight = yellowlight; }

            /**
             * Start and stop times are stored as Strings and never parsed or compared here, so
             * nothing checks that the stop time comes after the start time. The week list holds
             * Integer elements, taken from the field's generic type.
             */
            public static class LightScheduleBean {
                private String start_time;

                private String stop_time;

                private List<Integer> week;

                public String getStart_time() { return this.start_time; }

                public String getStop_time() { return this.stop_time; }

                public List<Integer> getWeek() { return this.week; }

                public void setStart_time(String start_time) { this.start_time = start_time; }

                public void setStop_time(String stop_time) { this.stop_time = stop_time; }

                public void setWeek(List<Integer> week) { this.week = week; }
            }

            /**
             * A single int that stays 0 when missing. This is also the state of the unstored
             * default that getFillLightParam returns when the field is null.
             */
            public static class FillLightParam {
                private int filllight_mode;

                public int getFilllight_mode() { return this.filllight_mode; }

                public void setFilllight_mode(int filllight_mode) { this.filllight_mode = filllight_mode; }
            }

            /**
             * Holds a reboot time, a time window, an int switch and an Integer week list. None of
             * these values is checked against another, so a caller reading switch_enable has to
             * interpret the times itself.
             */
            public static class FixedTimeRebootSettingBean {
                private String fixed_reboot_time;

                private String start_time;

                private String stop_time;

                private int switch_enable;

                private List<Integer> week;

                public String getFixed_reboot_time() { return this.fixed_reboot_time; }

                public String getStart_time() { return this.start_time; }

                public String getStop_time() { return this.stop_time; }

                public int getSwitch_enable() { return this.switch_enable; }

                public List<Integer> getWeek() { return this.week; }

                public void setFixed_reboot_time(String fixed_reboot_time) { this.fixed_reboot_time = fixed_reboot_time; }

                public void setStart_time(String start_time) { this.start_time = start_time; }

                public void setStop_time(String stop_time) { this.stop_time = stop_time; }

                public void setSwitch_enable(int switch_enable) { this.switch_enable = switch_enable; }

                public void setWeek(List<Integer> week) { this.week = week; }
            }

            /**
             * Has the same fields as LightScheduleBean but is a separate type. One cannot be
             * assigned to the other without copying each field.
             */
            public static class RecordScheduleBean {
                private String start_time;

                private String stop_time;

                private List<Integer> week;

                public String getStart_time() { return this.start_time; }

                public String getStop_time() { return this.stop_time; }

                public List<Integer> getWeek() { return this.week; }

                public void setStart_time(String start_time) { this.start_time = start_time; }

                public void setStop_time(String stop_time) { this.stop_time = stop_time; }

                public void setWeek(List<Integer> week) { this.week = week; }
            }

            /**
             * The interval values are Strings. Gson still accepts a JSON number here and stores
             * its text, so 30 is stored as "30". Converting it to a number is left to the caller.
             */
            public static class CruiseSettingBean {
                private String cruise_interval_second;

                private int cruise_model;

                private int cruise_switch;

                private String start_time;

                private String stop_interval_second;

                private String stop_time;

                private List<Integer> week;

                public String getCruise_interval_second() { return this.cruise_interval_second; }

                public int getCruise_model() { return this.cruise_model; }

                public int getCruise_switch() { return this.cruise_switch; }

                public String getStart_time() { return this.start_time; }

                public String getStop_interval_second() { return this.stop_interval_second; }

                public String getStop_time() { return this.stop_time; }

                public List<Integer> getWeek() { return this.week; }

                public void setCruise_interval_second(String cruise_interval_second) { this.cruise_interval_second = cruise_interval_second; }

                public void setCruise_model(int cruise_model) { this.cruise_model = cruise_model; }

                public void setCruise_switch(int cruise_switch) { this.cruise_switch = cruise_switch; }

                public void setStart_time(String start_time) { this.start_time = start_time; }

                public void setStop_interval_second(String stop_interval_second) { this.stop_interval_second = stop_interval_second; }

                public void setStop_time(String stop_time) { this.stop_time = stop_time; }

                public void setWeek(List<Integer> week) { this.week = week; }
            }

            /**
             * Holds an action, a URL and a numeric voice id exactly as parsed. A missing voice_id
             * reads 0.
             */
            public static class CustomizedVoiceBean {
                private String action;

                private String url;

                private int voice_id;

                public String getAction() { return this.action; }

                public String getUrl() { return this.url; }

                public int getVoice_id() { return this.voice_id; }

                public void setAction(String action) { this.action = action; }

                public void setUrl(String url) { this.url = url; }

                public void setVoice_id(int voice_id) { this.voice_id = voice_id; }
            }

            /**
             * The field names are the PascalCase JSON keys, so renaming any of them breaks
             * parsing. All four values stay unparsed Strings.
             */
            public static class TimeZoneInfoBean {
                private String District;

                private String DstBeginTime;

                private String DstEndTime;

                private String TimeZone;

                public String getDistrict() { return this.District; }

                public String getDstBeginTime() { return this.DstBeginTime; }

                public String getDstEndTime() { return this.DstEndTime; }

                public String getTimeZone() { return this.TimeZone; }

                public void setDistrict(String district) { this.District = district; }

                public void setDstBeginTime(String dstBeginTime) { this.DstBeginTime = dstBeginTime; }

                public void setDstEndTime(String dstEndTime) { this.DstEndTime = dstEndTime; }

                public void setTimeZone(String timeZone) { this.TimeZone = timeZone; }
            }

            /**
             * Two ints that are 0 when missing. This class gives no unit or range for either.
             */
            public static class DevlogParamBean {
                private int log_level;

                private int up_frequency;

                public int getLog_level() { return this.log_level; }

                public int getUp_frequency() { return this.up_frequency; }

                public void setLog_level(int log_level) { this.log_level = log_level; }

                public void setUp_frequency(int up_frequency) { this.up_frequency = up_frequency; }
            }

            /**
             * Holds six independent version Strings; any of them is null when the device does not
             * report it. Nothing here compares or parses the versions.
             */
            public static class SubVersion {
                private String camera_version;

                private String facepalmvein_version;

                private String frontlock_version;

                private String mcu_version;

                private String rearlock_version;

                private String wifi_version;

                public String getCamera_version() { return this.camera_version; }

                public String getFacepalmvein_version() { return this.facepalmvein_version; }

                public String getFrontlock_version() { return this.frontlock_version; }

                public String getMcu_version() { return this.mcu_version; }

                public String getRearlock_version() { return this.rearlock_version; }

                public String getWifi_version() { return this.wifi_version; }

                public void setCamera_version(String camera_version) { this.camera_version = camera_version; }

                public void setFacepalmvein_version(String facepalmvein_version) { this.facepalmvein_version = facepalmvein_version; }

                public void setFrontlock_version(String frontlock_version) { this.frontlock_version = frontlock_version; }

                public void setMcu_version(String mcu_version) { this.mcu_version = mcu_version; }

                public void setRearlock_version(String rearlock_version) { this.rearlock_version = rearlock_version; }

                public void setWifi_version(String wifi_version) { this.wifi_version = wifi_version; }
            }
        }
    }
}
