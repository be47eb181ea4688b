package com.belvirex.androidmysdk.live.bean.cardback;

import java.io.Serializable;

/**
 * One detected event on the SD-card timeline: start and end (seconds of the day) and the event type.
 */
public class AlarmRecordTimeBean implements Serializable {
    public int startTime;
    public int endTime;
    public int event_type;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }
}
