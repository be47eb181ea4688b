package com.belvirex.androidmysdk.setting.bean.preset.add

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class AddPresetReq : PublicMqttBean() {
    var name: String? = null
    var mot_index: Int? = null
}
