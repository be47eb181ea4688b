/*
 * Supplies the DUOMENG creative's image and landing URLs from the response and reports tracking
 * URLs through the caller's upload callback. Both impression and win notice URLs pass through
 * setReplaceParametersDuoMeng, with the same price and image size, before upload. The timestamp
 * argument is not used.
 */
package com.belvirex.ads.manager.display

import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.manager.AdParameterReplacer

/**
 * 多盟(DUOMENG)平台开屏广告内容处理
 */
internal class DuomengSplashAdContentHandler : ISplashAdContentHandler {
    override val platform: String
        get() = "DUOMENG"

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
        // Each impression URL is processed and uploaded separately, in list order. A null entry
        // throws NullPointerException and ends the loop.
        sureAd.ad?.monitor?.impress_urls?.forEach { impressUrl ->
            val url = impressUrl!!
            // For example, a null adPrice, an ad price of 150 and no img give price 150, width 0
            // and height 0.
            val price = data.adPrice ?: sureAd.ad?.price
            val width = sureAd.ad?.img?.width ?: 0
            val height = sureAd.ad?.img?.height ?: 0
            val processedUrl = parameterReplacer.setReplaceParametersDuoMeng(
                url,
                price,
                width,
                height,
                AdParameterReplacer.ClickInfo()
            )
            upload(processedUrl)
        }
    }

    override fun reportWinNotice(
        sureAd: MYAdsRequestResponse.SureAd,
        data: MYAdsRequestResponse.Data,
        parameterReplacer: AdParameterReplacer,
        upload: (String) -> Unit
    ) {
        // Nothing is sent when the response has no win notice URL.
        sureAd.ad?.monitor?.win_notice_url?.let {
            val price = data.adPrice ?: sureAd.ad?.price
            val width = sureAd.ad?.img?.width ?: 0
            val height = sureAd.ad?.img?.height ?: 0
            val processedUrl = parameterReplacer.setReplaceParametersDuoMeng(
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
