package com.belvirex.ads.manager.display

import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.manager.AdParameterReplacer

/**
 * What differs between the platforms of an API splash ad: where its image and landing page are,
 * and how its exposure and win notice are reported (through upload, after token replacement).
 */
internal interface ISplashAdContentHandler {
    val platform: String

    fun getImageUrl(sureAd: MYAdsRequestResponse.SureAd): String?

    fun getLandingUrl(sureAd: MYAdsRequestResponse.SureAd): String?

    fun reportExposure(
        sureAd: MYAdsRequestResponse.SureAd,
        data: MYAdsRequestResponse.Data,
        timestamp: Long,
        parameterReplacer: AdParameterReplacer,
        upload: (String) -> Unit
    )

    fun reportWinNotice(
        sureAd: MYAdsRequestResponse.SureAd,
        data: MYAdsRequestResponse.Data,
        parameterReplacer: AdParameterReplacer,
        upload: (String) -> Unit
    )
}
