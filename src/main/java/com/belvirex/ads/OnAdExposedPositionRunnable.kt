/*
 * Captures a listener and position id, then calls listener.onAdExposed(positionId) each time run
 * is invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdExposed(positionId) 的 Runnable。
 */
internal class OnAdExposedPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String) : Runnable {
    override fun run() = listener.onAdExposed(positionId)
}
