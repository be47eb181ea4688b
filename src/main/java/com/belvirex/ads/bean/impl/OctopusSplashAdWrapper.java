/*
 * Adapts an SDK splash ad to ISplashAdWrapper. show logs the container and asks the SDK to display
 * the ad in it. Price is the SDK's integer price, or 0.
 */
package com.belvirex.ads.bean.impl;

import android.view.ViewGroup;

import com.belvirex.ads.bean.ISplashAdWrapper;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.octopus.ad.SplashAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 章鱼 开屏广告对象
 */
public final class OctopusSplashAdWrapper implements ISplashAdWrapper {

    @Nullable
    private final SplashAd splash;

    public OctopusSplashAdWrapper(@Nullable SplashAd splash) {
        this.splash = splash;
    }


    @Override
    public boolean isReady() {
        return splash != null;
    }

    @Override
    public void show(@Nullable ViewGroup container) {
        MyAdsLogUtil.d("LaunchActivity", "show " + container);
        // The container is forwarded even when null; only a missing ad skips the call.
        if (splash != null) {
            splash.showAd(container);
        }
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        Integer price = splash != null ? splash.getPrice() : null;
        // A null price maps to 0, while an exception from getPrice propagates to the caller.
        return price != null ? price : 0;
    }


    @Nullable
    @Override
    public SplashAd getOriginalAd() {
        return splash;
    }
}
