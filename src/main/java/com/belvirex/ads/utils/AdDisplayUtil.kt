package com.belvirex.ads.utils

import android.app.Activity
import android.app.Application
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsSourceInfoBean
import com.belvirex.common.util.AppUtil

/** Turns the delivered ad sources into the source beans a load list is built from. */
class AdDisplayUtil(private val application: Application?) {

    /** One bean per delivered source, field for field; none for no sources. */
    fun getSourceInfoList(list: List<MYAdsDeliveryResponse.AdSourceInfo>?): List<MYAdsSourceInfoBean> =
        list.orEmpty().map {
            MYAdsSourceInfoBean(
                it.adSourceId,
                it.adSourcePrice,
                it.adSourceType,
                it.platformAppId,
                it.adSourcePositionId,
                it.platformCode
            )
        }

    companion object {
        /** Whether the activity is the one in front (an ad is shown only there). */
        @JvmStatic
        fun isTopActivity(activity: Activity): Boolean = AppUtil.isTopActivity(activity)
    }
}
