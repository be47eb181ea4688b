package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * MQTT request whose single argument is a string (for example the time zone name).
 */
open class PublicMqttBean2 {
    var cmd: Int = 0
    var value: String? = null
}
