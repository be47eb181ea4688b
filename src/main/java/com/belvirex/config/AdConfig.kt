package com.belvirex.config

/** The ad ids of one flavour (empty: that ad slot is not used). */
data class AdConfig(
    val adId: String = "",
    val topOnAppId: String = "",
    val topOnAppKey: String = "",
    val topOnSplashPlacementId: String = "",
    val nativePlacementId: String = "",
    val interstitialId: String = "",
    val bannerPlacementId: String = "",
    val rewardedAdId: String = "",
    val testRewardedAdId: String = "",
    /** Reward-video scenario ids by reward status (1 is the fallback). */
    val takuIds: Map<Int, String> = emptyMap(),
    val adxAppId: String = "",
    val adxSplashId: String = "",
    val adxFeedId: String = "",
    val adxInterstitialId: String = "",
    val lingYeAppKey: String = "",
    val baiduMsspAppSid: String = "",
    val shakeUserChannel: String = "",
    val settlementType: String = "",
    val takuConfig: TakuConfig = TakuConfig(),
)
