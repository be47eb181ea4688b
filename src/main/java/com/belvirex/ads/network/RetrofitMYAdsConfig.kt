package com.belvirex.ads.network

import com.belvirex.sdk.http.HttpConfig

/** The servers the ad module talks to, as the app's settings name them. */
object RetrofitMYAdsConfig {
    /** The ad centre (delivery, config, ad requests). */
    @JvmStatic
    fun getBaseUrl(): String = HttpConfig.adCenterUrl

    /** The app's main server (the client log config). */
    @JvmStatic
    fun getMainUrl(): String = HttpConfig.qaServerUrl
}
