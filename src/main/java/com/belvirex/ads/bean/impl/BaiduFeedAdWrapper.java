/*
 * Adapts an SDK express feed response to IFeedAdWrapper. getAdView asks the SDK to render and
 * returns the express view. The caller then hands that view to renderAd, which moves it into a
 * display container. Readiness depends only on a non-null response, and price is parsed from the
 * response's ECPM level string.
 */
package com.belvirex.ads.bean.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.belvirex.ads.bean.IFeedAdWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 百度 信息流广告对象
 */
public final class BaiduFeedAdWrapper implements IFeedAdWrapper {

    /**
     * May be null; every method checks it and falls back to null, false or 0.
     */
    @Nullable
    private final ExpressResponse nativeAd;

    public BaiduFeedAdWrapper(@Nullable ExpressResponse nativeAd) {
        this.nativeAd = nativeAd;
    }


    @Override
    public void renderAd(@Nullable ViewGroup container, @Nullable View adItemView) {
        // A null item view leaves the container untouched, including its current children.
        if (adItemView != null) {
            if (container != null) {
                container.removeAllViews();
            }
            // A view can have only one parent, so it is detached from any previous holder before
            // being added to the new container.
            ViewParent parent = adItemView.getParent();
            ViewGroup adVideoContainerGroupGG = null;
            if (parent instanceof ViewGroup) {
                adVideoContainerGroupGG = (ViewGroup) parent;
            }

            if (adVideoContainerGroupGG != null) {
                adVideoContainerGroupGG.removeView(adItemView);
            }

            if (container != null) {
                container.addView(adItemView);
            }
        }
    }

    @Nullable
    @Override
    public View getAdView(@Nullable Object context) {
        if (nativeAd != null) {
            // render is invoked on every call, not only the first one.
            nativeAd.render();
        }
        return nativeAd != null ? nativeAd.getExpressAdView() : null;
    }

    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public double getPrice() {
        if (nativeAd != null) {
            String ecpmLevel = nativeAd.getECPMLevel();
            if (ecpmLevel != null) {
                return Double.parseDouble(ecpmLevel);
            }
        }
        return 0.0;
    }

    @Override
    public void reportClick() {
    }

    @Override
    public void reportExposure() {
    }

    @Nullable
    @Override
    public ExpressResponse getOriginalAd() {
        return nativeAd;
    }
}
