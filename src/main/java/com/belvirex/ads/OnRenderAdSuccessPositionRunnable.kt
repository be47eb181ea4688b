/*
 * Captures a listener, adType and position id, then calls onRenderAdSuccess with adType first and
 * position id second whenever run is invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onRenderAdSuccess(adType, positionId) 的 Runnable。
 */
internal class OnRenderAdSuccessPositionRunnable(private val listener: MyAdsAdListener, private val adType: Int, private val positionId: String) : Runnable {
    override fun run() = listener.onRenderAdSuccess(adType, positionId)
}
