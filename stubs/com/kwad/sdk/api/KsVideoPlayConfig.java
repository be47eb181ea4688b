package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): video play settings; holds nothing. */
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
