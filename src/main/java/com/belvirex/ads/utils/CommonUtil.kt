package com.belvirex.ads.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build

/** Device values of the ad requests and reports; the app's CommonUtil where it has them. */
object CommonUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = com.belvirex.common.util.CommonUtil.dp2px(context, dp)

    @JvmStatic
    fun getLanguge(): String = com.belvirex.common.util.CommonUtil.getLanguge()

    @JvmStatic
    fun getSeqno(): String = com.belvirex.common.util.CommonUtil.getSeqno()

    /** The system WebView's user agent (the http.agent property where no WebView can be had). */
    @JvmStatic
    fun getUserAgent(context: Context?): String = try {
        android.webkit.WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        System.getProperty("http.agent") ?: ""
    }

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    /** Apps cannot read the IMEI since Android 10; none is sent. */
    @JvmStatic
    fun getImei(context: Context?): String = ""

    /** Apps get no real MAC address since Android 6; none is sent. */
    @JvmStatic
    fun getMacAddress(context: Context?): String = ""

    @JvmStatic
    fun getSSID(context: Context?): String {
        val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        @Suppress("DEPRECATION")
        return wifi.connectionInfo?.ssid?.trim('"') ?: ""
    }
}
