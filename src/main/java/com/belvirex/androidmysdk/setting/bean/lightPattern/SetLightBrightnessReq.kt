package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * The light's brightness and cycle; value is the base request's value field.
 */
class SetLightBrightnessReq(
    var brightness: Int,
    value: Int,
    var cycle: Int
) : PublicMqttBean() {
    init {
        this.value = value
    }
}
