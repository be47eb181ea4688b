package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class DeletePresetReq : PublicMqttBean() {
    var ptz_coordinate: Int = 0
}
