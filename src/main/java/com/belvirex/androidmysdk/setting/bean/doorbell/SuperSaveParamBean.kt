package com.belvirex.androidmysdk.setting.bean.doorbell

import java.io.Serializable

open class SuperSaveParamBean : Serializable {
    var event_record_max_time: Int = 0
    var event_record_interval: Int = 0
}
