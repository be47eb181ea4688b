package com.belvirex.androidmysdk.live.config

import java.io.Serializable

open class LiveConnectConfig : Serializable {
    var totalTimeoutMs: Int = 0
    var sessionTimeoutMs: Int = 0
    var channelTimeoutMs: Int = 0
    var maxRetryCount: Int = 0
    var startShowTimeoutMs: Int = 0
}
