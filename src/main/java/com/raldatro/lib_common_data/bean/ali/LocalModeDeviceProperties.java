/*
 * Holds one device's property snapshot as Gson reads it from a server answer: each private field
 * is filled by reflection from the JSON key with exactly its name, and the getters and setters
 * only read or replace that field, with no checks, conversion or copying. Most values are plain
 * ints, a few are Strings, and several are nested beans whose contents are defined elsewhere. The
 * one nested type shown, lighting_brightness_param, carries its own lighting_level and
 * lighting_mode beside the top-level ones. Nothing is shared between instances, no call order is
 * needed, and the only derived value is isRtcDevice, computed from p2p_type.
 */
package com.raldatro.lib_common_data.bean.ali;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class LocalModeDeviceProperties implements java.io.Serializable {
    /**
     * Filled only by Gson or Java deserialization, since callers get a getter but no setter, and
     * it stays 0 when the answer lacks the key. As with every int field here, a JSON null also
     * leaves the 0 in place, because Gson skips assigning null to a primitive field.
     */
    private int chargingStatus;
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape.
     * Adding, removing or retyping a field, or changing a non-private method, makes bytes written
     * before the change fail to read with an InvalidClassException.
     */
    private int alarm_light_mode;
    /**
     * Object-typed fields such as this schedule stay null when their key is missing or null, so
     * callers must null-check before reading into them. With Java serialization, a non-null value
     * whose class is not Serializable makes writing this bean throw NotSerializableException.
     */
    private ScheduleBean alarm_light_schedule;
    private int alarm_light_switch;
    private int alarmsoundselect;
    private int algoEftStream;
    private int audiosensitive;
    private int autotrack;
    private int buzzer;
    private int capacity;
    /**
     * Gson builds this nested bean with that class's own field-name rules. The getter below hands
     * back this same instance, so changes made through it are seen by every holder of this bean.
     */
    private CruiseSettingBean cruise_setting;
    private int cryDetect;
    private int crySensitive;
    private int definition;
    private int detectType;
    /**
     * device_ip and device_mac are kept exactly as the JSON text gives them. No format is checked
     * here, and an absent key leaves null.
     */
    private String device_ip;
    private String device_mac;
    /**
     * device_version is an int while xq_version below is a String, so a value such as 12 parses
     * here, but a dotted value such as 1.2.3 makes Gson throw a JsonSyntaxException for the whole
     * answer. Changing a field's type changes which JSON values are accepted.
     */
    private int device_version;
    private int faceDetEnable;
    private int fire_detect;
    private int fire_sensitivity;
    /**
     * Parsed into FixedTimeRebootBean by that class's own field names, and left null when the
     * answer has no such object.
     */
    private FixedTimeRebootBean fixed_time_reboot_setting;
    private int flipmirror;
    private int floodlight;
    private int gesture_sensitivity;
    private int hdr_mode;
    private int intelligent_linkage;
    /**
     * Gson matches keys case-sensitively, so these two fields are filled only from keys spelled
     * with the leading capitals exactly as here. Both are Strings, so a JSON number or boolean in
     * that key is read as its text, for example true becomes "true".
     */
    private String LV_ap_model_check_password;
    private String LV_ap_model_is_set_password;
    private int lcd_auto_lock;
    private int lcd_display_type;
    private int lcd_rotation;
    private String lcd_wallpaper_id;
    private int lcd_wallpaper_type;
    private int led;
    /**
     * light_schedule uses CommonScheduleBean while the other schedule fields use ScheduleBean. The
     * two kinds of schedule JSON are therefore parsed by different classes and cannot be swapped
     * by changing only the key.
     */
    private CommonScheduleBean light_schedule;
    /**
     * Holds the per-lamp list plus its own level and mode. Gson fills those from the nested object
     * independently of the top-level lighting_level and lighting_mode below, so the two pairs can
     * disagree and nothing here keeps them in step.
     */
    private LightingBrightnessParamBean lighting_brightness_param;
    private int lighting_level;
    private int lighting_mode;
    private int mdarea;
    private int mdsensitivity;
    /**
     * Each of the three new-prefixed schedules is a separate ScheduleBean parsed from its own key,
     * and setting one never touches the others.
     */
    private ScheduleBean newflood_light_schedule;
    private ScheduleBean newmsg_push_schedule;
    private ScheduleBean newrecord_schedule;
    /**
     * Read by isRtcDevice. An absent key leaves 0, which that method treats as not RTC.
     */
    private int p2p_type;
    private int parcel_area;
    private int parcel_det_sensitivity;
    private int parcel_detect;
    private int pdarea;
    private int pdsensitivity;
    /**
     * Detection switches and sensitivities such as person_detect and pdsensitivity are stored as
     * given. This class neither limits their range nor links a switch to its sensitivity.
     */
    private int person_detect;
    private int person_track_enable;
    private int petArea;
    private int petDetect;
    private int petSensitive;
    private int qualitymode;
    private int record_type;
    private int recordechannel;
    /**
     * Like the other nested beans, this is null until the answer carries a screen object.
     */
    private ScreenBean screen;
    private String solution;
    private ScheduleBean sound_alarm_schedule;
    private String sound_alarm_type;
    /**
     * If the server sends a JSON number for one of these String fields, Gson stores its text, so 2
     * arrives as "2" and must be compared as a String.
     */
    private String variableZoom;
    private int vdsensitivity;
    private int vehicle_area;
    private int vehicle_detect;
    private int video_on_off_enable;
    private ScheduleBean video_on_off_schedule;
    private int video_on_off_switch;
    /**
     * video_standard_red and xq_version are plain Strings, so callers must compare them with
     * equals and allow for null when the key is absent.
     */
    private String video_standard_red;
    private String xq_version;
    /**
     * Gson's int reader also accepts a quoted number, so "1" and 1 both give 1 here. A fraction
     * such as 1.5, or a non-numeric string, makes the whole parse fail with a JsonSyntaxException.
     */
    private int yellowlight;

    /**
     * Every getter below returns its field as stored, and every setter overwrites it without range
     * checks. A value set here is therefore what the next getter returns and what Gson writes back
     * out on serialization.
     */
    public int getAlarm_light_mode() {
        return alarm_light_mode;
    }

    public void setAlarm_light_mode(int alarm_light_mode) {
        this.alarm_light_mode = alarm_light_mode;
    }

    public ScheduleBean getAlarm_light_schedule() {
        return alarm_light_schedule;
    }

    public void setAlarm_light_schedule(ScheduleBean alarm_light_schedule) {
        this.alarm_light_schedule = alarm_light_schedule;
    }

    public int getAlarm_light_switch() {
        return alarm_light_switch;
    }

    public void setAlarm_light_switch(int alarm_light_switch) {
        this.alarm_light_switch = alarm_light_switch;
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

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public CruiseSettingBean getCruise_setting() {
        return cruise_setting;
    }

    public void setCruise_setting(CruiseSettingBean cruise_setting) {
        this.cruise_setting = cruise_setting;
    }

    public int getCryDetect() {
        return cryDetect;
    }

    public void setCryDetect(int cryDetect) {
        this.cryDetect = cryDetect;
    }

    public int getCrySensitive() {
        return crySensitive;
    }

    public void setCrySensitive(int crySensitive) {
        this.crySensitive = crySensitive;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getDetectType() {
        return detectType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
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

    public int getDevice_version() {
        return device_version;
    }

    public void setDevice_version(int device_version) {
        this.device_version = device_version;
    }

    public int getFaceDetEnable() {
        return faceDetEnable;
    }

    public void setFaceDetEnable(int faceDetEnable) {
        this.faceDetEnable = faceDetEnable;
    }

    public int getFire_detect() {
        return fire_detect;
    }

    public void setFire_detect(int fire_detect) {
        this.fire_detect = fire_detect;
    }

    public int getFire_sensitivity() {
        return fire_sensitivity;
    }

    public void setFire_sensitivity(int fire_sensitivity) {
        this.fire_sensitivity = fire_sensitivity;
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

    public int getGesture_sensitivity() {
        return gesture_sensitivity;
    }

    public void setGesture_sensitivity(int gesture_sensitivity) {
        this.gesture_sensitivity = gesture_sensitivity;
    }

    public int getHdr_mode() {
        return hdr_mode;
    }

    public void setHdr_mode(int hdr_mode) {
        this.hdr_mode = hdr_mode;
    }

    public int getIntelligent_linkage() {
        return intelligent_linkage;
    }

    public void setIntelligent_linkage(int intelligent_linkage) {
        this.intelligent_linkage = intelligent_linkage;
    }

    /**
     * Renaming either field changes the JSON key it is read from, because Gson binds by field name
     * rather than by these accessor names.
     */
    public String getLV_ap_model_check_password() {
        return LV_ap_model_check_password;
    }

    public void setLV_ap_model_check_password(String LV_ap_model_check_password) {
        this.LV_ap_model_check_password = LV_ap_model_check_password;
    }

    public String getLV_ap_model_is_set_password() {
        return LV_ap_model_is_set_password;
    }

    public void setLV_ap_model_is_set_password(String LV_ap_model_is_set_password) {
        this.LV_ap_model_is_set_password = LV_ap_model_is_set_password;
    }

    public int getLcd_auto_lock() {
        return lcd_auto_lock;
    }

    public void setLcd_auto_lock(int lcd_auto_lock) {
        this.lcd_auto_lock = lcd_auto_lock;
    }

    public int getLcd_display_type() {
        return lcd_display_type;
    }

    public void setLcd_display_type(int lcd_display_type) {
        this.lcd_display_type = lcd_display_type;
    }

    public int getLcd_rotation() {
        return lcd_rotation;
    }

    public void setLcd_rotation(int lcd_rotation) {
        this.lcd_rotation = lcd_rotation;
    }

    public String getLcd_wallpaper_id() {
        return lcd_wallpaper_id;
    }

    public void setLcd_wallpaper_id(String lcd_wallpaper_id) {
        this.lcd_wallpaper_id = lcd_wallpaper_id;
    }

    public int getLcd_wallpaper_type() {
        return lcd_wallpaper_type;
    }

    public void setLcd_wallpaper_type(int lcd_wallpaper_type) {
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

    /**
     * May return null when the answer has no lighting_brightness_param object. The list inside can
     * likewise be null, which differs from an empty list sent as [].
     */
    public LightingBrightnessParamBean getLighting_brightness_param() {
        return lighting_brightness_param;
    }

    public void setLighting_brightness_param(LightingBrightnessParamBean lighting_brightness_param) {
        this.lighting_brightness_param = lighting_brightness_param;
    }

    public int getLighting_level() {
        return lighting_level;
    }

    public void setLighting_level(int lighting_level) {
        this.lighting_level = lighting_level;
    }

    public int getLighting_mode() {
        return lighting_mode;
    }

    public void setLighting_mode(int lighting_mode) {
        this.lighting_mode = lighting_mode;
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

    public int getParcel_detect() {
        return parcel_detect;
    }

    public void setParcel_detect(int parcel_detect) {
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

    public int getPetDetect() {
        return petDetect;
    }

    public void setPetDetect(int petDetect) {
        this.petDetect = petDetect;
    }

    public int getPetSensitive() {
        return petSensitive;
    }

    public void setPetSensitive(int petSensitive) {
        this.petSensitive = petSensitive;
    }

    public int getQualitymode() {
        return qualitymode;
    }

    public void setQualitymode(int qualitymode) {
        this.qualitymode = qualitymode;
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

    public ScreenBean getScreen() {
        return screen;
    }

    public void setScreen(ScreenBean screen) {
        this.screen = screen;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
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

    public String getVideo_standard_red() {
        return video_standard_red;
    }

    public void setVideo_standard_red(String video_standard_red) {
        this.video_standard_red = video_standard_red;
    }

    public String getXq_version() {
        return xq_version;
    }

    public void setXq_version(String xq_version) {
        this.xq_version = xq_version;
    }

    public int getYellowlight() {
        return yellowlight;
    }

    public void setYellowlight(int yellowlight) {
        this.yellowlight = yellowlight;
    }

    /** RTC devices are the ones whose P2P type is 1 (as NewDeviceInfo.isRtcDevice). */
    public boolean isRtcDevice() {
        // With p2p_type 1 this returns true. With 0, which is also the value when the key is
        // absent, or with 2, it returns false. No other field affects the result.
        return p2p_type == 1;
    }

    /**
     * The only accessor of chargingStatus. With no setter, code outside this class cannot change
     * the value after parsing.
     */
    public int getChargingStatus() {
        return chargingStatus;
    }
}
