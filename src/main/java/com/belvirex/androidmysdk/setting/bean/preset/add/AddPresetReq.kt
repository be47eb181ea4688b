package com.belvirex.androidmysdk.setting.bean.preset.add

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class AddPresetReq : PublicMqttBean() {
    var name: String = ""
    var mot_index: Int = 0
}
