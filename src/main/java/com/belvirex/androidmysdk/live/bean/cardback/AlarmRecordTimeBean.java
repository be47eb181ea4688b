package com.belvirex.androidmysdk.live.bean.cardback;

import java.io.Serializable;

/**
 * One detected event on the SD-card timeline: start and end in seconds from the day's zero time, and its event type.
 */
public class AlarmRecordTimeBean implements Serializable {
    public long startTime;
    public long endTime;
    public int event_type;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }
}
