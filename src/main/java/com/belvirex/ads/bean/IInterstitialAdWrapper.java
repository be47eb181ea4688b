package com.belvirex.ads.bean;

import android.app.Activity;

/** A loaded interstitial ad of one network. */
public interface IInterstitialAdWrapper {
    boolean isReady();

    void show(Activity activity);

    double getPrice();

    Object getOriginalAd();
}
