/*
 * Holds the ids of the source and segment requests plus the request type for ad-source reporting,
 * with sourceType -1 when unset; being Serializable, it can go through Java serialization.
 */
package com.belvirex.ads.bean

import java.io.Serializable

/**
 * @description (广告源上报使用)
 */
data class MYAdsSourceReportInfo (

        var sourceRequestId: String? = null, //来源请求的requestId
        var segmentRequestId :String? = null, //分流请求的requestId
        var sourceType :Int = -1, //请求类型
):Serializable {

    /**
     * Prints the three fields in declaration order.
     */
    override fun toString(): String {
        return "MYAdsSourceReportInfo(sourceRequestId=$sourceRequestId, segmentRequestId=$segmentRequestId, sourceType=$sourceType)"
    }
}
