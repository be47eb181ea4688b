/*
 * Wraps a YLH splash so the bidding can rank it: its integer ecpm becomes a Double, or 0.0 when
 * the ad is null, and getYouLiangHuiSpd in MYAdsLoadedBean reads youLiangHuiAd back out.
 */
package com.belvirex.ads.bean.impl

import android.view.ViewGroup
import com.belvirex.ads.bean.ISplashAdWrapper
import com.qq.e.ads.splash.SplashAD

/** A fetched YLH (GDT) splash ad, shown later into the container. */
class YouLiangHuiSplashAdWrapper(val youLiangHuiAd: SplashAD?) : ISplashAdWrapper {

    override fun isReady(): Boolean = youLiangHuiAd?.isValid == true

    override fun show(container: ViewGroup?) {
        if (container != null) youLiangHuiAd?.showAd(container)
    }

    override fun getPrice(): Double = (youLiangHuiAd?.ecpm ?: 0).toDouble()

    override fun getOriginalAd(): Any? = youLiangHuiAd
}
