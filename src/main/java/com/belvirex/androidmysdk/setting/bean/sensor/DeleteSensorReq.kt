/*
 * Request bean holding a required, read-only Kotlin List of Sensor433Bean entries.
 */
package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class DeleteSensorReq(
    var deleteSensorList: List<Sensor433Bean>
) : PublicMqttBean() {
}
