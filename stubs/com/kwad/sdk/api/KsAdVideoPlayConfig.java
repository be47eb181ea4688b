package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): video play settings; holds nothing. */
public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder dataFlowAutoStart(boolean start) { return this; }
        public Builder videoAutoPlayType(int type) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
