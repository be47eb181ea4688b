package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetStrobeLightModeResp : PublicMqttRespBean() {
    var alarm_light_mode: Int = 0
}
