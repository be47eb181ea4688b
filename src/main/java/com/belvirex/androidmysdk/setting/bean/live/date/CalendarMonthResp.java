package com.belvirex.androidmysdk.setting.bean.live.date;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Which days of a month have SD-card recordings: month ("yyyyMM") and one flag character per day.
 */
public class CalendarMonthResp extends PublicMqttRespBean {
    public String month;
    public String recordFlags;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRecordFlags() {
        return recordFlags;
    }

    public void setRecordFlags(String recordFlags) {
        this.recordFlags = recordFlags;
    }
}
