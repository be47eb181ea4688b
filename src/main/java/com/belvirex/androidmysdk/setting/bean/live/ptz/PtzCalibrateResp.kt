package com.belvirex.androidmysdk.setting.bean.live.ptz

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class PtzCalibrateResp : PublicMqttRespBean() {
    var ptz_is_calibrate: Int = 0
    var from_id: String = ""
}
