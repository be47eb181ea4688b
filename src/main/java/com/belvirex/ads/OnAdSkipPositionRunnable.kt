/*
 * Captures a listener and position id, then calls listener.onAdSkip(positionId) each time run is
 * invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdSkip(positionId) 的 Runnable。
 */
internal class OnAdSkipPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String) : Runnable {
    override fun run() = listener.onAdSkip(positionId)
}
