/*
 * Maps the phone-call service state of a device: the call switch, its time window, expiry,
 * remaining call count, phone list, the device id, phone number and status flags. Every field is a
 * String filled by Gson from the key of the same name. Numbers such as left_call_count and times
 * such as expired_time must be parsed by the reader, and a missing key leaves null.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class TelephoneCallInfo {
    /**
     * begin_time_str and end_time_str arrive as text and are not checked here for format or order.
     */
    private String begin_time_str;
    private String call_phone_switch;
    private String end_time_str;
    private String expired_time;
    private String left_call_count;
    /**
     * phone_list_str is one String; this class does not split it into separate numbers.
     */
    private String phone_list_str;

    public String getBegin_time_str() {
        return begin_time_str;
    }

    public void setBegin_time_str(String begin_time_str) {
        this.begin_time_str = begin_time_str;
    }

    public String getCall_phone_switch() {
        return call_phone_switch;
    }

    public void setCall_phone_switch(String call_phone_switch) {
        this.call_phone_switch = call_phone_switch;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public void setEnd_time_str(String end_time_str) {
        this.end_time_str = end_time_str;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getLeft_call_count() {
        return left_call_count;
    }

    public void setLeft_call_count(String left_call_count) {
        this.left_call_count = left_call_count;
    }

    public String getPhone_list_str() {
        return phone_list_str;
    }

    public void setPhone_list_str(String phone_list_str) {
        this.phone_list_str = phone_list_str;
    }

    /**
     * These fields are declared after the first block of accessors; declaration order has no
     * effect on how Gson maps them.
     */
    private String device_id;
    private String phone_no;
    private String is_cyclepay;
    private String is_claim;
    private String status;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getIs_cyclepay() {
        return is_cyclepay;
    }

    public void setIs_cyclepay(String is_cyclepay) {
        this.is_cyclepay = is_cyclepay;
    }

    public String getIs_claim() {
        return is_claim;
    }

    public void setIs_claim(String is_claim) {
        this.is_claim = is_claim;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
