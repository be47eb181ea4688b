/*
 * Builds the starter for the Tencent YLH ad network. getInstance puts only the Application and app
 * id into an AdsPlatformConfig, and the inherited init hands it to
 * YouLiangHuiPlatformManagerAdapter, calling onYouLiangHuiInitSuccessful on success.
 */
package com.belvirex.myads.youlianghuiads

import android.app.Application
import com.belvirex.ads.adapter.AdsPlatformConfig
import com.belvirex.ads.adapter.impl.YouLiangHuiPlatformManagerAdapter
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.utils.AdapterSdkManager

/** Starts the Tencent YLH SDK (YouLiangHuiPlatformManagerAdapter); onYouLiangHuiInitSuccessful once it is up. */
class YouLiangHuiManager private constructor(config: AdsPlatformConfig, callback: AdsInitCallback?) :
    AdapterSdkManager(YouLiangHuiPlatformManagerAdapter(), config, callback, { it.onYouLiangHuiInitSuccessful() }) {
    companion object {
        /**
         * Returns a fresh manager per call; with a null callback, init still starts the SDK but
         * reports nothing.
         */
        @JvmStatic
        fun getInstance(application: Application, appId: String, callback: AdsInitCallback?) =
            YouLiangHuiManager(AdsPlatformConfig.Builder().setApplication(application).setAppId(appId).build(), callback)
    }
}
