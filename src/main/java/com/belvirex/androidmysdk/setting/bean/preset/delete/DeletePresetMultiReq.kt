package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class DeletePresetMultiReq : PublicMqttBean() {
    var motIndex: Int = 0
    var ptz_coordinate: Int = 0
}
