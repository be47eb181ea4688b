package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicSetPowerModeBean : PublicMqttBean() {
    var power_saving_mode: Int? = null
    var aovParam: AovParamBean? = null
    var superSaveParam: SuperSaveParamBean? = null
    var liveSaveParam: LiveSaveParamBean? = null
}
