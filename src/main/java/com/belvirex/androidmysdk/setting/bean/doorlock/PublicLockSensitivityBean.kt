package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicLockSensitivityBean : PublicMqttBean() {
    var detect_sensitivity: Int? = null
    var detect_duration: Int? = null
}
