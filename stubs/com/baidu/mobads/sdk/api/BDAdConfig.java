/*
 * Every builder setting except the init listener is dropped, and init reports success at once
 * without starting any ad SDK.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu Mobads SDK (not served): it loads no ad; start-up reports success at once. */
public class BDAdConfig {
    private final BDAdInitListener listener;

    BDAdConfig(BDAdInitListener listener) { this.listener = listener; }

    public void init() {
        if (listener != null) listener.success();
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private BDAdInitListener listener;

        public Builder setAppName(String name) { return this; }
        public Builder setAppsid(String id) { return this; }
        public Builder putExtraParam(String key, String value) { return this; }
        public Builder setDialogParams(BDDialogParams params) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setWXAppid(String id) { return this; }
        public Builder setBDAdInitListener(BDAdInitListener l) { listener = l; return this; }
        public BDAdConfig build(Context context) { return new BDAdConfig(listener); }
    }
}
