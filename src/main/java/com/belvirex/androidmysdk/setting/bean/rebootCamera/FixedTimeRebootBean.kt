package com.belvirex.androidmysdk.setting.bean.rebootCamera

import java.io.Serializable

open class FixedTimeRebootBean : Serializable {
    var start_time: String = ""
    var stop_time: String = ""
    var week: MutableList<Any> = mutableListOf()
    var fixed_reboot_time: Int = 0
    var switch_enable: Int = 0
}
