/*
 * Defers a no-argument onAdClick call on the captured listener until run executes.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdClick 的 Runnable。
 */
internal class OnAdClickRunnable(private val listener: MyAdsAdListener) : Runnable {
    override fun run() = listener.onAdClick()
}
