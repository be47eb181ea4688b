/*
 * Carries one ad source's identifiers, platform code and price as a mutable, serializable value.
 * Unset fields stay null, with price 0.0 and type -1.
 */
package com.belvirex.ads.bean

import java.io.Serializable

data class MYAdsSourceInfoBean(
    var adSourceId: String? = null,
    var adSourcePrice: Double = 0.0,
    var adSourceType: Int = -1,
    var platformAppId: String? = null,
    var adSourcePositionId: String? = null,
    var platformCode: String? = null
) : Serializable {
    /**
     * Lists all six fields in declaration order.
     */
    override fun toString(): String {
        return "MYAdsSourceInfoBean(adSourceId=$adSourceId, adSourcePrice=$adSourcePrice, adSourceType=$adSourceType, platformAppId=$platformAppId, adSourcePositionId=$adSourcePositionId, platformCode=$platformCode)"
    }
}
