/*
 * Builds the JSON handed to an H5 page: the outer object carries the header, the main server
 * address and the app and phone versions, and HeaderBean carries the session and client details.
 * Only setters write the fields; the header, serviceUrl and token are the only values that can be
 * read back, and phone_model exists at both levels, each set separately.
 */
package com.belvirex.common.bean.js;

/**
 * What the app hands to an H5 page as JSON: the request header of the signed-in user and the main
 * server's address.
 */
public class PassToJsPayResultBean {

    /**
     * Null until setHeader is called.
     */
    private HeaderBean header;
    private String serviceUrl;
    /**
     * An int, so it reads 0 until setApp_version is called.
     */
    private int app_version;
    private String phone_model;
    private String system_version;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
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

    public static class HeaderBean {
        private String seqno;
        private String token;
        private String user_id;
        private String package_name;
        private String client_version;
        private String phone_model;
        private String phone_os_type;
        private String language;
        /**
         * Typed Object, so whatever value is set, such as a list or a single string, is kept as it
         * is with no conversion.
         */
        private Object device_list;

        public void setSeqno(String seqno) {
            this.seqno = seqno;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Returns null until setToken has been called.
         */
        public String getToken() {
            return token;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setClient_version(String client_version) {
            this.client_version = client_version;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public void setPhone_os_type(String phone_os_type) {
            this.phone_os_type = phone_os_type;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setDevice_list(Object device_list) {
            this.device_list = device_list;
        }
    }
}
