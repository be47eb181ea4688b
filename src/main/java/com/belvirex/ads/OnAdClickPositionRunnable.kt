/*
 * Captures a listener and position id, then calls listener.onAdClick(positionId) each time run is
 * invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdClick(positionId) 的 Runnable。
 */
internal class OnAdClickPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String) : Runnable {
    override fun run() = listener.onAdClick(positionId)
}
