package com.belvirex.androidmysdk.setting.bean.sensor

import java.io.Serializable

/** A 433 MHz sensor paired with the device (door contact, PIR, smoke...), as the device lists it. */
open class Sensor433Bean : Serializable {
    var sensor_id: String? = null
    var sensor_type: Int = 0
    var sensor_name: String? = null
}
