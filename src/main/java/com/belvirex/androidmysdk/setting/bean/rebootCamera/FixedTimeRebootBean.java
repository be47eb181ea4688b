/*
 * Serializable holder for the timed reboot settings; every value can be read or written through
 * its public field or through its getter and setter.
 */
package com.belvirex.androidmysdk.setting.bean.rebootCamera;

import java.io.Serializable;
import java.util.List;

/**
 * Timed reboot: on/off, the time and the week days.
 */
public class FixedTimeRebootBean implements Serializable {
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    public int switch_enable;
    public String fixed_reboot_time;
    /**
     * The setter keeps the caller's own list, not a copy, so later edits to that list show up
     * here; Java serialization of this bean also writes the list, so the list must itself be
     * serializable.
     */
    public List<Integer> week;
    /**
     * Start and stop times are plain Strings, and this class never checks their format.
     */
    public String start_time;
    public String stop_time;

    public int getSwitch_enable() {
        return switch_enable;
    }

    public void setSwitch_enable(int switch_enable) {
        this.switch_enable = switch_enable;
    }

    public String getFixed_reboot_time() {
        return fixed_reboot_time;
    }

    public void setFixed_reboot_time(String fixed_reboot_time) {
        this.fixed_reboot_time = fixed_reboot_time;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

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
}
