package com.belvirex.androidmysdk.setting.bean.updateFirmware

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMqttUpdateFirmwareBean : PublicMqttBean() {
    var version: String? = null
    var url_path: String? = null
    var md5: String? = null
    var sha256: String? = null
    var subVersion: SubVersion? = null
}
