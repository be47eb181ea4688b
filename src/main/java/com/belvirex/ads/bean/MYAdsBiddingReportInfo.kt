/*
 * Holds one bidding report: two request ids, source type and result codes, a win price, start and
 * end times kept as strings, and a duration. Every field is a var with a default, so an instance
 * can be built empty and filled in later. It is serializable, and equals and hashCode use every
 * field.
 */
package com.belvirex.ads.bean

import java.io.Serializable

data class MYAdsBiddingReportInfo (
    /**
     *  广告请求sourceRequestId
     * */
    var sourceRequestId: String? = null,

    /**
     * 广告段请求segmentRequestId
     */
    var segmentRequestId: String? = null,

    /**
     *  广告源类型
     */
    var sourceType: Int = -1,

    /**
     *   竞价结果
     */
    var biddingResult: Int = -1,

    /**
     *   竞价成功价格
     */
    var winPrice: String? = null,

    /**
     *   开始竞价的时间
     */
    var biddingStartHms: String? = null,

    /**
     *   回复竞价的时间
     */
    var biddingEndHms: String? = null,

    /**
     * 本次竞价的耗时
     */
    var biddingDuration: Int = 0

):Serializable {
    override fun toString(): String {
        return "MYAdsBiddingReportInfo(sourceRequestId=$sourceRequestId, segmentRequestId=$segmentRequestId, sourceType=$sourceType, biddingResult=$biddingResult, winPrice=$winPrice, biddingStartHms=$biddingStartHms, biddingEndHms=$biddingEndHms, biddingDuration=$biddingDuration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MYAdsBiddingReportInfo) return false
        if (sourceRequestId != other.sourceRequestId) return false
        if (segmentRequestId != other.segmentRequestId) return false
        if (sourceType != other.sourceType) return false
        if (biddingResult != other.biddingResult) return false
        if (winPrice != other.winPrice) return false
        if (biddingStartHms != other.biddingStartHms) return false
        if (biddingEndHms != other.biddingEndHms) return false
        if (biddingDuration != other.biddingDuration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sourceRequestId?.hashCode() ?: 0
        result = 31 * result + (segmentRequestId?.hashCode() ?: 0)
        // Int fields are added as they are, without hashCode. With every field at its default, the
        // running value goes 0, 0, -1, -32, -992, -30752, -953312 and ends at -29552672.
        result = 31 * result + sourceType
        result = 31 * result + biddingResult
        result = 31 * result + (winPrice?.hashCode() ?: 0)
        result = 31 * result + (biddingStartHms?.hashCode() ?: 0)
        result = 31 * result + (biddingEndHms?.hashCode() ?: 0)
        // Int multiplication wraps around on overflow without raising an error, so the hash may
        // turn negative for large values.
        result = 31 * result + biddingDuration
        return result
    }


}
