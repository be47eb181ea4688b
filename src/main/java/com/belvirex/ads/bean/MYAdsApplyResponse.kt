package com.belvirex.ads.bean

import java.io.Serializable

/** Reply of the apply-for request: the source and segment ids granted for the next load. */
class MYAdsApplyResponse : Serializable {
    var error_code: Int = 0
    var error_msg: String? = null
    var data: Data? = null

    class Data : Serializable {
        var mainArray: MutableList<MYAdsApplyForBean>? = null
    }
}
