package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicSetPowerModeBean : PublicMqttBean() {
    var power_saving_mode: Int? = null
    var aov_param: AovParamBean? = null
    var super_save_param: SuperSaveParamBean? = null
    var live_save_param: LiveSaveParamBean? = null
}
