/*
 * Reply that carries the device's recording schedule after a time-period plan is set, through a
 * public field and a matching getter and setter.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;

/**
 * The recording plan.
 */
public class SetVideoPlanTimePeriodResp extends PublicMqttRespBean {
    /**
     * Null when the reply carries no schedule, so check it before reading anything inside it.
     */
    public ScheduleBean newrecord_schedule;

    public ScheduleBean getNewrecord_schedule() {
        return newrecord_schedule;
    }

    public void setNewrecord_schedule(ScheduleBean newrecord_schedule) {
        this.newrecord_schedule = newrecord_schedule;
    }
}
