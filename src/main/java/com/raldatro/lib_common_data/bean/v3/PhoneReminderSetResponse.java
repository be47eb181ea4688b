/*
 * Carries a phone reminder setting: a call switch value, a start and end time, and the phone list,
 * each as one string.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class PhoneReminderSetResponse {
    /**
     * The begin and end times are strings, so checking whether a moment lies between them needs
     * parsing first.
     */
    private String begin_time_str;
    private String call_phone_switch;
    private String end_time_str;
    /**
     * The phone list comes as a single string; splitting it into numbers is left to the caller.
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

    public String getPhone_list_str() {
        return phone_list_str;
    }

    public void setPhone_list_str(String phone_list_str) {
        this.phone_list_str = phone_list_str;
    }
}
