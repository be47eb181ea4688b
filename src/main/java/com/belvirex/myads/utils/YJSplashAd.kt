package com.belvirex.myads.utils

import android.content.Context
import com.heytap.msp.sdk.base.apiinfo.ApiInfo
import com.belvirex.sdk.logger.LogUtils

/**
 * The OPPO (HeyTap) splash ad's start-up. The OPPO ads SDK is not in this build (an ad service, not
 * rebuilt): the app id it is started with is kept and logged; no OPPO ad is ever loaded.
 */
object YJSplashAd {
    var apiInfo: ApiInfo? = null
        private set

    @JvmStatic
    fun init(context: Context, apiInfo: ApiInfo) {
        this.apiInfo = apiInfo
        LogUtils.i("YJSplashAd", "OPPO splash SDK absent, app id ${apiInfo.appId} kept, no ad loads")
    }
}
