package com.belvirex.androidmysdk.setting.bean.recStream

import java.io.Serializable

open class SetRecTimeBean : Serializable {
    var record_schedule: Int = 0
    var record_type: Int = 0
    var cmd: Int = 0
}
