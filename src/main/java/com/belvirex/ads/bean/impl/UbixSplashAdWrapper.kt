/*
 * Wraps a UBiX splash for the bidding code: a null ad reads as not ready with price 0.0, the SDK's
 * Long price becomes a Double, and show skips a null container.
 */
package com.belvirex.ads.bean.impl

import android.view.ViewGroup
import com.belvirex.ads.bean.ISplashAdWrapper
import com.ubix.ssp.open.splash.UBiXSplashManager

/** A loaded UBiX splash ad, shown later into the container. */
class UbixSplashAdWrapper(val ubixAd: UBiXSplashManager?) : ISplashAdWrapper {

    override fun isReady(): Boolean = ubixAd?.isValid == true

    override fun show(container: ViewGroup?) {
        if (container != null) ubixAd?.showAd(container)
    }

    override fun getPrice(): Double = (ubixAd?.price ?: 0L).toDouble()

    override fun getOriginalAd(): Any? = ubixAd
}
