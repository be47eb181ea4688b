package com.leyou.fusionsdk.model;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): what an ad request asks for (slot, count, sizes). */
public class AdCode {
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setImgAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public AdCode build() { return new AdCode(); }
    }
}
