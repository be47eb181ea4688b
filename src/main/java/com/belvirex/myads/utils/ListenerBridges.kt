package com.belvirex.myads.utils

import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdApplyListener
import com.belvirex.ads.listener.MyAdDeliveryListener
import com.belvirex.ads.listener.MyAdLoadListener
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback

// The older ad module's listeners heard through the requests of com.belvirex.ads (MYAdsReportImpl).

/** The API ad request's outcome to the bidding round's callback. */
fun OnLoadAdsResultCallback.asLoadListener(): MyAdLoadListener = object : MyAdLoadListener {
    override fun onAdLoaded(bean: MYAdsLoadedBean?) { bean?.let { this@asLoadListener.onAdLoaded(it) } }
    override fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult) { bean?.let { this@asLoadListener.onAdFailed(it) } }
}

/** The apply (bidding sign-up) reply: the whole response on success, an empty one when the position has none. */
fun MYAdsBiddingListener.asApplyListener(): MyAdApplyListener = object : MyAdApplyListener {
    override fun onApplyFor(success: Boolean, list: MutableList<MYAdsApplyForBean>?) {
        if (success) applyForSuccess(MYAdsApplyResponse()) else applyForFailed()
    }
    override fun applyForSuccess(response: MYAdsApplyResponse) = this@asApplyListener.applyForSuccess(response)
    override fun applyForFailed(message: String) = this@asApplyListener.applyForFailed()
}

/** The delivery (ad config) reply. */
fun MYAdsBiddingListener.asDeliveryListener(): MyAdDeliveryListener = object : MyAdDeliveryListener {
    override fun deliverySuccess(data: MYAdsDeliveryResponse) = this@asDeliveryListener.deliverySuccess(data)
    override fun deliveryFailed(error: String?) = this@asDeliveryListener.deliveryFailed()
}
