package com.belvirex.biz_dm.bean;

/**
 * Server answer to a device bind, parsed by Gson; fields named as the JSON keys. A refused bind
 * (error_no 441: bound to another account) tells in body_info who holds the device.
 */
public class BindDeviceBean {
    private BodyInfoBean body_info;
    private String error_msg;
    private String error_no;

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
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
        private String owner_account;
        private String owner_user_id;
        private String msg_id;

        public String getOwner_account() {
            return owner_account;
        }

        public String getOwner_user_id() {
            return owner_user_id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getBound_phone() {
            return bound_phone;
        }

        public void setBound_phone(String bound_phone) {
            this.bound_phone = bound_phone;
        }
    }
}
