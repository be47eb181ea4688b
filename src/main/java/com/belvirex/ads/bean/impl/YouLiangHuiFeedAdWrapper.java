/*
 * Adapts an express ad view, which is itself the displayable View, to IFeedAdWrapper. getAdView
 * returns that view. renderAd moves the caller's item view into the container and calls render on
 * it only the first time, tracked by a per-wrapper flag.
 */
package com.belvirex.ads.bean.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvirex.ads.bean.IFeedAdWrapper;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 优量汇 信息流广告对象
 */
public final class YouLiangHuiFeedAdWrapper implements IFeedAdWrapper {

    @Nullable
    private final NativeExpressADView nativeAd;
    /**
     * Starts true and is cleared after the first render, so later renderAd calls only re-parent
     * the view.
     */
    private boolean mIsLoadAndShow;

    public YouLiangHuiFeedAdWrapper(@Nullable NativeExpressADView nativeAd) {
        this.nativeAd = nativeAd;
        mIsLoadAndShow = true;
    }


    @Override
    public void renderAd(@Nullable ViewGroup container, @Nullable View adItemView) {
        // Returning early also leaves the first-render flag untouched, so render still runs on the
        // next call that passes a view.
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

        // Render runs after the view is attached, and it still runs when no container was given.
        if (container != null) {
            container.addView(adItemView);
        }
        // 仅在首次展示时调用 render()
        if (mIsLoadAndShow) {
            ((NativeExpressADView) adItemView).render();
            mIsLoadAndShow = false;
        }
    }

    @Nullable
    @Override
    public View getAdView(@Nullable Object context) {
        return nativeAd;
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
        if (nativeAd != null) {
            return nativeAd.getECPM();
        }
        return 0;
    }

    @Nullable
    @Override
    public NativeExpressADView getOriginalAd() {
        return nativeAd;
    }


    @Override
    public void reportClick() {
        // 优量汇 不需要传递该数据
    }

    @Override
    public void reportExposure() {
        // 优量汇 不需要传递该数据
    }
}
