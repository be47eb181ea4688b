package com.belvirex.common.bean.cloud;

import java.io.Serializable;

/**
 * What the value-added service purchase page is opened with: the device, the package it is
 * about, and the page to show (its address and title once known).
 */
public class CloudStorageBuyData implements Serializable {

    private String deviceId;
    private String deviceMode;
    private String deviceName;
    private String vas_pkg_id;
    private String vas_pkg_name;
    private String expire_time;
    private String page_type;
    private String vas_type;
    private String page_url;
    private String page_name;

    public CloudStorageBuyData() {
    }

    /**
     * A purchase for a device: its id, model and name, the package (id, name, expiry; empty for a
     * new purchase), the page type ("0" the package list) and the service type.
     */
    public CloudStorageBuyData(String deviceId, String deviceMode, String deviceName, String vas_pkg_id,
                               String vas_pkg_name, String expire_time, String page_type, String vas_type) {
        this.deviceId = deviceId;
        this.deviceMode = deviceMode;
        this.deviceName = deviceName;
        this.vas_pkg_id = vas_pkg_id;
        this.vas_pkg_name = vas_pkg_name;
        this.expire_time = expire_time;
        this.page_type = page_type;
        this.vas_type = vas_type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVas_pkg_id() {
        return vas_pkg_id;
    }

    public void setVas_pkg_id(String vas_pkg_id) {
        this.vas_pkg_id = vas_pkg_id;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public void setVas_pkg_name(String vas_pkg_name) {
        this.vas_pkg_name = vas_pkg_name;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getVas_type() {
        return vas_type;
    }

    public void setVas_type(String vas_type) {
        this.vas_type = vas_type;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
}
