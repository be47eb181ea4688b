/*
 * Builds the starter for the Kuaishou ad network. getInstance puts the Application, app id and app
 * name into an AdsPlatformConfig, and the inherited init passes it to
 * KuaishouPlatformManagerAdapter, calling onKaishouInitSuccessful once the SDK reports success.
 */
package com.belvirex.myads.kuaishouads

import android.app.Application
import com.belvirex.ads.adapter.AdsPlatformConfig
import com.belvirex.ads.adapter.impl.KuaishouPlatformManagerAdapter
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.utils.AdapterSdkManager

/** Starts the Kuaishou SDK (KuaishouPlatformManagerAdapter); onKaishouInitSuccessful once it is up. */
class KaishouManager private constructor(config: AdsPlatformConfig, callback: AdsInitCallback?) :
    AdapterSdkManager(KuaishouPlatformManagerAdapter(), config, callback, { it.onKaishouInitSuccessful() }) {
    companion object {
        /**
         * The arguments run appId then appName, the reverse of the Baidu manager's order.
         */
        @JvmStatic
        fun getInstance(application: Application, appId: String, appName: String, callback: AdsInitCallback?) =
            KaishouManager(AdsPlatformConfig.Builder().setApplication(application).setAppId(appId).setAppName(appName).build(), callback)
    }
}
