package com.belvirex.androidmysdk.live.bean.mqtt

import java.io.Serializable

/**
 * Base of every MQTT reply from a device: cmd echoes the request, status is the device's result
 * code (0 is success).
 */
open class PublicMqttRespBean : Serializable {
    var cmd: Int = 0
    var status: Int = 0
}
