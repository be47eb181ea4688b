package com.belvirex.androidmysdk.setting.bean.messagePush

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMqttMessagePushTypeBean : PublicMqttBean() {
    var push_alarm_type: Int? = null
}
