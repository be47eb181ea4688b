package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMqttSetWifiBean : PublicMqttBean() {
    var enctype: Int? = null
    var ssid: String? = null
    var password: String? = null
}
