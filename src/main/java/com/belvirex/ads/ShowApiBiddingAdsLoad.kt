package com.belvirex.ads

/** Callback in showApiBiddingAds that loads the landing page. */
internal class ShowApiBiddingAdsLoad(private val adsManager: MYAdsManager) : () -> Unit {
    override fun invoke() {
        // Always uses the fixed arguments 1 and 5; only the manager is captured.
        adsManager.loadLandingPage(1, 5)
    }
}
