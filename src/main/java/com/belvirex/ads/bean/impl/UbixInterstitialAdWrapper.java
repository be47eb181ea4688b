/*
 * Adapts an SDK interstitial manager to IInterstitialAdWrapper. It is shown only with a non-null
 * activity and when the SDK reports it valid, and its price is read inside an exception guard.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.belvirex.ads.bean.IInterstitialAdWrapper;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述：  优贝 插屏广告对象
 */
public final class UbixInterstitialAdWrapper implements IInterstitialAdWrapper {


    @Nullable
    private final UBiXInterstitialManager interstitialAd;

    public UbixInterstitialAdWrapper(@Nullable UBiXInterstitialManager interstitialAd) {
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean isReady() {
        // Ready only checks for a non-null manager; validity is checked later in show.
        return interstitialAd != null;
    }

    @Override
    public void show(@Nullable Activity activity) {
        if (activity == null) return;
        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.showAd(activity);
        }
    }

    @Nullable
    @Override
    public UBiXInterstitialManager getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        try {
            // An exception from getPrice is caught and falls through to the final return of 0.
            return interstitialAd != null ? interstitialAd.getPrice() : 0;
        } catch (Exception e) {
            // 异常时防止应用crash
        }
        return 0;
    }
}
