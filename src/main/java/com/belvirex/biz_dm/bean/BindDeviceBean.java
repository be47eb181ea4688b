package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BindDeviceBean {
    private String body_info;
    private String error_msg;
    private String error_no;

    public String getBody_info() {
        return body_info;
    }

    public void setBody_info(String body_info) {
        this.body_info = body_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public static class BodyInfoBean {
        private String bound_phone;

        public String getBound_phone() {
            return bound_phone;
        }

        public void setBound_phone(String bound_phone) {
            this.bound_phone = bound_phone;
        }
    }
}
