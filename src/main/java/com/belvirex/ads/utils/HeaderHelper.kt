package com.belvirex.ads.utils

/** The V3 request header of the ad requests: the app's own V3 header (com.belvirex.common.http). */
object HeaderHelper {
    @get:JvmName("v3Header2Map")
    val v3Header2: Map<String, Any>
        get() = getV3Header2()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getV3Header2(): Map<String, Any> =
        com.belvirex.common.http.HeaderHelper.getV3Header2() as Map<String, Any>
}
