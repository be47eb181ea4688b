package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class SetCustomVoiceReq : PublicMqttBean() {
    var voice_id: Int? = null
    var url: String? = null
    var action: String? = null
}
