package com.belvirex.ads.listener

import com.belvirex.ads.bean.MyAdResult

/**
 * What the app hears of one ad: each event comes twice, once bare and once with the position
 * (slot) id, so a listener of either form gets it.
 */
interface MyAdsAdListener {
    fun onStartLoadAd()
    fun onStartLoadAd(slotId: String)
    fun onLoadAdSuccess(adType: Int)
    fun onLoadAdSuccess(adType: Int, slotId: String)
    fun onRenderAdSuccess(adType: Int)
    fun onRenderAdSuccess(adType: Int, slotId: String)
    fun onLoadAdFailed(result: MyAdResult)
    fun onLoadAdFailed(slotId: String, result: MyAdResult)
    fun onAdExposed()
    fun onAdExposed(slotId: String)
    fun onAdClick()
    fun onAdClick(slotId: String)
    fun onAdFinished(adType: Int)
    fun onAdFinished(slotId: String, adType: Int)
    fun onAdSkip()
    fun onAdSkip(slotId: String)
    fun unKnownError(msg: String)
    fun extensionCallback(method: String, data: Map<String, Any>?) {}
}
