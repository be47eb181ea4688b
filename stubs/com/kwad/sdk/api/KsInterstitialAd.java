package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): an interstitial ad; the stand-in never delivers one. */
public interface KsInterstitialAd {
    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();
}
