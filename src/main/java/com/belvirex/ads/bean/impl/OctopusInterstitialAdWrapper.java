/*
 * Adapts an SDK interstitial to IInterstitialAdWrapper. The ad is shown only with a non-null
 * activity, and the SDK's boxed integer price is exposed as a double.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.belvirex.ads.bean.IInterstitialAdWrapper;
import com.octopus.ad.InterstitialAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 章鱼 插屏广告对象
 */
public final class OctopusInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final InterstitialAd interstitialAd;

    public OctopusInterstitialAdWrapper(@Nullable InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean isReady() {
        // Ready only means an ad object was passed in.
        return interstitialAd != null;
    }

    @Override
    public void show(@Nullable Activity activity) {
        // A null activity skips showing entirely, even when the ad exists.
        if (activity == null) return;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Nullable
    @Override
    public InterstitialAd getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        try {
            // A null price, a missing ad or an exception all yield 0, while a price of 15 becomes
            // 15.0.
            Integer price = interstitialAd != null ? interstitialAd.getPrice() : null;
            if (price != null) {
                return price;
            }
        } catch (Exception e) {
            // 异常时防止应用crash
        }
        return 0;
    }
}
