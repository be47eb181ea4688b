/*
 * Holds a listener and a MyAdResult, and passes that same result to onLoadAdFailed when run.
 */
package com.belvirex.ads

import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdsAdListener

/**
 * onLoadAdFailed 的 Runnable。
 */
internal class OnLoadAdFailedRunnable(private val listener: MyAdsAdListener, private val result: MyAdResult) : Runnable {
    override fun run() = listener.onLoadAdFailed(result)
}
