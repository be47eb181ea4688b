/*
 * Holds a listener and an adType, and forwards that adType to onAdFinished when run.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdFinished(adType) 的 Runnable。
 */
internal class OnAdFinishedRunnable(private val listener: MyAdsAdListener, private val adType: Int) : Runnable {
    override fun run() = listener.onAdFinished(adType)
}
