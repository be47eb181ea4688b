/*
 * Defers a no-argument onStartLoadAd call on the captured listener until run executes.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onStartLoadAd 的 Runnable。
 */
internal class OnStartLoadAdRunnable(private val listener: MyAdsAdListener) : Runnable {
    override fun run() = listener.onStartLoadAd()
}
