package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): it loads no ad: every load answers onError (no fill); init and start report success at once. */
public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new NoFillLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig != null && sdkConfig.initCallback != null) sdkConfig.initCallback.onSuccess();
    }

    public static void start() {
        if (config != null && config.startCallback != null) config.startCallback.onSuccess();
    }

    public static KsLoadManager getLoadManager() { return LOAD_MANAGER; }

    /** Answers every load on the main thread with the no-fill error. */
    private static final class NoFillLoadManager implements KsLoadManager {
        private static final int NO_FILL = 40003;
        private static final String NO_AD = "no ad: the ad network is not part of this build";
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            main.post(() -> listener.onError(NO_FILL, NO_AD));
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            main.post(() -> listener.onError(NO_FILL, NO_AD));
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            main.post(() -> listener.onError(NO_FILL, NO_AD));
        }
    }
}
