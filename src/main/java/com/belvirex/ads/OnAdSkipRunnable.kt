/*
 * Defers a no-argument onAdSkip call on the captured listener until run executes.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onAdSkip 的 Runnable。
 */
internal class OnAdSkipRunnable(private val listener: MyAdsAdListener) : Runnable {
    override fun run() = listener.onAdSkip()
}
