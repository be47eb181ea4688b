/*
 * Serializable holder for the light's single daily period and its days, used as the light_schedule
 * payload of PublicMqttLightPatternTimeBean.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;

import java.io.Serializable;
import java.util.List;

/**
 * The light's period ("HH:mm" start and stop) on the listed week days.
 */
public class LightScheduleBean implements Serializable {
    /**
     * Times stay as strings; nothing here parses them or orders them.
     */
    public String start_time;
    public String stop_time;
    /**
     * Setters store references, so this list is shared with the caller, and for Java serialization
     * it must be a serializable List such as an ArrayList.
     */
    public List<Integer> week;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }
}
