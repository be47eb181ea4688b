package com.belvirex.androidmysdk.setting.bean.preset.move

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class MovePresetReq : PublicMqttBean() {
    var mot_index: Int? = null
    var coordinateID: Int? = null
}
