package com.belvirex.ads.listener

import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult

/** Results of the loading and showing of the chosen ad, reported back to MYAdsManager. */
/** It hears the API ad request too (MyAdLoadListener). A dismissal with no close type (nothing to show) gives 0, "unknown". */
interface OnLoadAdsResultCallback : MyAdLoadListener {
    override fun onAdLoaded(bean: MYAdsLoadedBean?)
    override fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult)
    fun onAdExposed(bean: MYAdsLoadedBean?)
    fun onAdClick(bean: MYAdsLoadedBean?)
    fun onAdSkip(bean: MYAdsLoadedBean?)
    fun onAdDismissed(dismissedBean: MYAdsLoadedBean?, closeType: Int = 0)
    fun customFunction()
}
