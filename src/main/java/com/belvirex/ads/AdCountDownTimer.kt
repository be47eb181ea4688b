/*
 * Runs a skippable ad countdown that ticks once per second and pushes an "Ns  skip" label to both
 * the UI manager and the display manager's text callback. Each tick also saves the remaining time
 * in the state manager. The finish step sends the final label and a dismissal with reason 3.
 */
package com.belvirex.ads

import android.os.CountDownTimer
import com.belvirex.ads.bean.MYAdsLoadedBean

class AdCountDownTimer(
    millisInFuture: Long,
    private val adsManager: MYAdsManager
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        // Finishing does nothing unless show type 5 is still marked visible, so a countdown that
        // outlives its ad sends no dismissal.
        if (!adsManager.stateManager.isShowAdTypeVisible(5)) return
        val content = AdsStringBuilders.newStringBuilder("0s  ").append(adsManager.application?.getString(R.string.skip)).toString()
        adsManager.uiManager?.updateCountDownText(content)
        adsManager.displayManager?.onUpdateTimeText?.invoke(content)
        adsManager.onLoadAdsResultCallback?.onAdDismissed(MYAdsLoadedBean(), 3)
    }

    override fun onTick(millisUntilFinished: Long) {
        adsManager.stateManager.setCurrentMillisInFuture(millisUntilFinished)
        // Integer division truncates, so 4999 ms remaining shows "4s  " and the last tick can show
        // "0s  ".
        val content = "${millisUntilFinished/1000}s  ${adsManager.application?.getString(R.string.skip)}"
        adsManager.uiManager?.updateCountDownText(content)
        adsManager.displayManager?.onUpdateTimeText?.invoke(content)

    }
}
