/*
 * Adapts an SDK interstitial to IInterstitialAdWrapper. The ad is shown only when an activity is
 * given and the SDK reports the ad as valid.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import cj.mobile.CJInterstitial;

import com.belvirex.ads.bean.IInterstitialAdWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 领业 插屏广告对象
 */
public final class LingYeInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final CJInterstitial interstitialAd;

    public LingYeInterstitialAdWrapper(@Nullable CJInterstitial interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isReady() {
        // Unlike show, this ignores the SDK validity check, so an ad can be ready here yet still
        // be skipped by show.
        return interstitialAd != null;
    }

    @Override
    public void show(@Nullable Activity activity) {
        if (activity != null && interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.showAd(activity);
        }
    }

    @Nullable
    @Override
    public Object getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        // Any exception from the SDK price getter is swallowed, and the price becomes 0, the same
        // as for a missing ad.
        try {
            if (interstitialAd != null) {
                return interstitialAd.getEcpm();
            }
        } catch (Exception e) {
            // 异常时防止应用crash
        }
        return 0;
    }
}
