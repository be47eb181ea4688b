/*
 * Pairs a named habit value with a level and an optional device id; the same bean is filled by
 * Gson from answers and built with the constructors.
 */
package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class UserHabitInfoBean {
    private String device_id;
    private String habit_level;
    private String habit_name;
    private String habit_value;

    /**
     * Gson uses this no-arg constructor when reading, leaving all four fields null until keys
     * arrive.
     */
    public UserHabitInfoBean() {
    }

    /** A habit of the account (level "0") or, with a device id, of one device (level "1"). */
    public UserHabitInfoBean(String habit_name, String habit_value, String habit_level) {
        // Delegates with a null device id; under Gson's default settings that null field is left
        // out of the written JSON.
        this(habit_name, habit_value, habit_level, null);
    }

    public UserHabitInfoBean(String habit_name, String habit_value, String habit_level, String device_id) {
        this.habit_name = habit_name;
        this.habit_value = habit_value;
        this.habit_level = habit_level;
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getHabit_level() {
        return habit_level;
    }

    public void setHabit_level(String habit_level) {
        this.habit_level = habit_level;
    }

    public String getHabit_name() {
        return habit_name;
    }

    public void setHabit_name(String habit_name) {
        this.habit_name = habit_name;
    }

    public String getHabit_value() {
        return habit_value;
    }

    public void setHabit_value(String habit_value) {
        this.habit_value = habit_value;
    }
}
