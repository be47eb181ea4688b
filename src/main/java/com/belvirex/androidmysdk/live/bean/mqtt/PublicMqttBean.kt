package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * Base of every MQTT request sent to a device: cmd selects the operation, value carries a single
 * int argument when the operation takes one. Gson leaves a null value out of the JSON.
 */
open class PublicMqttBean {
    var cmd: Int = 0
    var value: Int? = null
}
