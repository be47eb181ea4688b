package com.smartdigimkt.sdk.api;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): load options. */
public class SDMAdRequest {
    public static class Builder {
        public SDMAdRequest build() { return new SDMAdRequest(); }
    }
}
