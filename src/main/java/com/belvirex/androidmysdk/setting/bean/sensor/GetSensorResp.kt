package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/** The device's paired 433 MHz sensors. */
open class GetSensorResp : PublicMqttRespBean() {
    var sensor_list: List<Sensor433Bean>? = null
}
