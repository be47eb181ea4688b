package com.belvirex.ads.listener

import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse

/**
 * Gets the reply of the apply-for request: the sources to load (null when the position has none,
 * or on failure).
 */
interface MyAdApplyListener {
    fun onApplyFor(success: Boolean, list: MutableList<MYAdsApplyForBean>?)

    fun applyForSuccess(response: MYAdsApplyResponse) = onApplyFor(true, response.data?.map {
        MYAdsApplyForBean(it.sourceId, it.segmentId, it.sourceRequestId, it.segmentRequestId)
    }?.toMutableList())

    fun applyForFailed(message: String) = onApplyFor(false, null)
}
