package com.belvirex.ads.listener

import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult

/** Results of the loading and showing of the chosen ad, reported back to MYAdsManager. */
interface OnLoadAdsResultCallback {
    fun onAdLoaded(bean: MYAdsLoadedBean?)
    fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult)
    fun onAdExposed(bean: MYAdsLoadedBean?)
    fun onAdClick(bean: MYAdsLoadedBean?)
    fun onAdSkip(bean: MYAdsLoadedBean?)
    fun onAdDismissed(dismissedBean: MYAdsLoadedBean?, closeType: Int)
    fun customFunction()
}
