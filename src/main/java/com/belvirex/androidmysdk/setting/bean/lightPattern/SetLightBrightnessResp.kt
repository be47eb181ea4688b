package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLightBrightnessResp : PublicMqttRespBean() {
    var lighting_mode: Int = 0
    var lighting_level: Int = 0
    var lighting_configs: MutableList<Any> = mutableListOf()
}
