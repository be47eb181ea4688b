/*
 * Holds a listener and an adType, and forwards that adType to onRenderAdSuccess when run is
 * called.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onRenderAdSuccess(adType) 的 Runnable。
 */
internal class OnRenderAdSuccessRunnable(private val listener: MyAdsAdListener, private val adType: Int) : Runnable {
    override fun run() = listener.onRenderAdSuccess(adType)
}
