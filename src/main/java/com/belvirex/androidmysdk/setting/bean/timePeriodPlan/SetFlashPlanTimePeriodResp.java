/*
 * Reply bean that adds an alarm light ScheduleBean plan to the fields it inherits from
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;

/**
 * The flash (alarm light) plan.
 */
public class SetFlashPlanTimePeriodResp extends PublicMqttRespBean {
    /**
     * Null until set; the getter returns the stored ScheduleBean itself, so edits to that object
     * change this reply.
     */
    public ScheduleBean alarm_light_schedule;

    public ScheduleBean getAlarm_light_schedule() {
        return alarm_light_schedule;
    }

    public void setAlarm_light_schedule(ScheduleBean alarm_light_schedule) {
        this.alarm_light_schedule = alarm_light_schedule;
    }
}
