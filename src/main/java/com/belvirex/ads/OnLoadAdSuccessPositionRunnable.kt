/*
 * Captures a listener, adType and position id, then calls onLoadAdSuccess with adType first and
 * position id second when run.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onLoadAdSuccess(adType, positionId) 的 Runnable。
 */
internal class OnLoadAdSuccessPositionRunnable(private val listener: MyAdsAdListener, private val adType: Int, private val positionId: String) : Runnable {
    override fun run() = listener.onLoadAdSuccess(adType, positionId)
}
