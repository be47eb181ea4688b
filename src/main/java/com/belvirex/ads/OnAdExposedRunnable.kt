/*
 * Defers a no-argument onAdExposed call on the captured listener until run executes.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdExposed 的 Runnable。
 */
internal class OnAdExposedRunnable(private val listener: MyAdsAdListener) : Runnable {
    override fun run() = listener.onAdExposed()
}
