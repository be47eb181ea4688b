/*
 * Reply bean that pairs the push switch with one CommonScheduleBean period, where
 * MsgPushScheduleResp carries a per-day ScheduleBean instead.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Alarm push switch and plan (older devices: one period).
 */
public class MsgPushScheduleOldResp extends PublicMqttRespBean {
    /**
     * Reads 0 when never set, because an int field starts at 0.
     */
    public int msgpush_enable;
    /**
     * Null when never set, so check it before reading its times.
     */
    public CommonScheduleBean msg_push_schedule;

    public int getMsgpush_enable() {
        return msgpush_enable;
    }

    public void setMsgpush_enable(int msgpush_enable) {
        this.msgpush_enable = msgpush_enable;
    }

    public CommonScheduleBean getMsg_push_schedule() {
        return msg_push_schedule;
    }

    public void setMsg_push_schedule(CommonScheduleBean msg_push_schedule) {
        this.msg_push_schedule = msg_push_schedule;
    }
}
