package com.belvirex.ads.listener

import com.belvirex.sdk.logger.LogUtils

/** Hears each ad network's start-up: logs which network came up and which failed. */
open class AdsInitCallback {
    open fun initAdSdkSuccess(platform: String?) {
        LogUtils.d("AdsInitCallback", "init success: $platform")
    }

    open fun initAdSdkFailed(platform: String?) {
        LogUtils.e("AdsInitCallback", "init failed: $platform")
    }
}
