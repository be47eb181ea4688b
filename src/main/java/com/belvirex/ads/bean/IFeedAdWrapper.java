package com.belvirex.ads.bean;

import android.view.View;
import android.view.ViewGroup;

/** A loaded feed ad of one network, seen the same way by the bidding and display code. */
public interface IFeedAdWrapper {
    void renderAd(ViewGroup container, View adItemView);

    View getAdView(Object context);

    boolean isReady();

    double getPrice();

    void reportClick();

    void reportExposure();

    Object getOriginalAd();
}
