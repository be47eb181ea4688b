package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryInspiritPackageResponse {
    private String data;
    private String error_code;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public static class Data {
        private String expireTimeStamp;

        public String getExpireTimeStamp() {
            return expireTimeStamp;
        }

        public void setExpireTimeStamp(String expireTimeStamp) {
            this.expireTimeStamp = expireTimeStamp;
        }
    }
}
