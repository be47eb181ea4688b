/*
 * Static getters, callable from Java, that each read one ad id from the AdConfig of the flavour
 * registered in AppConfigCenter.
 */
package com.belvirex.config.helper

import com.belvirex.config.AdConfig
import com.belvirex.config.AppConfigCenter

/**
 * The ad ids of the registered flavour (AppConfigCenter's AdConfig); "" where the flavour has none.
 */
object AdConfigHelper {

    /**
     * This is a getter rather than a stored copy: each call reads AppConfigCenter afresh, so
     * values follow registerFeatureConfig even if this object was used earlier. Before
     * registration it returns the default AdConfig, whose ids are all empty.
     */
    private val adConfig: AdConfig
        get() = AppConfigCenter.getAppConfig().adConfig

    @JvmStatic fun getAdId() = adConfig.adId
    @JvmStatic fun getTopOnAppId() = adConfig.topOnAppId
    @JvmStatic fun getTopOnAppKey() = adConfig.topOnAppKey
    @JvmStatic fun getTopOnSplashPlacementId() = adConfig.topOnSplashPlacementId
    @JvmStatic fun getNativePlacementId() = adConfig.nativePlacementId
    @JvmStatic fun getInterstitialId() = adConfig.interstitialId
    @JvmStatic fun getBannerPlacementId() = adConfig.bannerPlacementId
    @JvmStatic fun getAdxAppId() = adConfig.adxAppId
    @JvmStatic fun getAdxSplashId() = adConfig.adxSplashId
    @JvmStatic fun getAdxFeedId() = adConfig.adxFeedId
    @JvmStatic fun getAdxInterstitialId() = adConfig.adxInterstitialId
    @JvmStatic fun getLingYeAppKey() = adConfig.lingYeAppKey
    @JvmStatic fun getBaiduMsspAppSid() = adConfig.baiduMsspAppSid
    @JvmStatic fun getShakeUserChannel() = adConfig.shakeUserChannel
    @JvmStatic fun getSettlementType() = adConfig.settlementType
    /**
     * Keys are reward statuses; the map is empty when the flavour sets none.
     */
    @JvmStatic fun getTakuIds(): Map<Int, String> = adConfig.takuIds

    /** The reward-video id of the test or the production ad environment. */
    @JvmStatic
    fun getRewardedAdId(isTestEnv: Boolean) = if (isTestEnv) adConfig.testRewardedAdId else adConfig.rewardedAdId
}
