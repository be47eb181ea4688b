package com.belvirex.androidmysdk.setting.bean.preset.modify

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class ModifyPresetReq : PublicMqttBean() {
    var mot_index: Int? = null
    var coordinateID: Int? = null
    var name: String? = null
}
