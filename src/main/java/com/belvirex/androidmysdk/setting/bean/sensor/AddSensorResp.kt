/*
 * Open reply type with no members of its own, only the fields it inherits.
 */
package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class AddSensorResp : PublicMqttRespBean() {
}
