package com.raldatro.lib_common_data.bean.ali;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliProperties {
    private String alarmLabelRed;
    private String alarm_light_mode;
    private String alarm_light_schedule;
    private String alarm_light_switch;
    private String audibleAlarmSwitch;
    private String autoTrackSwitch;
    private String batteryWorkMode;
    private String cameraAlarmVolume;
    private String cruiseSchedule;
    private String currentSsid;
    private String detectType;
    private String deviceIp;
    private String deviceMac;
    private String deviceVerison;
    private String fixedTimeReboot;
    private String imageFlipState;
    private String imei;
    private String isDls;
    private String lightAttr;
    private String lightModePlan;
    private String lightModeSwitch;
    private String motionDetectArea;
    private String motionDetectSensitivity;
    private String msgPushPlan;
    private String networkType;
    private String personDetectArea;
    private String personDetectSwitch;
    private String personTrackerSwitch;
    private String samba_status;
    private String security_enhanced_switch;
    private String security_password;
    private String software_framework;
    private String soundAlarmPlan;
    private String statusLightSwitch;
    private String storageRecordMode;
    private String storageRecordPlan;
    private String storageRecordSelect;
    private String storageStatus;
    private String streamVideoQuality;
    private String timeZoneInfo;
    private String video_on_off_enable;
    private String video_on_off_schedule;
    private String video_on_off_switch;
    private String voiceDetectionSensitivity;
    private String yellowLightCtrl;
    private String zoomCtrl;

    public String getAlarmLabelRed() {
        return alarmLabelRed;
    }

    public void setAlarmLabelRed(String alarmLabelRed) {
        this.alarmLabelRed = alarmLabelRed;
    }

    public String getAlarm_light_mode() {
        return alarm_light_mode;
    }

    public void setAlarm_light_mode(String alarm_light_mode) {
        this.alarm_light_mode = alarm_light_mode;
    }

    public String getAlarm_light_schedule() {
        return alarm_light_schedule;
    }

    public void setAlarm_light_schedule(String alarm_light_schedule) {
        this.alarm_light_schedule = alarm_light_schedule;
    }

    public String getAlarm_light_switch() {
        return alarm_light_switch;
    }

    public void setAlarm_light_switch(String alarm_light_switch) {
        this.alarm_light_switch = alarm_light_switch;
    }

    public String getAudibleAlarmSwitch() {
        return audibleAlarmSwitch;
    }

    public void setAudibleAlarmSwitch(String audibleAlarmSwitch) {
        this.audibleAlarmSwitch = audibleAlarmSwitch;
    }

    public String getAutoTrackSwitch() {
        return autoTrackSwitch;
    }

    public void setAutoTrackSwitch(String autoTrackSwitch) {
        this.autoTrackSwitch = autoTrackSwitch;
    }

    public String getBatteryWorkMode() {
        return batteryWorkMode;
    }

    public void setBatteryWorkMode(String batteryWorkMode) {
        this.batteryWorkMode = batteryWorkMode;
    }

    public String getCameraAlarmVolume() {
        return cameraAlarmVolume;
    }

    public void setCameraAlarmVolume(String cameraAlarmVolume) {
        this.cameraAlarmVolume = cameraAlarmVolume;
    }

    public String getCruiseSchedule() {
        return cruiseSchedule;
    }

    public void setCruiseSchedule(String cruiseSchedule) {
        this.cruiseSchedule = cruiseSchedule;
    }

    public String getCurrentSsid() {
        return currentSsid;
    }

    public void setCurrentSsid(String currentSsid) {
        this.currentSsid = currentSsid;
    }

    public String getDetectType() {
        return detectType;
    }

    public void setDetectType(String detectType) {
        this.detectType = detectType;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceVerison() {
        return deviceVerison;
    }

    public void setDeviceVerison(String deviceVerison) {
        this.deviceVerison = deviceVerison;
    }

    public String getFixedTimeReboot() {
        return fixedTimeReboot;
    }

    public void setFixedTimeReboot(String fixedTimeReboot) {
        this.fixedTimeReboot = fixedTimeReboot;
    }

    public String getImageFlipState() {
        return imageFlipState;
    }

    public void setImageFlipState(String imageFlipState) {
        this.imageFlipState = imageFlipState;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIsDls() {
        return isDls;
    }

    public void setIsDls(String isDls) {
        this.isDls = isDls;
    }

    public String getLightAttr() {
        return lightAttr;
    }

    public void setLightAttr(String lightAttr) {
        this.lightAttr = lightAttr;
    }

    public String getLightModePlan() {
        return lightModePlan;
    }

    public void setLightModePlan(String lightModePlan) {
        this.lightModePlan = lightModePlan;
    }

    public String getLightModeSwitch() {
        return lightModeSwitch;
    }

    public void setLightModeSwitch(String lightModeSwitch) {
        this.lightModeSwitch = lightModeSwitch;
    }

    public String getMotionDetectArea() {
        return motionDetectArea;
    }

    public void setMotionDetectArea(String motionDetectArea) {
        this.motionDetectArea = motionDetectArea;
    }

    public String getMotionDetectSensitivity() {
        return motionDetectSensitivity;
    }

    public void setMotionDetectSensitivity(String motionDetectSensitivity) {
        this.motionDetectSensitivity = motionDetectSensitivity;
    }

    public String getMsgPushPlan() {
        return msgPushPlan;
    }

    public void setMsgPushPlan(String msgPushPlan) {
        this.msgPushPlan = msgPushPlan;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPersonDetectArea() {
        return personDetectArea;
    }

    public void setPersonDetectArea(String personDetectArea) {
        this.personDetectArea = personDetectArea;
    }

    public String getPersonDetectSwitch() {
        return personDetectSwitch;
    }

    public void setPersonDetectSwitch(String personDetectSwitch) {
        this.personDetectSwitch = personDetectSwitch;
    }

    public String getPersonTrackerSwitch() {
        return personTrackerSwitch;
    }

    public void setPersonTrackerSwitch(String personTrackerSwitch) {
        this.personTrackerSwitch = personTrackerSwitch;
    }

    public String getSamba_status() {
        return samba_status;
    }

    public void setSamba_status(String samba_status) {
        this.samba_status = samba_status;
    }

    public String getSecurity_enhanced_switch() {
        return security_enhanced_switch;
    }

    public void setSecurity_enhanced_switch(String security_enhanced_switch) {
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

    public String getSoundAlarmPlan() {
        return soundAlarmPlan;
    }

    public void setSoundAlarmPlan(String soundAlarmPlan) {
        this.soundAlarmPlan = soundAlarmPlan;
    }

    public String getStatusLightSwitch() {
        return statusLightSwitch;
    }

    public void setStatusLightSwitch(String statusLightSwitch) {
        this.statusLightSwitch = statusLightSwitch;
    }

    public String getStorageRecordMode() {
        return storageRecordMode;
    }

    public void setStorageRecordMode(String storageRecordMode) {
        this.storageRecordMode = storageRecordMode;
    }

    public String getStorageRecordPlan() {
        return storageRecordPlan;
    }

    public void setStorageRecordPlan(String storageRecordPlan) {
        this.storageRecordPlan = storageRecordPlan;
    }

    public String getStorageRecordSelect() {
        return storageRecordSelect;
    }

    public void setStorageRecordSelect(String storageRecordSelect) {
        this.storageRecordSelect = storageRecordSelect;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(String storageStatus) {
        this.storageStatus = storageStatus;
    }

    public String getStreamVideoQuality() {
        return streamVideoQuality;
    }

    public void setStreamVideoQuality(String streamVideoQuality) {
        this.streamVideoQuality = streamVideoQuality;
    }

    public String getTimeZoneInfo() {
        return timeZoneInfo;
    }

    public void setTimeZoneInfo(String timeZoneInfo) {
        this.timeZoneInfo = timeZoneInfo;
    }

    public String getVideo_on_off_enable() {
        return video_on_off_enable;
    }

    public void setVideo_on_off_enable(String video_on_off_enable) {
        this.video_on_off_enable = video_on_off_enable;
    }

    public String getVideo_on_off_schedule() {
        return video_on_off_schedule;
    }

    public void setVideo_on_off_schedule(String video_on_off_schedule) {
        this.video_on_off_schedule = video_on_off_schedule;
    }

    public String getVideo_on_off_switch() {
        return video_on_off_switch;
    }

    public void setVideo_on_off_switch(String video_on_off_switch) {
        this.video_on_off_switch = video_on_off_switch;
    }

    public String getVoiceDetectionSensitivity() {
        return voiceDetectionSensitivity;
    }

    public void setVoiceDetectionSensitivity(String voiceDetectionSensitivity) {
        this.voiceDetectionSensitivity = voiceDetectionSensitivity;
    }

    public String getYellowLightCtrl() {
        return yellowLightCtrl;
    }

    public void setYellowLightCtrl(String yellowLightCtrl) {
        this.yellowLightCtrl = yellowLightCtrl;
    }

    public String getZoomCtrl() {
        return zoomCtrl;
    }

    public void setZoomCtrl(String zoomCtrl) {
        this.zoomCtrl = zoomCtrl;
    }

    public static class BatterysInfo {
        private int c;
        private String v;

        public int getC() {
            return c;
        }

        public void setC(int c) {
            this.c = c;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
