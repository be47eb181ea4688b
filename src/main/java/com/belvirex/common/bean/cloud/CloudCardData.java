/*
 * Types a server answer whose body is the service a code opens. It extends BaseResponseV2 with its
 * own nested BodyInfo as the type argument and adds no members of its own, so the shared response
 * envelope comes from the base class and only the shape of the body is defined here.
 */
package com.belvirex.common.bean.cloud;

import com.raldatro.lib_common_data.bean.BaseResponseV2;

/**
 * The answer of a cloud-storage service-code check: the service the code opens.
 */
public class CloudCardData extends BaseResponseV2<CloudCardData.BodyInfo> {

    /** The service: its code, name, expiry time and days. */
    public static class BodyInfo {
        private String service_code;
        private String service_name;
        private String service_expire_time;
        /**
         * An int, so it reads 0 when it was never set; it is kept apart from service_expire_time,
         * which stays text and is not parsed here.
         */
        private int service_expire_day;

        public String getService_code() {
            return service_code;
        }

        public void setService_code(String service_code) {
            this.service_code = service_code;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_expire_time() {
            return service_expire_time;
        }

        public void setService_expire_time(String service_expire_time) {
            this.service_expire_time = service_expire_time;
        }

        public int getService_expire_day() {
            return service_expire_day;
        }

        public void setService_expire_day(int service_expire_day) {
            this.service_expire_day = service_expire_day;
        }
    }
}
