/*
 * Skip action for API bidding ads: it looks up the bean at the given index, the report instance
 * and the remaining countdown, then calls the manager's skip.
 */
package com.belvirex.ads

import com.belvirex.ads.network.MYAdsReportImpl

/** Callback in showApiBiddingAds that skips the ad. */
internal class ShowApiBiddingAdsDone(
    private val adsManager: MYAdsManager,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        adsManager.getMaxApiBean(index)
        MYAdsReportImpl.get(adsManager.application)
        adsManager.stateManager.currentMillisInFuture
        adsManager.skip()
    }
}
