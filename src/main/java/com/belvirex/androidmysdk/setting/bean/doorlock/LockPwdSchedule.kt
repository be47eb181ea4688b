package com.belvirex.androidmysdk.setting.bean.doorlock

import java.io.Serializable

open class LockPwdSchedule : Serializable {
    var effective_date: Int = 0
    var expiration_date: Int = 0
    var start_time: Int = 0
    var stop_time: Int = 0
    var week: String = ""
    var month: String = ""
}
