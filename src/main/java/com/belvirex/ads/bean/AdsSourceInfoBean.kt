package com.belvirex.ads.bean

/** One ad source asked for in the apply request (adId): its source id and the segment request id. */
class AdsSourceInfoBean {
    var sourceId: String? = null
    var segmentId: String? = null
}
