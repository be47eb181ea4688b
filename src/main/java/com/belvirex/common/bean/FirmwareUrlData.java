/*
 * Carries the header of a firmware query: the outer object holds one HeaderBean, and HeaderBean
 * gathers the session, device and phone details. Values only go in through setters, and nothing in
 * either class reads HeaderBean's fields back, so they leave only when the object is turned into
 * JSON.
 */
package com.belvirex.common.bean;

import java.util.List;

/**
 * The request header of a firmware query, as JSON.
 */
public class FirmwareUrlData {

    /**
     * Null until setHeader is called.
     */
    private HeaderBean header;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public static class HeaderBean {
        private String seqno;
        /**
         * Stored as passed, not copied, so later changes to the caller's list show here too.
         */
        private List<String> device_list;
        private String token;
        private String user_id;
        private int app_version;
        private String phone_model;
        private String system_version;

        public void setSeqno(String seqno) {
            this.seqno = seqno;
        }

        public void setDevice_list(List<String> device_list) {
            this.device_list = device_list;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setApp_version(int app_version) {
            this.app_version = app_version;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public void setSystem_version(String system_version) {
            this.system_version = system_version;
        }
    }
}
