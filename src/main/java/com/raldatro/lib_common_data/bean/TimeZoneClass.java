package com.raldatro.lib_common_data.bean;

/**
 * A time zone: its name ("Area/City") and standard offset ("GMT+08:00").
 */
public class TimeZoneClass {
    private String name;
    private String time;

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
