package com.belvirex.ads.bean.impl

import android.view.ViewGroup
import com.baidu.mobads.sdk.api.SplashAd
import com.belvirex.ads.bean.ISplashAdWrapper

/** A Baidu splash ad; its price is the ECPM level the SDK gives (0 when none). */
class BaiduSplashAdWrapper(val baiduAd: SplashAd?) : ISplashAdWrapper {

    override fun isReady(): Boolean = baiduAd?.isReady == true

    override fun show(container: ViewGroup?) {
        if (container != null) baiduAd?.show(container)
    }

    override fun getPrice(): Double = baiduAd?.ecpmLevel?.toDoubleOrNull() ?: 0.0

    override fun getOriginalAd(): Any? = baiduAd
}
