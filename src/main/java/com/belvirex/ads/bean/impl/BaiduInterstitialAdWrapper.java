/*
 * Adapts an SDK express interstitial to IInterstitialAdWrapper. show is forwarded to the SDK, and
 * the ECPM level string is exposed as a price. Ready only means a non-null ad was supplied.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.belvirex.ads.bean.IInterstitialAdWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：  百度 插屏广告对象
 */
public final class BaiduInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialAdWrapper(@Nullable ExpressInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }


    @Override
    public void show(@Nullable Activity activity) {
        // The activity is forwarded even when null; only a missing ad skips the call.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Nullable
    @Override
    public ExpressInterstitialAd getOriginalAd() {
        return interstitialAd;
    }

    @Override
    public double getPrice() {
        if (interstitialAd != null) {
            // The ECPM level arrives as a string, so "12.5" becomes 12.5; a null string or a null
            // ad gives 0.
            String ecpmLevel = interstitialAd.getECPMLevel();
            if (ecpmLevel != null) {
                return Double.parseDouble(ecpmLevel);
            }
        }
        return 0;
    }
}
