package com.belvirex.androidmysdk.live.bean.cardback

import java.io.Serializable

open class AlarmRecordTimeBean : Serializable {
    var endTime: Int = 0
    var startTime: Int = 0
}
