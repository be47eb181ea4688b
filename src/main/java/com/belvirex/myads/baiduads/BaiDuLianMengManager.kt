/*
 * Builds the starter for the Baidu union ad network. getInstance packs the Application, app name,
 * app id and WeChat app id into an AdsPlatformConfig, and the inherited init hands that config to
 * BaiduPlatformManagerAdapter.
 */
package com.belvirex.myads.baiduads

import android.app.Application
import com.belvirex.ads.adapter.AdsPlatformConfig
import com.belvirex.ads.adapter.impl.BaiduPlatformManagerAdapter
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.utils.AdapterSdkManager

/** Starts the Baidu union SDK (BaiduPlatformManagerAdapter); onBaiduSdkInitSuccessful once it is up. */
class BaiDuLianMengManager private constructor(config: AdsPlatformConfig, callback: AdsInitCallback?) :
    AdapterSdkManager(BaiduPlatformManagerAdapter(), config, callback, { it.onBaiduSdkInitSuccessful() }) {
    companion object {
        /**
         * Each call builds a new manager. The SDK is started only by calling init on it, and a
         * null callback hears nothing.
         */
        @JvmStatic
        fun getInstance(application: Application, appName: String, appId: String, wechatAppId: String, callback: AdsInitCallback?) =
            BaiDuLianMengManager(
                AdsPlatformConfig.Builder().setApplication(application).setAppName(appName).setAppId(appId)
                    .setWechatAppId(wechatAppId).build(), callback
            )
    }
}
