package com.belvirex.jp2p.utils

import com.belvirex.sdk.logger.LogUtils

/** The RTC layer's log, written through the app's logger under the tag "MYSDK-RTC". */
object JLog {
    private const val TAG = "MYSDK-RTC"

    @JvmStatic
    fun d(msg: String) = LogUtils.d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = LogUtils.d("$TAG-$tag", msg)
}
