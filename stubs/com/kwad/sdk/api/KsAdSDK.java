package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): it loads no ad; init and start report success at once. */
public class KsAdSDK {
    private static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig != null && sdkConfig.initCallback != null) sdkConfig.initCallback.onSuccess();
    }

    public static void start() {
        if (config != null && config.startCallback != null) config.startCallback.onSuccess();
    }
}
