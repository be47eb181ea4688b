/*
 * Wraps a CJNativeExpress feed ad whose view is not built here: it is handed in through setAdView,
 * and getAdView returns it without using its activity argument. The price is the ad's ecpm, or 0.0
 * when the ad is null, and readiness only checks that the ad is non-null. renderAd moves the
 * stored view into the container. Once the view is laid out, renderAd rescales it to the width
 * configured in MYAdsManager's adSizeMap under key 1, keeping the aspect ratio. Click and exposure
 * reporting do nothing.
 */
package com.belvirex.ads.bean.impl

import android.view.View
import android.view.ViewGroup
import cj.mobile.CJNativeExpress
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.bean.IFeedAdWrapper

/**
 * @description (聚力信息流)
 */
class LingYeFeedAdWrapper(private val nativeAd: CJNativeExpress?) : IFeedAdWrapper {

    private var mAdView: View? = null

    fun setAdView(adView: View?) {
        this.mAdView = adView
    }

    override fun getAdView(activity: Any?): View? {
        return this.mAdView
    }

    override fun getOriginalAd(): Any? {
        return nativeAd
    }

    override fun getPrice(): Double {
        return nativeAd?.ecpm ?: 0.0
    }

    override fun isReady(): Boolean {
        return nativeAd != null
    }

    override fun renderAd(adContainer: ViewGroup?, adView: View?) {
        // With no view the container is not cleared and keeps its old content.
        if (adView == null) {
            return
        }

        adContainer?.removeAllViews()

        val adSize = MYAdsManager.getInstance().adSizeMap.get(1) //配置的广告宽度
        val adWidth = adSize?.width ?: 0

        (adView.parent as? ViewGroup)?.removeView(adView)
        // The view is detached from any earlier parent first because addView throws if the child
        // already has one.
        adContainer?.addView(adView)

        /**
         * 按配置宽度等比例调整广告宽高
         */
        if (adWidth > 0) {
            // This runs after layout, because width and height read 0 before measurement. A view
            // still unmeasured keeps its size, and a configured width of 0 or a missing entry
            // skips resizing.
            adView.post {
                val pWidth = adView.width
                val pHeight = adView.height
                if (pWidth > 0 && pHeight > 0) {
                    // For example, a 600x400 view with a configured width of 900 gives 400 * (900
                    // / 600) = 600, so it becomes 900x600.
                    val adHeightAdapter = (pHeight * (adWidth.toFloat() / pWidth)).toInt()
                    val pLayoutParams = adView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    pLayoutParams.width = adWidth
                    pLayoutParams.height = adHeightAdapter
                    adView.layoutParams = pLayoutParams
                }
            }
        }
    }

    override fun reportClick() {

    }

    override fun reportExposure() {

    }
}
