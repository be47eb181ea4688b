/*
 * Adapts an SDK feed ad to IFeedAdWrapper, where rendering completes asynchronously through a
 * listener. renderAd first applies a video play config and then asks the SDK to render. Only on
 * success does it clear the container, detach the caller's item view from its old parent and add
 * the SDK's own rendered view. getAdView is a separate path that asks the SDK for a feed view
 * built from a Context. Price is the SDK's ECPM, or 0 without an ad.
 */
package com.belvirex.ads.bean.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvirex.ads.bean.IFeedAdWrapper;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 快手 信息流广告对象
 */
public final class KaishouFeedAdWrapper implements IFeedAdWrapper {

    @Nullable
    private final KsFeedAd nativeAd;

    public KaishouFeedAdWrapper(@Nullable KsFeedAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * 渲染信息流广告，渲染成功后将sdk生成的视图添加到容器中
     *
     * @param adItemRenderContainer 可选 广告渲染容器
     * @param adItemView            可选 需从原父容器中移除的广告视图
     */
    @Override
    public void renderAd(@Nullable ViewGroup adItemRenderContainer, @Nullable View adItemView) {
        // configure ad video play
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(false) // 移动网络下不自动播放
                .videoAutoPlayType(1)
                .build();
        // The play config is built unconditionally but attached only when an ad exists, and it is
        // attached before render is called.
        if (nativeAd != null) {
            nativeAd.setVideoPlayConfig(videoPlayConfig);
        }

        if (nativeAd != null) {
            // Nothing inside the listener runs until the SDK reports success, so the container may
            // stay unchanged for a while, or indefinitely if rendering fails.
            nativeAd.render(new KsFeedAd.AdRenderListener() {
                @Override
                public void onAdRenderSuccess(@Nullable View view) {
                    // view 为ad的sdk view

                    if (adItemRenderContainer != null) {
                        // 清空容器视图
                        adItemRenderContainer.removeAllViews();
                    }
                    // adItemView is only removed from its parent here; the view actually added to
                    // the container is the one the SDK passes to the listener.
                    View realFeedView = adItemView;
                    ViewParent parent = realFeedView != null ? realFeedView.getParent() : null;
                    ViewGroup adVideoContainerGroup = null;
                    if (parent instanceof ViewGroup) {
                        adVideoContainerGroup = (ViewGroup) parent;
                    }

                    if (adVideoContainerGroup != null) {
                        // 移除上一个信息流广告布局
                        adVideoContainerGroup.removeView(adItemView);
                    }

                    if (adItemRenderContainer != null) {
                        // 注意：1.如果存在复用广告view 的情况，添加前，请注意清空广告容器； 2.添加广告view容器后，请注意在合适时机释放
                        adItemRenderContainer.addView(view);
                    }
                    // The container is made visible only after the new view has been added.
                    if (adItemRenderContainer != null) {
                        adItemRenderContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdRenderFailed(int code, @Nullable String msg) {
                    // 渲染失败时不做处理
                }
            });
        }
    }

    /**
     * 获取信息流广告 渲染视图
     */
    @Nullable
    @Override
    public View getAdView(@Nullable Object context) {
        // The context object is cast to Context, so callers are expected to pass a Context or
        // null.
        return nativeAd != null ? nativeAd.getFeedView((Context) context) : null;
    }

    @Override
    public void reportClick() {
        //   不需要使用
    }

    @Override
    public void reportExposure() {
        //   不需要使用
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
        return nativeAd != null ? nativeAd.getECPM() : 0;
    }

    @Nullable
    @Override
    public KsFeedAd getOriginalAd() {
        return nativeAd;
    }
}
