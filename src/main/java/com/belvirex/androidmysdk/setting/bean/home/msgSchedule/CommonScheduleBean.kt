package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import java.io.Serializable

open class CommonScheduleBean : Serializable {
    var start_time: Int = 0
    var stop_time: Int = 0
    var week: Int = 0
}
