package com.heytap.msp.sdk.base.apiinfo;

/** Stand-in for the HeyTap/OPPO ads SDK's ApiInfo (not served): the app id handed to its splash start-up. */
public class ApiInfo {
    private final String appId;

    private ApiInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ApiInfo build() {
            return new ApiInfo(appId);
        }
    }
}
