package com.belvirex.androidmysdk.setting.bean.detection

import java.io.Serializable

/**
 * An algorithm detection setting sent to the device: whether it is on, its sensitivity, its area
 * mask (one bit a grid cell), the algorithm's business serial and the user setting it.
 */
open class DetectionTypeBean() : Serializable {
    var cmd: Int = 0
    var enable: Int = 0
    var sensitive: Int = 0
    var areamask: Int = 0
    var buz_sn: String? = null
    var user_id: String? = null

    constructor(enable: Int, sensitive: Int, areamask: Int, buz_sn: String?, user_id: String?) : this() {
        this.enable = enable
        this.sensitive = sensitive
        this.areamask = areamask
        this.buz_sn = buz_sn
        this.user_id = user_id
    }
}
