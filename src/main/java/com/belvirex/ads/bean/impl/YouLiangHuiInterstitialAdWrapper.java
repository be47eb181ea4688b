/*
 * Adapts an SDK unified interstitial to IInterstitialAdWrapper. It is shown through the SDK's own
 * no-argument show, and its ECPM is exposed as the price.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.belvirex.ads.bean.IInterstitialAdWrapper;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 优量汇 插屏广告对象
 */
public final class YouLiangHuiInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final UnifiedInterstitialAD interstitialAd;

    public YouLiangHuiInterstitialAdWrapper(@Nullable UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void show(@Nullable Activity activity) {
        // The activity argument is not used; only a non-null ad is required.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Nullable
    @Override
    public UnifiedInterstitialAD getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        // A missing ad gives 0; otherwise the SDK's ECPM is returned with no exception handling.
        return interstitialAd == null ? 0 : interstitialAd.getECPM();
    }
}
