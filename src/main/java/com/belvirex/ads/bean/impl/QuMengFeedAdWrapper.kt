/*
 * Adapts an IMultiAdObject feed ad that supplies no view of its own. renderAd passes the container
 * and the listener given at construction to bindView and ignores adView. The price is the ad's
 * ecpm converted to Double, 0 when the ad is null. Readiness follows isValid and is false for a
 * null ad. Click and exposure reporting are empty.
 */
package com.belvirex.ads.bean.impl

import android.view.View
import android.view.ViewGroup
import com.belvirex.ads.bean.IFeedAdWrapper
import com.qumeng.advlib.core.IMultiAdObject

/**
 * @description (趣盟信息流)
 */
class QuMengFeedAdWrapper(private val feedAd: IMultiAdObject?,private val adEventListener: IMultiAdObject.ADEventListener) : IFeedAdWrapper {

    override fun getAdView(activity: Any?): View? {
        return null
    }

    override fun getOriginalAd(): Any? {
        return feedAd
    }

    override fun getPrice(): Double {
        return (feedAd?.ecpm ?: 0).toDouble()
    }

    override fun isReady(): Boolean {
        return feedAd?.isValid ?: false
    }

    override fun renderAd(adContainer: ViewGroup?, adView: View?) {
        feedAd?.bindView(adContainer, adEventListener)
    }

    override fun reportClick() {

    }

    override fun reportExposure() {

    }
}
