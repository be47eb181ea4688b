/*
 * Captures a listener, position id and adType, then forwards both values to
 * onAdFinished(positionId, adType) whenever run is invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdFinished(positionId, adType) 的 Runnable。
 */
internal class OnAdFinishedPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String, private val adType: Int) : Runnable {
    override fun run() = listener.onAdFinished(positionId, adType)
}
