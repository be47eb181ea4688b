package com.belvirex.androidmysdk.live.bean;

import java.io.Serializable;

/**
 * One SD-card recording: start and end in seconds from the day's zero time, the absolute start (epoch seconds, 0 when the device did not send it) and its event type.
 */
public class PlaybackBean implements Serializable {
    public int id;
    public long startTime;
    public long endTime;
    public long startDate;
    public int mEventType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getMEventType() {
        return mEventType;
    }

    public void setMEventType(int mEventType) {
        this.mEventType = mEventType;
    }
}
