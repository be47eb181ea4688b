package com.belvirex.biz_am.manager

/**
 * What the MiaoYan ADX splash reports: loaded, shown, clicked, dismissed, timed out, no ad; and
 * whether the host should go straight on to the main page (JASuperADManager reacts to no ad
 * through onNoAdError instead, so that has no default work).
 */
interface MiaoYanAdxSplashListener {
    fun onAdLoaded(isMaterial: Boolean)
    fun onAdShow(adInfo: MiaoYanAdxAdInfo?)
    fun onAdClick(adInfo: MiaoYanAdxAdInfo?)
    fun onAdDismiss(adInfo: MiaoYanAdxAdInfo?, extraInfo: MiaoYanAdxSplashExtraInfo?)
    fun onAdLoadTimeout()
    fun onNoAdError(error: MiaoYanAdxAdError)
    fun onSkipToMain() {}
}
