package com.belvirex.ads.listener

import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult

/** Gets the API ad that was loaded, or the reason none was. */
interface MyAdLoadListener {
    fun onAdLoaded(bean: MYAdsLoadedBean?)
    fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult)

    /** The API request's outcome in one call: the bean, and whether an ad was loaded into it. */
    fun onLoad(success: Boolean, bean: MYAdsLoadedBean?, loaded: Boolean) {
        if (success && loaded) onAdLoaded(bean) else onAdFailed(bean, MyAdResult(-96, "暂无广告"))
    }
}
