/*
 * Reply type that adds no fields to the base MQTT reply and is open for subclassing.
 */
package com.belvirex.androidmysdk.setting.bean.gbt

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GbtDataResult : PublicMqttRespBean() {
}
