package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): what an ad request asks for (position, count, splash options). */
public class KsScene {
    public static class Builder {
        public Builder(long posId) {}
        public Builder adNum(int num) { return this; }
        public Builder setSplashExtraData(SplashAdExtraData data) { return this; }
        public Builder setBackUrl(String url) { return this; }
        public KsScene build() { return new KsScene(); }
    }
}
