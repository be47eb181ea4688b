/*
 * Reads a package answer with Gson: an error_code String beside a data object holding a time
 * amount, a first-time flag and an expiry timestamp. A missing data key leaves getData() null, so
 * callers check it before reading the inner fields.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryInspiritPackageResponse {
    private Data data;
    private String error_code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public static class Data {
        /**
         * inSpiritTime and forFirst have no setters; only Gson fills them, and they default to 0
         * and false when their keys are missing.
         */
        private int inSpiritTime;
        private boolean forFirst;
        private long expireTimeStamp;

        public long getExpireTimeStamp() {
            return expireTimeStamp;
        }

        public void setExpireTimeStamp(long expireTimeStamp) {
            this.expireTimeStamp = expireTimeStamp;
        }

        public int getInSpiritTime() {
            return inSpiritTime;
        }

        public boolean isForFirst() {
            return forFirst;
        }
    }
}
