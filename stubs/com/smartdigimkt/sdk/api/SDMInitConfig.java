package com.smartdigimkt.sdk.api;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the start-up config. */
public class SDMInitConfig {
    public static class Builder {
        public Builder(String appId, String appKey) {}

        public SDMInitConfig build() { return new SDMInitConfig(); }
    }
}
