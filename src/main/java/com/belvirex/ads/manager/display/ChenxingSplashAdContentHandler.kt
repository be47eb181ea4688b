/*
 * Supplies the CHENXING creative's image and landing URLs straight from the response and reports
 * its tracking URLs through the caller's upload callback. Impression URLs are sent unchanged. The
 * win notice URL has its parameters filled in by the replacer before it is sent.
 */
package com.belvirex.ads.manager.display

import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.manager.AdParameterReplacer

/**
 * 晨星(CHENXING)平台开屏广告内容处理
 */
internal class ChenxingSplashAdContentHandler : ISplashAdContentHandler {
    override val platform: String
        get() = "CHENXING"

    override fun getImageUrl(sureAd: MYAdsRequestResponse.SureAd): String? {
        return sureAd.ad?.img?.url
    }

    override fun getLandingUrl(sureAd: MYAdsRequestResponse.SureAd): String? {
        return sureAd.ad?.landing
    }

    override fun reportExposure(
        sureAd: MYAdsRequestResponse.SureAd,
        data: MYAdsRequestResponse.Data,
        timestamp: Long,
        parameterReplacer: AdParameterReplacer,
        upload: (String) -> Unit
    ) {
        // timestamp and parameterReplacer are not used here. A null entry in the list throws
        // NullPointerException and stops the remaining uploads.
        sureAd.ad?.monitor?.impress_urls?.forEach { impressUrl ->
            upload(impressUrl!!)
        }
    }

    override fun reportWinNotice(
        sureAd: MYAdsRequestResponse.SureAd,
        data: MYAdsRequestResponse.Data,
        parameterReplacer: AdParameterReplacer,
        upload: (String) -> Unit
    ) {
        sureAd.ad?.monitor?.win_notice_url?.let {
            // The bid-level adPrice takes precedence over the ad's own price, and missing image
            // sizes become 0.
            val price = data.adPrice ?: sureAd.ad?.price
            val width = sureAd.ad?.img?.width ?: 0
            val height = sureAd.ad?.img?.height ?: 0
            val processedUrl = parameterReplacer.setReplaceParametersChenxing(
                it,
                price,
                width,
                height,
                AdParameterReplacer.ClickInfo()
            )
            upload(processedUrl)
        }
    }
}
