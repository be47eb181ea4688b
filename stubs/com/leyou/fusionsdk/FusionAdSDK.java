/*
 * Each load ignores its context and ad code and, unlike the real SDK, fetches nothing: it posts
 * onError with fixed no-fill values to the main thread.
 */
package com.leyou.fusionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.leyou.fusionsdk.ads.nativ.NativeAdListener;
import com.leyou.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): it loads no ad: every load answers onError (no fill) on the main thread. */
public class FusionAdSDK {
    private static final int NO_FILL = 4001;
    private static final String NO_AD = "no ad: the ad network is not part of this build";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadSplashAd2(Context context, AdCode code, SplashAd2Listener listener) {
        if (listener != null) MAIN.post(() -> listener.onError(NO_FILL, 0, NO_AD));
    }

    public static void loadInterstitialAd(Context context, AdCode code, InterstitialAdListener listener) {
        if (listener != null) MAIN.post(() -> listener.onError(NO_FILL, 0, NO_AD));
    }

    public static void loadNativeAd(Context context, AdCode code, NativeAdListener listener) {
        if (listener != null) MAIN.post(() -> listener.onError(NO_FILL, 0, NO_AD));
    }

    public static void loadNativeExpressAd(Context context, AdCode code, NativeExpressAdListener listener) {
        if (listener != null) MAIN.post(() -> listener.onError(NO_FILL, 0, NO_AD));
    }
}
