package com.belvirex.androidmysdk.setting.bean.preset

import java.io.Serializable

open class PtzCoordinateBean : Serializable {
    var preset_position: Int = 0
    var coordinateID: Int = 0
    var name: String = ""
}
