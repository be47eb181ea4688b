package com.belvirex.androidmysdk.live.bean;

import java.io.Serializable;

/**
 * One SD-card recording: start and end (seconds of the day) and its event type.
 */
public class PlaybackBean implements Serializable {
    public int id;
    public int startTime;
    public int endTime;
    public int mEventType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getMEventType() {
        return mEventType;
    }

    public void setMEventType(int mEventType) {
        this.mEventType = mEventType;
    }
}
