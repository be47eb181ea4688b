package com.belvirex.ads.bean

import java.io.Serializable

/**
 * The sources granted for the next load: per source its segment and the request ids (made by
 * the client, ULIDs) that the reports carry.
 */
class MYAdsApplyResponse : Serializable {
    var error_code: Int = 0
    var error_msg: String? = null
    var data: MutableList<MYAdsApplyInfo> = ArrayList()

    class MYAdsApplyInfo : Serializable {
        var sourceId: String = ""
        var segmentId: String = ""
        var sourceRequestId: String? = null
        var segmentRequestId: String? = null
    }
}
