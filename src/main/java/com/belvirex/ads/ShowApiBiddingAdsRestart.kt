package com.belvirex.ads

/** Callback in showApiBiddingAds that hides the WebView and restarts the countdown from one second. */
internal class ShowApiBiddingAdsRestart(private val adsManager: MYAdsManager) : () -> Unit {
    override fun invoke() {
        adsManager.uiManager?.hideWebView()
        // Set to 1000 ms before countDownTimer() so the restart begins from one second.
        adsManager.stateManager.setCurrentMillisInFuture(1000)
        adsManager.countDownTimer()
    }
}
