/*
 * Holds a listener and a message string, and passes the message to unKnownError when run.
 */
package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * unKnownError 的 Runnable。
 */
internal class UnKnownErrorRunnable(private val listener: MyAdsAdListener, private val msg: String) : Runnable {
    override fun run() = listener.unKnownError(msg)
}
