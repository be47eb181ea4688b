package com.belvirex.ads.adapter

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Loads one ad network's ads for a source (bean): each load completes its deferred with the bean,
 * loaded or not, so the bidding can await all sources; shows the winner and reports the bidding
 * outcome to the network.
 */
interface IAdsLoadAdapter {
    fun onLoadAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean>
    fun onLoadSplashAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean>
    fun onLoadFeedAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean>
    fun onLoadInterstitialAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean>
    fun getBiddingPrice(sourceId: String?): Double
    fun showAds(sourceId: String?, viewGroup: ViewGroup?, activity: Activity?)
    fun setActivity(activity: Activity?)
    fun getPlatformType(): String
    fun reportBiddingResult(bean: MYAdsLoadedBean, winBean: MYAdsLoadedBean?, lossBean: MYAdsLoadedBean?)
}
