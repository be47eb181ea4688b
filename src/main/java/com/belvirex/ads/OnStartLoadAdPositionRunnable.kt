/*
 * Captures a listener and position id, then calls listener.onStartLoadAd(positionId) each time run
 * is invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onStartLoadAd(positionId) 的 Runnable。
 */
internal class OnStartLoadAdPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String) : Runnable {
    override fun run() = listener.onStartLoadAd(positionId)
}
