package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;

/**
 * One kind of schedule (video, alarm push, alarm sound, shutdown, lights) on the time period plan
 * screen: listens for the device's replies while created, and sends a new schedule.
 */
public interface TimePeriodSetAdapterInterface {
    void onCreate();

    void onDestroy();

    void setTimePeriod(ScheduleBean scheduleBean);
}
