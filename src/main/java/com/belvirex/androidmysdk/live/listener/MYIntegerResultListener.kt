package com.belvirex.androidmysdk.live.listener

fun interface MYIntegerResultListener {
    fun onSuccess(value: Int)

    /**
     * The RTC player reports through this name; it is the same result.
     */
    fun onResult(value: Int) = onSuccess(value)
}
