package com.belvirex.common.bean.cloud;

/** The answer to a service card's code check: the service the code opens and how long it lasts. */
public class CloudCardData {
    private BodyInfo body_info;

    public BodyInfo getBody_info() {
        return body_info;
    }

    public static class BodyInfo {
        private String service_code;
        private String service_name;
        private String service_expire_time;
        private int service_expire_day;

        public String getService_code() {
            return service_code;
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_expire_time() {
            return service_expire_time;
        }

        public int getService_expire_day() {
            return service_expire_day;
        }
    }
}
