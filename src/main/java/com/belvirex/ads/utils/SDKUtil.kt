package com.belvirex.ads.utils

import com.belvirex.ads.MYAdsManager

/** The ad SDK's device values for the request parameters. */
object SDKUtil {
    /** The OAID the ad manager's device helper holds, "" while none is known. */
    fun getOAID(): String = MYAdsManager.instance.deviceInfoHelper?.getOAID() ?: ""
}
