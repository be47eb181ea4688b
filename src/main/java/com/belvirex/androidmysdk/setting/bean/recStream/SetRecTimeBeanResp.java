/*
 * Reply bean that adds the recording type and a CommonScheduleBean plan to the fields it inherits
 * from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.recStream;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;

/**
 * The recording type and plan.
 */
public class SetRecTimeBeanResp extends PublicMqttRespBean {
    /**
     * Primitive int, so it reads 0 until set; a sent 0 and an unset value look the same.
     */
    public int record_type;
    /**
     * Null until set; the getter and the setter share the same object rather than copying it.
     */
    public CommonScheduleBean record_schedule;

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public CommonScheduleBean getRecord_schedule() {
        return record_schedule;
    }

    public void setRecord_schedule(CommonScheduleBean record_schedule) {
        this.record_schedule = record_schedule;
    }
}
