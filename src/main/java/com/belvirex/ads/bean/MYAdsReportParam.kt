/*
 * Holds the fields of one ad report as a mutable, serializable value. Every field has a default
 * (adId and winPrice 0, sourceType and trackStatus -1, apiVersion 3, strings null), so a caller
 * can build it empty and set fields one at a time.
 */
package com.belvirex.ads.bean

import java.io.Serializable

data class MYAdsReportParam(
    var adId: Int = 0,
    var sc: String? = null,
    var sourceRequestId: String? = null,
    var segmentRequestId: String? = null,
    var sourceType: Int = -1,
    var requestId: String? = null,
    var apiVersion: Int = 3,
    var trackTime: String? = null,
    var trackStatus: Int = -1,
    var winPrice: Float = 0f
) : Serializable {
    /**
     * Prints all ten constructor fields, in declaration order, in the same shape a data class
     * generates.
     */
    override fun toString(): String {
        return "MYAdsReportParam(adId=$adId, sc=$sc, sourceRequestId=$sourceRequestId, segmentRequestId=$segmentRequestId, sourceType=$sourceType, requestId=$requestId, apiVersion=$apiVersion, trackTime=$trackTime, trackStatus=$trackStatus, winPrice=$winPrice)"
    }
}
