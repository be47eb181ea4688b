package com.belvirex.common.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One period of a weekly plan: its start and end ("HH:mm") and the weekdays (1 Monday .. 7 Sunday)
 * it holds on.
 */
public class TimePlanBean implements Serializable {
    private final String startTime;
    private final String endTime;
    private final List<Integer> week;

    public TimePlanBean(String startTime, String endTime, List<Integer> week) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.week = week;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Integer> getWeek() {
        return week;
    }
}
