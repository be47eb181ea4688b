package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryUserBannerResponse extends NewBaseHeader {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The banners shown over a device's player: the cloud storage one and the AI (algorithm) one. */
    public static class Data {
        private AlgUserBanner algUserBanner;
        private CloudUserBanner cloudUserBanner;

        public AlgUserBanner getAlgUserBanner() {
            return algUserBanner;
        }

        public CloudUserBanner getCloudUserBanner() {
            return cloudUserBanner;
        }

        /** The cloud storage banner: texts, its button, the service's expiry (ms) and state. */
        public static class CloudUserBanner {
            private String title;
            private String content;
            private String button;
            private long expireTime;
            private int bannerStatus;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getButton() {
                return button;
            }

            public long getExpireTime() {
                return expireTime;
            }

            public int getBannerStatus() {
                return bannerStatus;
            }
        }

        /** The AI service banner: texts, its button and the page it opens. */
        public static class AlgUserBanner {
            private String title;
            private String content;
            private String button;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getButton() {
                return button;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
