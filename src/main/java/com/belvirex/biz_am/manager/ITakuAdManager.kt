package com.belvirex.biz_am.manager

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The Taku (TopOn) side of JASuperADManager: loads and shows feed, banner, splash, interstitial
 * and rewarded ads and reports their outcome through the listeners below.
 */
interface ITakuAdManager {

    /** The outcome of a splash load: shown, clicked, dismissed, timed out or no ad. */
    interface SplashAdListener {
        fun onAdLoaded(isMaterial: Boolean)
        fun onAdShow()
        fun onAdClick()
        fun onAdDismiss()
        fun onAdLoadTimeout()
        fun onNoAdError(code: String, msg: String)
    }

    /** A rewarded video was rewarded (showId, show time, reward time) or closed. */
    interface RewardVideoListener {
        fun onReward(showId: String, trackTime: String, rewardTime: String)
        fun onRewardVideoClosed()
    }

    fun initRewardVideoAd(activity: Activity, userData: String, agentCode: String?, listener: RewardVideoListener)
    fun showRewardVideoAd(activity: Activity): Boolean
    fun setRewardVideoScenario(status: Int)
    fun loadBannerAd(activity: Activity, slotId: String, width: Int, height: Int, onAdLoaded: (View?, Throwable?) -> Unit)
    fun loadFeedAd(activity: Activity, slotId: String, width: Int, height: Int, onAdLoaded: (View?, Throwable?) -> Unit)
    fun closeFeedAndBannerAds()
    fun loadSplashAd(context: Context, placementId: String, width: Int, height: Int, listener: SplashAdListener)
    fun showSplashAd(activity: Activity, container: ViewGroup, extra: Any?)
    fun releaseSplashAd()
    fun preloadInterstitial(context: Context, slotId: String)
    fun showInterstitialIfReady(activity: Activity, slotId: String): Boolean
    fun resetInterstitialOnForeground()
    fun setHadGotoPreviewPage(hadGotoPreviewPage: Boolean)
    fun onResume(activity: Activity, interstitialSlotId: String)
    fun onStop()
}
