/*
 * Adapts an SDK interstitial ad to IInterstitialAdWrapper. show builds a default video play config
 * and passes it to the SDK together with the activity. Price is the SDK's ECPM, or 0 without an
 * ad.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.belvirex.ads.bean.IInterstitialAdWrapper;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 快手 插屏广告对象
 */
public final class KaishouInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final KsInterstitialAd interstitialAd;

    public KaishouInterstitialAdWrapper(@Nullable KsInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean isReady() {
        // Readiness only checks that an ad was supplied, not whether the SDK can still show it.
        return interstitialAd != null;
    }


    @Override
    public void show(@Nullable Activity activity) {
        // A fresh config with no options set is built on each show call.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        if (interstitialAd != null) {
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Nullable
    @Override
    public KsInterstitialAd getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        return interstitialAd != null ? interstitialAd.getECPM() : 0;
    }
}
