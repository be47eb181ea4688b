/*
 * Wraps a QuMeng interstitial for the bidding code: a null ad reads as not ready with price 0.0,
 * show does nothing without both an activity and an ad, and every show reuses the one listener
 * given at construction.
 */
package com.belvirex.ads.bean.impl

import android.app.Activity
import com.belvirex.ads.bean.IInterstitialAdWrapper
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject

/** A loaded QuMeng interstitial ad, shown with the adapter's interaction listener. */
class QuMengInterstitialAdWrapper(
    private val interstitialAd: IMultiAdObject?,
    private val interactionListener: AdRequestParam.ADInteractionListener
) : IInterstitialAdWrapper {

    override fun isReady(): Boolean = interstitialAd?.isValid == true

    override fun show(activity: Activity?) {
        if (activity != null) interstitialAd?.showInteractionAd(activity, interactionListener)
    }

    override fun getPrice(): Double = interstitialAd?.ecpm ?: 0.0

    override fun getOriginalAd(): Any? = interstitialAd
}
