package com.belvirex.androidmysdk.setting.bean.lightPattern

import java.io.Serializable

open class PublicMqttLightPatternTimeBean : Serializable {
    var cmd: Int = 0
    var light_schedule: Int = 0
}
