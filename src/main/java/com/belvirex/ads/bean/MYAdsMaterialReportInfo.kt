package com.belvirex.ads.bean

import java.io.Serializable

/**
 * Every property has a default (Int codes -1, times 0, Strings null), so an instance can be built
 * with no arguments.
 */
data class MYAdsMaterialReportInfo(
    var sourceRequestId: String? = null,
    var segmentRequestId: String? = null,
    var sourceType: Int = -1,
    var loadStatus: Int = -1,
    var loadHms: Long = 0,
    var fillHms: Long = 0,
    var loadDuration: Long = 0,
    var responseEcpm: String? = null,
    /** The same eCPM in plain text, for the CLS material log (the report itself may carry it encrypted). */
    var responseEcpmNotEncrypt: String? = null,
    var sourceId: String? = null,
    var segmentId: String? = null,
    var positionId: String? = null,
) : Serializable
