package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMqttAlarmSoundBean : PublicMqttBean() {
    var alarm_volume: Int? = null
    var listening_test: Int? = null
}
