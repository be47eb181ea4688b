package com.belvirex.ads.listener

import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult

/** Gets the API ad that was loaded, or the reason none was. */
interface MyAdLoadListener {
    fun onAdLoaded(bean: MYAdsLoadedBean?)
    fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult)
}
