package com.belvirex.androidmysdk.live.listener

fun interface MYBitRateListener {
    /**
     * One bit-rate sample of the device's stream (bytes per second).
     */
    fun onBitRate(uid: String?, bitRate: Long)
}
