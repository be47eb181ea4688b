package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): the start-up config of the SDK. */
public class SdkConfig {
    KsInitCallback initCallback;
    KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String id) { return this; }
        public Builder appName(String name) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder setInitCallback(KsInitCallback c) { config.initCallback = c; return this; }
        public Builder setStartCallback(KsInitCallback c) { config.startCallback = c; return this; }
        public SdkConfig build() { return config; }
    }
}
