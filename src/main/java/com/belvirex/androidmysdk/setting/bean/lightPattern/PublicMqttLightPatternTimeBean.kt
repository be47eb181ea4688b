package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMqttLightPatternTimeBean : PublicMqttBean() {
    var light_schedule: LightScheduleBean? = null
}
