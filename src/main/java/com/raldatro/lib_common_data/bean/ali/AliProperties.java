/*
 * Holds one device's reported property snapshot as Gson builds it from a JSON object. Each field
 * is filled from the key spelled exactly like it, so names such as alarm_light_mode and
 * deviceVerison must keep their spelling for their values to arrive. Every field is a Property
 * wrapper whose type argument decides how that key's value is read, and a key absent from the JSON
 * leaves its field null. LightAttr and TimeZoneInfo give shape to the two object-valued
 * properties. BatterysInfo is used by no field here and can be built either by its constructor or
 * by deserialization.
 */
package com.raldatro.lib_common_data.bean.ali;

/**
 * The thing-model properties an Ali-platform device reports: each one an object holding the
 * value and the time it was reported ({"value": ..., "time": ...}), parsed by Gson.
 */
public class AliProperties {
    /**
     * Each Property<Integer> field keeps its value boxed. A key reported with a JSON null value
     * gives a wrapper whose getValue() is null, and unboxing that into an int throws
     * NullPointerException, so readers need to check both the wrapper and its value.
     */
    private Property<Integer> alarmLabelRed;
    private Property<Integer> alarm_light_mode;
    /**
     * Property<String> fields such as this schedule accept the value only as a JSON string, number
     * or boolean. If the device sent a nested object instead, Gson's string reading fails and the
     * whole parse throws. Any structure encoded inside the string is left unparsed by this class.
     */
    private Property<String> alarm_light_schedule;
    private Property<Integer> alarm_light_switch;
    private Property<Integer> audibleAlarmSwitch;
    private Property<Integer> autoTrackSwitch;
    private Property<Integer> batteryWorkMode;
    private Property<String> cameraAlarmVolume;
    private Property<String> cameraSpeakerPickupVolume;
    private Property<String> cruiseSchedule;
    private Property<String> currentSsid;
    private Property<Integer> detectType;
    private Property<String> deviceIp;
    private Property<String> deviceMac;
    /**
     * Gson fills this field only from a key spelled deviceVerison. Renaming the field alone would
     * leave it null for reports that use that key.
     */
    private Property<Integer> deviceVerison;
    private Property<String> fixedTimeReboot;
    private Property<Integer> imageFlipState;
    private Property<String> imei;
    private Property<String> network_carrier;
    private Property<Integer> isDls;
    /**
     * The LightAttr type argument matters here. Gson reads it from the field's generic type and
     * builds a LightAttr as the value, whereas a raw Property here would hold a generic map
     * instead.
     */
    private Property<LightAttr> lightAttr;
    private Property<String> lightModePlan;
    private Property<Integer> lightModeSwitch;
    private Property<Integer> motionDetectArea;
    private Property<Integer> motionDetectSensitivity;
    private Property<String> msgPushPlan;
    private Property<Integer> networkType;
    private Property<Integer> personDetectArea;
    private Property<Integer> personDetectSwitch;
    private Property<Integer> personTrackerSwitch;
    private Property<Integer> samba_status;
    private Property<Integer> security_enhanced_switch;
    private Property<String> security_password;
    private Property<String> software_framework;
    private Property<String> soundAlarmPlan;
    private Property<Integer> statusLightSwitch;
    private Property<Integer> storageRecordMode;
    private Property<String> storageRecordPlan;
    private Property<Integer> storageRecordSelect;
    private Property<Integer> storageStatus;
    private Property<Integer> streamVideoQuality;
    /**
     * Resolved the same way as lightAttr, so the value arrives as a TimeZoneInfo object. A device
     * reporting the time zone as a plain string would make the parse fail.
     */
    private Property<TimeZoneInfo> timeZoneInfo;
    private Property<Integer> video_on_off_enable;
    private Property<String> video_on_off_schedule;
    private Property<Integer> video_on_off_switch;
    private Property<Integer> voiceDetectionSensitivity;
    private Property<Integer> yellowLightCtrl;
    private Property<Integer> zoomCtrl;

    /**
     * Getters hand out the stored wrapper itself, not a copy, so setValue on the result changes
     * this snapshot for everyone holding it. Setters swap the whole wrapper, its time included.
     */
    public Property<Integer> getAlarmLabelRed() {
        return alarmLabelRed;
    }

    public void setAlarmLabelRed(Property<Integer> alarmLabelRed) {
        this.alarmLabelRed = alarmLabelRed;
    }

    public Property<Integer> getAlarm_light_mode() {
        return alarm_light_mode;
    }

    public void setAlarm_light_mode(Property<Integer> alarm_light_mode) {
        this.alarm_light_mode = alarm_light_mode;
    }

    public Property<String> getAlarm_light_schedule() {
        return alarm_light_schedule;
    }

    public void setAlarm_light_schedule(Property<String> alarm_light_schedule) {
        this.alarm_light_schedule = alarm_light_schedule;
    }

    public Property<Integer> getAlarm_light_switch() {
        return alarm_light_switch;
    }

    public void setAlarm_light_switch(Property<Integer> alarm_light_switch) {
        this.alarm_light_switch = alarm_light_switch;
    }

    public Property<Integer> getAudibleAlarmSwitch() {
        return audibleAlarmSwitch;
    }

    public void setAudibleAlarmSwitch(Property<Integer> audibleAlarmSwitch) {
        this.audibleAlarmSwitch = audibleAlarmSwitch;
    }

    public Property<Integer> getAutoTrackSwitch() {
        return autoTrackSwitch;
    }

    public void setAutoTrackSwitch(Property<Integer> autoTrackSwitch) {
        this.autoTrackSwitch = autoTrackSwitch;
    }

    public Property<Integer> getBatteryWorkMode() {
        return batteryWorkMode;
    }

    public void setBatteryWorkMode(Property<Integer> batteryWorkMode) {
        this.batteryWorkMode = batteryWorkMode;
    }

    public Property<String> getCameraAlarmVolume() {
        return cameraAlarmVolume;
    }

    public void setCameraAlarmVolume(Property<String> cameraAlarmVolume) {
        this.cameraAlarmVolume = cameraAlarmVolume;
    }

    /** The speaker and microphone volumes, a JSON object string (ai_volume, ao_volume). */
    public Property<String> getCameraSpeakerPickupVolume() {
        // This property has only a getter. Gson writes the field directly during parsing, so
        // afterwards its value changes only through setValue on the wrapper returned here.
        return cameraSpeakerPickupVolume;
    }

    public Property<String> getCruiseSchedule() {
        return cruiseSchedule;
    }

    public void setCruiseSchedule(Property<String> cruiseSchedule) {
        this.cruiseSchedule = cruiseSchedule;
    }

    public Property<String> getCurrentSsid() {
        return currentSsid;
    }

    public void setCurrentSsid(Property<String> currentSsid) {
        this.currentSsid = currentSsid;
    }

    public Property<Integer> getDetectType() {
        return detectType;
    }

    public void setDetectType(Property<Integer> detectType) {
        this.detectType = detectType;
    }

    public Property<String> getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(Property<String> deviceIp) {
        this.deviceIp = deviceIp;
    }

    public Property<String> getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(Property<String> deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Property<Integer> getDeviceVerison() {
        return deviceVerison;
    }

    public void setDeviceVerison(Property<Integer> deviceVerison) {
        this.deviceVerison = deviceVerison;
    }

    public Property<String> getFixedTimeReboot() {
        return fixedTimeReboot;
    }

    public void setFixedTimeReboot(Property<String> fixedTimeReboot) {
        this.fixedTimeReboot = fixedTimeReboot;
    }

    public Property<Integer> getImageFlipState() {
        return imageFlipState;
    }

    public void setImageFlipState(Property<Integer> imageFlipState) {
        this.imageFlipState = imageFlipState;
    }

    /** The 4G device's mobile operator (CM, CU, CT). */
    public Property<String> getNetwork_carrier() {
        // Getter-only like cameraSpeakerPickupVolume; null when the report had no network_carrier
        // key.
        return network_carrier;
    }

    public Property<String> getImei() {
        return imei;
    }

    public void setImei(Property<String> imei) {
        this.imei = imei;
    }

    public Property<Integer> getIsDls() {
        return isDls;
    }

    public void setIsDls(Property<Integer> isDls) {
        this.isDls = isDls;
    }

    /**
     * Reading the white-light state needs two null checks, on this wrapper and on its value,
     * before calling getWhiteLightOn. That last call cannot return null, but it reads 0 when the
     * nested key was absent.
     */
    public Property<LightAttr> getLightAttr() {
        return lightAttr;
    }

    public void setLightAttr(Property<LightAttr> lightAttr) {
        this.lightAttr = lightAttr;
    }

    public Property<String> getLightModePlan() {
        return lightModePlan;
    }

    public void setLightModePlan(Property<String> lightModePlan) {
        this.lightModePlan = lightModePlan;
    }

    public Property<Integer> getLightModeSwitch() {
        return lightModeSwitch;
    }

    public void setLightModeSwitch(Property<Integer> lightModeSwitch) {
        this.lightModeSwitch = lightModeSwitch;
    }

    public Property<Integer> getMotionDetectArea() {
        return motionDetectArea;
    }

    public void setMotionDetectArea(Property<Integer> motionDetectArea) {
        this.motionDetectArea = motionDetectArea;
    }

    public Property<Integer> getMotionDetectSensitivity() {
        return motionDetectSensitivity;
    }

    public void setMotionDetectSensitivity(Property<Integer> motionDetectSensitivity) {
        this.motionDetectSensitivity = motionDetectSensitivity;
    }

    public Property<String> getMsgPushPlan() {
        return msgPushPlan;
    }

    public void setMsgPushPlan(Property<String> msgPushPlan) {
        this.msgPushPlan = msgPushPlan;
    }

    public Property<Integer> getNetworkType() {
        return networkType;
    }

    public void setNetworkType(Property<Integer> networkType) {
        this.networkType = networkType;
    }

    public Property<Integer> getPersonDetectArea() {
        return personDetectArea;
    }

    public void setPersonDetectArea(Property<Integer> personDetectArea) {
        this.personDetectArea = personDetectArea;
    }

    public Property<Integer> getPersonDetectSwitch() {
        return personDetectSwitch;
    }

    public void setPersonDetectSwitch(Property<Integer> personDetectSwitch) {
        this.personDetectSwitch = personDetectSwitch;
    }

    public Property<Integer> getPersonTrackerSwitch() {
        return personTrackerSwitch;
    }

    public void setPersonTrackerSwitch(Property<Integer> personTrackerSwitch) {
        this.personTrackerSwitch = personTrackerSwitch;
    }

    public Property<Integer> getSamba_status() {
        return samba_status;
    }

    public void setSamba_status(Property<Integer> samba_status) {
        this.samba_status = samba_status;
    }

    public Property<Integer> getSecurity_enhanced_switch() {
        return security_enhanced_switch;
    }

    public void setSecurity_enhanced_switch(Property<Integer> security_enhanced_switch) {
        this.security_enhanced_switch = security_enhanced_switch;
    }

    public Property<String> getSecurity_password() {
        return security_password;
    }

    public void setSecurity_password(Property<String> security_password) {
        this.security_password = security_password;
    }

    public Property<String> getSoftware_framework() {
        return software_framework;
    }

    public void setSoftware_framework(Property<String> software_framework) {
        this.software_framework = software_framework;
    }

    public Property<String> getSoundAlarmPlan() {
        return soundAlarmPlan;
    }

    public void setSoundAlarmPlan(Property<String> soundAlarmPlan) {
        this.soundAlarmPlan = soundAlarmPlan;
    }

    public Property<Integer> getStatusLightSwitch() {
        return statusLightSwitch;
    }

    public void setStatusLightSwitch(Property<Integer> statusLightSwitch) {
        this.statusLightSwitch = statusLightSwitch;
    }

    public Property<Integer> getStorageRecordMode() {
        return storageRecordMode;
    }

    public void setStorageRecordMode(Property<Integer> storageRecordMode) {
        this.storageRecordMode = storageRecordMode;
    }

    public Property<String> getStorageRecordPlan() {
        return storageRecordPlan;
    }

    public void setStorageRecordPlan(Property<String> storageRecordPlan) {
        this.storageRecordPlan = storageRecordPlan;
    }

    public Property<Integer> getStorageRecordSelect() {
        return storageRecordSelect;
    }

    public void setStorageRecordSelect(Property<Integer> storageRecordSelect) {
        this.storageRecordSelect = storageRecordSelect;
    }

    public Property<Integer> getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(Property<Integer> storageStatus) {
        this.storageStatus = storageStatus;
    }

    public Property<Integer> getStreamVideoQuality() {
        return streamVideoQuality;
    }

    public void setStreamVideoQuality(Property<Integer> streamVideoQuality) {
        this.streamVideoQuality = streamVideoQuality;
    }

    /**
     * The same two checks as for getLightAttr apply here. Even then, getTimeZone may still return
     * null when the nested TimeZone key was missing.
     */
    public Property<TimeZoneInfo> getTimeZoneInfo() {
        return timeZoneInfo;
    }

    public void setTimeZoneInfo(Property<TimeZoneInfo> timeZoneInfo) {
        this.timeZoneInfo = timeZoneInfo;
    }

    public Property<Integer> getVideo_on_off_enable() {
        return video_on_off_enable;
    }

    public void setVideo_on_off_enable(Property<Integer> video_on_off_enable) {
        this.video_on_off_enable = video_on_off_enable;
    }

    public Property<String> getVideo_on_off_schedule() {
        return video_on_off_schedule;
    }

    public void setVideo_on_off_schedule(Property<String> video_on_off_schedule) {
        this.video_on_off_schedule = video_on_off_schedule;
    }

    public Property<Integer> getVideo_on_off_switch() {
        return video_on_off_switch;
    }

    public void setVideo_on_off_switch(Property<Integer> video_on_off_switch) {
        this.video_on_off_switch = video_on_off_switch;
    }

    public Property<Integer> getVoiceDetectionSensitivity() {
        return voiceDetectionSensitivity;
    }

    public void setVoiceDetectionSensitivity(Property<Integer> voiceDetectionSensitivity) {
        this.voiceDetectionSensitivity = voiceDetectionSensitivity;
    }

    public Property<Integer> getYellowLightCtrl() {
        return yellowLightCtrl;
    }

    public void setYellowLightCtrl(Property<Integer> yellowLightCtrl) {
        this.yellowLightCtrl = yellowLightCtrl;
    }

    public Property<Integer> getZoomCtrl() {
        return zoomCtrl;
    }

    public void setZoomCtrl(Property<Integer> zoomCtrl) {
        this.zoomCtrl = zoomCtrl;
    }

    /** One reported property: its value and the report time (ms). */
    public static class Property<T> {
        /**
         * Typed by the declaring field's type argument; null when the report held JSON null for
         * this key.
         */
        private T value;
        /**
         * A primitive long, so a report without a time key leaves 0, which cannot be told apart
         * from a real time of 0.
         */
        private long time;

        public T getValue() {
            return value;
        }

        /**
         * Replaces only the value and leaves time at the last reported time. After a local change,
         * getTime therefore no longer tells when this value was set.
         */
        public void setValue(T value) {
            this.value = value;
        }

        /**
         * No setter exists for time; it comes only from deserialization.
         */
        public long getTime() {
            return time;
        }
    }

    /** The value of LightAttr. */
    public static class LightAttr {
        /**
         * Spelled with a capital W to match its nested JSON key. An absent key leaves 0, the same
         * as an explicit 0.
         */
        private int WhiteLightOn;

        public int getWhiteLightOn() {
            return WhiteLightOn;
        }

        public void setWhiteLightOn(int whiteLightOn) {
            WhiteLightOn = whiteLightOn;
        }
    }

    /** The value of TimeZoneInfo. */
    public static class TimeZoneInfo {
        /**
         * Capital T to match the nested key; null when the time zone object carried no TimeZone
         * key.
         */
        private String TimeZone;

        public String getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(String timeZone) {
            TimeZone = timeZone;
        }
    }

    /**
     * One battery entry held without a Property wrapper, so it carries no report time. It keeps
     * its level as text although the constructor takes a number.
     */
    public static class BatterysInfo {
        /**
         * Set only by the constructor or by deserialization; no accessor in this class reads it.
         */
        private int type;
        private int c;
        private String v;

        /**
         * Gives Gson a way to create instances without the int-taking constructor. All fields stay
         * 0 or null until filled.
         */
        public BatterysInfo() {
        }

        /** type 0 is the device's own battery; v its level, c 1 while charging. */
        public BatterysInfo(int type, int v, int c) {
            // Parameters arrive in the order type, v, c, unlike the field order type, c, v. A call
            // site that follows the field order would store the charge flag as the level.
            this.type = type;
            // Turns the int level into its decimal text: v = 85 gives "85" and v = -1 gives "-1",
            // and getV returns that string.
            this.v = String.valueOf(v);
            this.c = c;
        }

        public int getC() {
            return c;
        }

        public void setC(int c) {
            this.c = c;
        }

        /**
         * Null on an instance made by the no-arg constructor until setV or parsing supplies a
         * value. A parsed value may be any string, not only digits.
         */
        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
