/*
 * Closes the interstitial dialog and then sends the type-4 finish event twice, once without and
 * once with the position id. It then reports dismissal reason 1 to the load callback and clears
 * visible show type 4.
 */
package com.belvirex.ads

import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.FullScreenDialog

/** Dismisses the interstitial dialog and notifies the listeners; used in showMyInterstitialAd. */
internal class DismissInterstitialAction(
    private val dialog: FullScreenDialog,
    private val manager: MYAdsManager
) : () -> Unit {
    override fun invoke() {
        // Later calls return here once the dialog is closed, so listeners are notified only once
        // per showing.
        if (!dialog.isShowing) return
        dialog.dismiss()
        ((System.currentTimeMillis() - manager.stateManager.adExposureStartTime) / 1000L).toInt().coerceAtLeast(1)
        MYAdsReportImpl.get(manager.application)
        // If no bean is stored for type 4, a fresh bean tagged with type 4 is passed, so the
        // callback never gets null.
        val myAdsAdListener = manager.getMaxApiBean(4)
            ?: MYAdsLoadedBean().apply { adType = 4 }
        manager.getCurrentAdListener(4)?.onAdFinished(1)
        manager.getCurrentAdListener(4)?.onAdFinished(manager.positionId, 1)
        manager.onLoadAdsResultCallback?.onAdDismissed(myAdsAdListener, 1)
        manager.stateManager.removeVisibleShowAdType(4)
    }
}
