/*
 * Holds a listener and an adType, and forwards that adType to onLoadAdSuccess when run is called.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onLoadAdSuccess(adType) 的 Runnable。
 */
internal class OnLoadAdSuccessRunnable(private val listener: MyAdsAdListener, private val adType: Int) : Runnable {
    override fun run() = listener.onLoadAdSuccess(adType)
}
