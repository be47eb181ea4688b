/*
 * Captures a listener, position id and MyAdResult, then passes the same result object to
 * onLoadAdFailed(positionId, result) whenever run is invoked.
 */
package com.belvirex.ads

import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onLoadAdFailed(positionId, result) 的 Runnable。
 */
internal class OnLoadAdFailedPositionRunnable(private val listener: MyAdsAdListener, private val positionId: String, private val result: MyAdResult) : Runnable {
    override fun run() = listener.onLoadAdFailed(positionId, result)
}
