package com.belvirex.ads

import android.app.Activity
import android.widget.FrameLayout
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil

/**
 * Logs and shows an SDK bidding ad through [MYAdsManager.showSdkBiddingAds];
 * ad type 4 is shown without the layout.
 */
internal suspend fun MYAdsManager.showMyAd(adType: Int, layout: FrameLayout?, activity: Activity) {
    MyAdsLogUtil.d(logTag, AdsStringBuilders.newStringBuilder("[关键节点] SDK竞价广告展示 - 广告类型：").append(MyAdsLogFormat.adType(adType)).append(getLocationInfo()).toString())
    // Type 4 gets no container; every other type uses the given layout, which may itself be null.
    val targetLayout = if (adType == 4) null else layout
    showSdkBiddingAds(stateManager, activity, targetLayout, adType)
}
