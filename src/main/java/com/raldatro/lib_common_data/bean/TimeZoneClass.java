package com.raldatro.lib_common_data.bean;

/**
 * A time zone: its name ("Area/City") and standard offset ("GMT+08:00").
 */
public class TimeZoneClass {
    private String name;
    private String time;

    public TimeZoneClass() {
    }

    /** time is the "GMT±hh:mm" offset, name the zone's label. */
    public TimeZoneClass(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
