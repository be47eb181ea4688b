package com.belvirex.ads.bean.impl

import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.belvirex.ads.bean.ISplashAdWrapper
import com.kwad.sdk.api.KsSplashScreenAd

/** A loaded Kuaishou splash ad: its view is made on show, with the caller's interaction listener. */
class KaishouSplashAdWrapper(
    private val splashAd: KsSplashScreenAd?,
    private val application: Application?
) : ISplashAdWrapper {

    fun getKaishouAd(): KsSplashScreenAd? = splashAd

    fun getView(listener: KsSplashScreenAd.SplashScreenAdInteractionListener): View? {
        val context = application ?: return null
        return splashAd?.getView(context, listener)
    }

    override fun isReady(): Boolean = splashAd != null

    /** Shown through getView by KuaishouLoadAdapter.showAds. */
    override fun show(container: ViewGroup?) {}

    override fun getPrice(): Double = (splashAd?.ecpm ?: 0).toDouble()

    override fun getOriginalAd(): Any? = splashAd
}
