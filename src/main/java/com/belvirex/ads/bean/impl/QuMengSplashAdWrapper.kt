package com.belvirex.ads.bean.impl

import android.view.ViewGroup
import com.belvirex.ads.bean.ISplashAdWrapper
import com.qumeng.advlib.core.IMultiAdObject

/** A loaded QuMeng splash ad, shown into the container with the adapter's event listener. */
class QuMengSplashAdWrapper(
    private val splashAd: IMultiAdObject?,
    private val eventListener: IMultiAdObject.SplashEventListener
) : ISplashAdWrapper {

    override fun isReady(): Boolean = splashAd?.isValid == true

    override fun show(container: ViewGroup?) {
        if (container != null) splashAd?.showSplashView(container, eventListener)
    }

    override fun getPrice(): Double = splashAd?.ecpm ?: 0.0

    override fun getOriginalAd(): Any? = splashAd
}
