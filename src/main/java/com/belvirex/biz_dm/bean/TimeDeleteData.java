package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class TimeDeleteData {
    private boolean delete;

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
