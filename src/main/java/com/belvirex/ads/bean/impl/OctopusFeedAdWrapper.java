/*
 * Adapts an SDK native response to IFeedAdWrapper, holding both the response and the ad object
 * that loaded it. getAdView takes the native view from the response. renderAd moves an item view
 * into a container and makes the container visible. Readiness and price come from the response,
 * while getOriginalAd returns the loader object.
 */
package com.belvirex.ads.bean.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvirex.ads.bean.IFeedAdWrapper;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdResponse;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 章鱼 信息流广告对象
 */
public final class OctopusFeedAdWrapper implements IFeedAdWrapper {

    @Nullable
    private final NativeAdResponse nativeAd;
    /**
     * Read only by getOriginalAd; no other method uses it.
     */
    @Nullable
    private final NativeAd ad;

    public OctopusFeedAdWrapper(@Nullable NativeAdResponse nativeAd, @Nullable NativeAd ad) {
        this.nativeAd = nativeAd;
        this.ad = ad;
    }


    @Override
    public void renderAd(@Nullable ViewGroup container, @Nullable View adItemView) {

        // Returning early leaves the container's children and visibility as they were.
        if (adItemView == null) return;

        if (container != null) {
            container.removeAllViews(); // 对容器进行初始化
        }

        ViewParent parent = adItemView.getParent();
        ViewGroup vp = null;
        if (parent instanceof ViewGroup) {
            vp = (ViewGroup) parent;
        }

        if (vp != null) {
            vp.removeView(adItemView); // 初始化从属关系
        }

        if (container != null) {
            container.addView(adItemView);
        }

        // Visibility is set after the view is added, so a container hidden while empty shows
        // again.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        try {
            // A null price from the SDK, a missing response or any thrown exception all give 0.
            Integer price = nativeAd != null ? nativeAd.getPrice() : null;
            if (price != null) {
                return price;
            }
        } catch (Exception e) {
            // 异常时防止应用crash
        }
        return 0;
    }

    @Nullable
    @Override
    public View getAdView(@Nullable Object context) {
        return nativeAd != null ? nativeAd.getNativeView() : null;
    }

    @Nullable
    @Override
    public NativeAd getOriginalAd() {
        return ad;
    }

    @Override
    public void reportClick() {
        // 章鱼 不需要传递该参数
    }

    @Override
    public void reportExposure() {
        // 章鱼 不需要传递该参数
    }
}
