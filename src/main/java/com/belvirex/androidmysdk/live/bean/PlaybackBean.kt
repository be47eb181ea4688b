package com.belvirex.androidmysdk.live.bean

import java.io.Serializable

open class PlaybackBean : Serializable {
    var id: Int = 0
    var endTime: Int = 0
    var startTime: Int = 0
}
