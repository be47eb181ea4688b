/*
 * Adapts an SDMNativeAd feed ad. getAdView asks the ad for its media view, and renderAd puts that
 * view into the container and makes the container visible. The price is read in RMB cents and
 * falls back to 0.0 when any link is null or the lookup throws. Readiness only checks for a
 * non-null ad, and click and exposure reporting are empty.
 */
package com.belvirex.ads.bean.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.belvirex.ads.bean.IFeedAdWrapper
import com.belvirex.ads.utils.MyAdsLogUtil
import com.smartdigimkt.sdk.api.SDMAdConst
import com.smartdigimkt.sdk.api.format.SDMNativeAd

/**
 * @description (TAKU信息流)
 */
class TAKUFeedAdWrapper(private val nativeAd: SDMNativeAd?) : IFeedAdWrapper {

    override fun renderAd(adContainer: ViewGroup?, adView: View?) {
        try {
            adContainer?.removeAllViews()
            (adView?.parent as? ViewGroup)?.removeView(adView)
            // The view is detached from its old parent first so addView does not throw. Any
            // exception here is logged rather than rethrown, and it skips the visibility change.
            adContainer?.addView(adView)

            adContainer?.visibility = View.VISIBLE
        }
        catch (e: Exception) {
            MyAdsLogUtil.e("TAKUFeedAdWrapper","[关键节点] render TAKUFeedAd error ${e.message}")
        }
    }

    override fun getAdView(activity: Any?): View? {
        // Callers must pass an Activity, because the non-null cast throws for null or for any
        // other type.
        return nativeAd?.getMediaView(activity as Activity, null)
    }

    override fun getOriginalAd(): SDMNativeAd? {
        return nativeAd
    }

    override fun getPrice(): Double {
        return try {
            nativeAd?.sdmAd?.ecpmInfo?.getEcpm(SDMAdConst.CURRENCY.RMB_CENT) ?: 0.0
        }
        catch (e: Exception) {
            0.0
        }
    }

    override fun isReady(): Boolean {
        return nativeAd != null
    }

    override fun reportClick() {

    }

    override fun reportExposure() {

    }
}
