/*
 * Adapts an SDK express ad to IFeedAdWrapper. getAdView returns the SDK's express view, and
 * renderAd moves a given item view from its old parent into the container. Readiness and price
 * come straight from the wrapped ad, with false and 0 when it is null.
 */
package com.belvirex.ads.bean.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvirex.ads.bean.IFeedAdWrapper;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 优贝 信息流广告对象
 */
public final class UbixFeedAdWrapper implements IFeedAdWrapper {

    @Nullable
    private final NativeExpressAd nativeAd;

    public UbixFeedAdWrapper(@Nullable NativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
    }


    @Override
    public void renderAd(@Nullable ViewGroup container, @Nullable View adItemView) {

        // A null item view returns early, so the container keeps its current children.
        if (adItemView == null) return;

        if (container != null) {
            container.removeAllViews(); // 对容器进行初始化
        }

        ViewParent parent = adItemView.getParent();
        ViewGroup vp = null;
        if (parent instanceof ViewGroup) {
            vp = (ViewGroup) parent;
        }

        // Detaching first is needed because a view that still has a parent cannot be added to
        // another ViewGroup.
        if (vp != null) {
            vp.removeView(adItemView); // 初始化从属关系
        }

        if (container != null) {
            // With a null container, the view is still detached from its old parent and is left
            // attached nowhere.
            container.addView(adItemView);
        }
    }

    @Nullable
    @Override
    public View getAdView(@Nullable Object context) {
        return nativeAd != null ? nativeAd.getNativeExpressView() : null;
    }

    @Nullable
    @Override
    public NativeExpressAd getOriginalAd() {
        return nativeAd;
    }

    @Override
    public boolean isReady() {
        return nativeAd != null;
    }


    @Override
    public double getPrice() {
        return nativeAd != null ? nativeAd.getPrice() : 0;
    }

    @Override
    public void reportClick() {
        // 优贝 不需要传递该数据
    }

    @Override
    public void reportExposure() {
        // 优贝 不需要传递该数据
    }
}
