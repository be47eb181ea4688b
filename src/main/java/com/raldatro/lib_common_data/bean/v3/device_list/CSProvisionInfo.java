/*
 * Carries one device's provisioning record as Gson reads it, with every field a String. It holds
 * the package name and id, cs_type, cs_status, cs_operation, support info and buy guide, the
 * device id and online state, is_cyclepay and promotion_type, and the expiry, first-provision and
 * latest-operation times. Fields are declared in two groups, each with its own accessors. Gson
 * matches fields by name, so their order in the class has no effect on parsing.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CSProvisionInfo {
    /**
     * All values are Strings, so a missing key reads as null and any number or time must be parsed
     * by the caller; a JSON number sent for one of these fields is kept as its text.
     */
    private String cs_buy_guide;
    private String cs_type;
    private String expire_time;
    private String vas_pkg_name;

    public String getCs_buy_guide() {
        return cs_buy_guide;
    }

    public void setCs_buy_guide(String cs_buy_guide) {
        this.cs_buy_guide = cs_buy_guide;
    }

    public String getCs_type() {
        return cs_type;
    }

    public void setCs_type(String cs_type) {
        this.cs_type = cs_type;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public void setVas_pkg_name(String vas_pkg_name) {
        this.vas_pkg_name = vas_pkg_name;
    }

    /**
     * This second group is parsed the same way as the first; moving these declarations changes
     * nothing in the result.
     */
    private String device_id;
    private String online_state;
    private String cs_support_info;
    private String cs_status;
    private String cs_operation;
    private String vas_pkg_id;
    private String first_provsion_time;
    private String latest_operation_time;
    private String is_cyclepay;
    private String promotion_type;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getOnline_state() {
        return online_state;
    }

    public void setOnline_state(String online_state) {
        this.online_state = online_state;
    }

    public String getCs_support_info() {
        return cs_support_info;
    }

    public void setCs_support_info(String cs_support_info) {
        this.cs_support_info = cs_support_info;
    }

    public String getCs_status() {
        return cs_status;
    }

    public void setCs_status(String cs_status) {
        this.cs_status = cs_status;
    }

    public String getCs_operation() {
        return cs_operation;
    }

    public void setCs_operation(String cs_operation) {
        this.cs_operation = cs_operation;
    }

    public String getVas_pkg_id() {
        return vas_pkg_id;
    }

    public void setVas_pkg_id(String vas_pkg_id) {
        this.vas_pkg_id = vas_pkg_id;
    }

    public String getFirst_provsion_time() {
        return first_provsion_time;
    }

    public void setFirst_provsion_time(String first_provsion_time) {
        this.first_provsion_time = first_provsion_time;
    }

    public String getLatest_operation_time() {
        return latest_operation_time;
    }

    public void setLatest_operation_time(String latest_operation_time) {
        this.latest_operation_time = latest_operation_time;
    }

    public String getIs_cyclepay() {
        return is_cyclepay;
    }

    public void setIs_cyclepay(String is_cyclepay) {
        this.is_cyclepay = is_cyclepay;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

}
