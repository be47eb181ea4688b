package com.belvirex.androidmysdk.setting.bean.rebootCamera

import java.io.Serializable

open class TimingRestartBean : Serializable {
    var cmd: Int = 0
    var fixed_time_reboot_setting: Int = 0
}
