package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The banner query answers
 * with the banners to show (data); the share calls that reuse this bean read only the header.
 */
public class QueryUserBannerResponse extends NewBaseHeader {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The banners for the device's screens: the AI package's and the cloud storage's (null: none). */
    public static class Data {
        private AlgUserBanner algUserBanner;
        private CloudUserBanner cloudUserBanner;
        /** The AI audio transcription and AI voice assistant packages' banners (the live screen's banner view). */
        private AlgUserBanner transUserBanner;
        private AlgUserBanner aiVoiceUserBanner;

        public AlgUserBanner getAlgUserBanner() {
            return algUserBanner;
        }

        public CloudUserBanner getCloudUserBanner() {
            return cloudUserBanner;
        }

        public AlgUserBanner getTransUserBanner() {
            return transUserBanner;
        }

        public AlgUserBanner getAiVoiceUserBanner() {
            return aiVoiceUserBanner;
        }

        /** The AI package's banner: its texts and the page its button opens. */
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

        /**
         * The cloud storage banner: its texts, the package's expiry (ms) and its state
         * (bannerStatus: 3 and 4 about to expire, 5 expired, -1 none).
         */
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
    }
}
