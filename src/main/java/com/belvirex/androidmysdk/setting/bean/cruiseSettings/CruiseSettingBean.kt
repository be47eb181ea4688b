package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import java.io.Serializable

open class CruiseSettingBean : Serializable {
    var cruise_switch: Int = 0
    var cruise_model: Int = 0
    var week: Int = 0
    var start_time: Int = 0
    var stop_time: Int = 0
    var cruise_interval_second: Int = 0
    var stop_interval_second: Int = 0
    var mot_index: Int = 0
    var coordinateID: Int = 0
    var name: String = ""
}
