package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryUserBannerResponse extends NewBaseHeader {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class Data {
        private String algUserBanner;
        private String cloudUserBanner;

        public String getAlgUserBanner() {
            return algUserBanner;
        }

        public void setAlgUserBanner(String algUserBanner) {
            this.algUserBanner = algUserBanner;
        }

        public String getCloudUserBanner() {
            return cloudUserBanner;
        }

        public void setCloudUserBanner(String cloudUserBanner) {
            this.cloudUserBanner = cloudUserBanner;
        }
    }
}
