package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): show options (scenario, custom data). */
public class ATShowConfig {
    public static class Builder {
        public Builder scenarioId(String id) { return this; }
        public Builder showCustomExt(String ext) { return this; }
        public ATShowConfig build() { return new ATShowConfig(); }
    }
}
