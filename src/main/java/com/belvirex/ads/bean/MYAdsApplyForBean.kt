/*
 * Carries four optional ids that all default to null. equals compares each of them in turn, and
 * hashCode folds them in the same order with the multiplier 31.
 */
package com.belvirex.ads.bean

import java.io.Serializable

data class MYAdsApplyForBean(
    var sourceId: String? = null,//广告源id
    var segmentId: String? = null,//广告段id
    var sourceRequestId: String? = null,//广告源请求id
    var segmentRequestId: String? = null//广告段请求id
):Serializable {
    override fun toString(): String {
        return "MYAdsApplyForBean(sourceId=$sourceId, segmentId=$segmentId, sourceRequestId=$sourceRequestId, segmentRequestId=$segmentRequestId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MYAdsApplyForBean) return false
        if (sourceId != other.sourceId) return false
        if (segmentId != other.segmentId) return false
        if (sourceRequestId != other.sourceRequestId) return false
        if (segmentRequestId != other.segmentRequestId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id counts as 0, so an instance whose four ids are all null hashes to 0. Because
        // the fields are var, changing one after the object is stored in a hashed collection
        // changes its hash.
        var result = sourceId?.hashCode() ?: 0
        result = 31 * result + (segmentId?.hashCode() ?: 0)
        result = 31 * result + (sourceRequestId?.hashCode() ?: 0)
        result = 31 * result + (segmentRequestId?.hashCode() ?: 0)
        return result
    }


}
