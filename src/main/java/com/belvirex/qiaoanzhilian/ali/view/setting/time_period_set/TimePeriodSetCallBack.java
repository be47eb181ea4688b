package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;

/**
 * The time period plan screen's side of each schedule wrapper: the schedule a device took (or
 * reported), or that setting it failed.
 */
public interface TimePeriodSetCallBack {
    void setTimePeriodShutdowSuccess(ScheduleBean scheduleBean);

    void setTimePeriodShutdowFail();

    void setAlarmPushTimePeriodSuccess(ScheduleBean scheduleBean);

    void setAlarmPushTimePeriodFail();

    void setAlarmSoundTimePeriodSuccess(ScheduleBean scheduleBean);

    void setAlarmSoundTimePeriodFail();

    void setVideoTimePeriodSuccess(ScheduleBean scheduleBean);

    void setVideoTimePeriodFail();

    void setNewLightTimePeriodSuccess(ScheduleBean scheduleBean);

    void setNewLightTimePeriodFail();

    void setFlashAlarmTimePeriodSuccess(ScheduleBean scheduleBean);

    void setFlashAlarmTimePeriodFail();

    void setFillLightTimePeriodSuccess(ScheduleBean scheduleBean);

    void setFillLightTimePeriodFail();
}
