package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * MQTT reply that carries one int value besides the status.
 */
open class CommonPublicMqttRespBean : PublicMqttRespBean() {
    var value: Int = 0
}
