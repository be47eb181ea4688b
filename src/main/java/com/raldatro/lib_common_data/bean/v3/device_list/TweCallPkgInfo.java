package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class TweCallPkgInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private boolean first_pay;

        /** No package was ever bought for the device: its first purchase goes straight to the buy page. */
        public boolean isFirstPay() {
            return first_pay;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
