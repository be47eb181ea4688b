package com.belvirex.ads.bean.impl

import android.app.Activity
import android.view.ViewGroup
import cj.mobile.CJSplash
import com.belvirex.ads.bean.ISplashAdWrapper

/** A loaded LingYe (CJ) splash ad; showing it needs the activity as well as the container. */
class LingYeSplashAdWrapper(private val splashAd: CJSplash?) : ISplashAdWrapper {

    fun show(activity: Activity?, container: ViewGroup?) {
        if (activity != null && container != null) splashAd?.showAd(activity, container)
    }

    override fun isReady(): Boolean = splashAd?.isValid == true

    /** Without the activity a CJ splash cannot be shown; LingYeLoadAdapter uses show(activity, container). */
    override fun show(container: ViewGroup?) {}

    override fun getPrice(): Double = splashAd?.ecpm ?: 0.0

    override fun getOriginalAd(): Any? = splashAd
}
