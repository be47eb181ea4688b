package com.raldatro.lib_common_data.bean.ali;

/**
 * The value of an Ali camera's CameraAlarmVolume property, kept as fastjson text: the alarm volume
 * and the alarm sound it plays at that volume.
 */
public class AlarmVolumeBean {
    private int AlarmVolume;
    private int AlarmSound;

    public AlarmVolumeBean() {
    }

    public AlarmVolumeBean(int alarmVolume, int alarmSound) {
        AlarmVolume = alarmVolume;
        AlarmSound = alarmSound;
    }

    public int getAlarmVolume() {
        return AlarmVolume;
    }

    public void setAlarmVolume(int alarmVolume) {
        AlarmVolume = alarmVolume;
    }

    public int getAlarmSound() {
        return AlarmSound;
    }

    public void setAlarmSound(int alarmSound) {
        AlarmSound = alarmSound;
    }
}
