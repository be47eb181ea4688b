package com.belvirex.androidmysdk.setting.bean

import java.io.Serializable

open class RecordModeData : Serializable {
    var rawByteData: Int = 0
    var recordType: Int = 0
    var recordScheduleBean: Int = 0
}
