package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class DeletePresetMultiReq : PublicMqttBean() {
    var mot_index: Int? = null
    var ptz_coordinate: List<PtzCoordinateBean>? = null
}
