package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BaseHeader {
    public String error_no;
    public String error_msg;

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
