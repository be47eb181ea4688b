package com.belvirex.ads.bean;

import android.view.ViewGroup;

/** A loaded splash ad of one network. */
public interface ISplashAdWrapper {
    boolean isReady();

    void show(ViewGroup container);

    double getPrice();

    Object getOriginalAd();
}
