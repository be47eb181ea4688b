/*
 * Wraps the body_info object of a bind answer, which gives a device's id, name, password, token
 * and product key as strings.
 */
package com.belvirex.biz_dm.bean.qrcode_bind;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BindDeviceInfo {
    /**
     * Null when the answer has no body_info, so callers check it before they read the inner
     * fields.
     */
    private BodyInfoBean body_info;

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
        this.body_info = body_info;
    }

    /**
     * A static nested class, so Gson can build it without an instance of the outer class.
     */
    public static class BodyInfoBean {
        private String device_id;
        private String device_name;
        /**
         * Any field missing from the JSON stays null; nothing here checks that all five fields are
         * present.
         */
        private String device_pwd;
        private String device_token;
        private String product_key;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_pwd() {
            return device_pwd;
        }

        public void setDevice_pwd(String device_pwd) {
            this.device_pwd = device_pwd;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String getProduct_key() {
            return product_key;
        }

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }
    }
}
