package com.belvirex.ads.utils

/** Gets every ad log line as it is written (level "D", "E", ...), e.g. for an on-screen log. */
fun interface MyAdsLogCallback {
    fun onLog(level: String?, tag: String?, message: String?)
}
