package com.belvirex.myads.utils

import android.app.Application
import android.view.ViewGroup
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.adapter.IAdsPlatformManager
import com.belvirex.ads.adapter.AdsPlatformConfig
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import kotlinx.coroutines.CompletableDeferred
import com.belvirex.ads.listener.AdsInitCallback as PlatformInitCallback
import com.belvirex.ads.listener.OnLoadAdsResultCallback as AdapterResultCallback

/**
 * One ad network's splash load for MYAdsInitManager, through the network's adapter of com.belvirex.ads:
 * the load completes with the bean (loaded or not) and tells the callback whether it loaded, so the
 * bidding goes on with the other sources on a no-fill; the loaded beans are kept by posId to be shown.
 */
open class AdapterLoadAdsUtil(private val adapter: IAdsLoadAdapter) {

    private val loadedBeans = HashMap<String, MYAdsLoadedBean>()

    fun onLoadAds(application: Application?, bean: MYAdsLoadedBean, callback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        if (application == null) {
            return CompletableDeferred(bean)
        }
        val deferred = adapter.onLoadSplashAds(application, bean, callback?.let { ResultBridge(it) })
        deferred.invokeOnCompletion {
            if (bean.loadAdsSuccess) {
                bean.posId?.let { loadedBeans[it] = bean }
                callback?.onAdLoaded(bean)
            } else {
                callback?.onAdFailed(bean)
            }
        }
        return deferred
    }

    /** Shows the loaded splash of this posId in the group; a posId that loaded nothing shows nothing. */
    fun showAds(posId: String?, viewGroup: ViewGroup?) {
        val bean = loadedBeans[posId ?: return] ?: return
        bean.biddingResult = 0
        if (viewGroup != null && bean.splashAd?.isReady() == true) {
            bean.splashAd?.show(viewGroup)
        }
    }

    fun reportBiddingResult(bean: MYAdsLoadedBean, winBean: MYAdsLoadedBean?, lossBean: MYAdsLoadedBean?) {
        adapter.reportBiddingResult(bean, winBean, lossBean)
    }

    private class ResultBridge(private val callback: OnLoadAdsResultCallback) : AdapterResultCallback {
        override fun onAdLoaded(bean: MYAdsLoadedBean?) {}
        override fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult) {}
        override fun onAdExposed(bean: MYAdsLoadedBean?) { bean?.let { callback.onAdExposed(it) } }
        override fun onAdClick(bean: MYAdsLoadedBean?) { bean?.let { callback.onAdClick(it) } }
        override fun onAdSkip(bean: MYAdsLoadedBean?) { bean?.let { callback.onAdSkip(it) } }
        override fun onAdDismissed(dismissedBean: MYAdsLoadedBean?, closeType: Int) { dismissedBean?.let { callback.onAdDismissed(it) } }
        override fun customFunction() { callback.customFunction() }
    }
}

/**
 * Starts one ad network through its platform adapter of com.belvirex.ads and tells the older module's
 * callback when it came up (success), through [onSuccess].
 */
open class AdapterSdkManager(
    private val platform: IAdsPlatformManager,
    private val config: AdsPlatformConfig,
    private val callback: AdsInitCallback?,
    private val onSuccess: (AdsInitCallback) -> Unit
) {
    fun init() {
        platform.init(config, object : PlatformInitCallback() {
            override fun initAdSdkSuccess(platform: String?) {
                super.initAdSdkSuccess(platform)
                callback?.let(onSuccess)
            }
        })
    }
}
