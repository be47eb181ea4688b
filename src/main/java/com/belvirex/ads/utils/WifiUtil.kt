package com.belvirex.ads.utils

import android.content.Context

/** The Wi-Fi the phone is on, for the request's trace info. */
class WifiUtil(private val context: Context) {
    /** The SSID without quotes, "" when none or unknown (the app's own WifiUtil reads it). */
    fun getCurrentSSID(): String = com.belvirex.common.wifi.WifiUtil.getConnectedWifiSSID(context)
}
