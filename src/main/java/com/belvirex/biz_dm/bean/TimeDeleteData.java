package com.belvirex.biz_dm.bean;

/**
 * One time slot of a recording plan ("start-stop"), and whether the user has deleted it.
 */
public class TimeDeleteData {
    private String time;
    private boolean delete;

    public TimeDeleteData(String time, boolean delete) {
        this.time = time;
        this.delete = delete;
    }

    public String getTime() {
        return time;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
