package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetStrobeLightSwitchResp : PublicMqttRespBean() {
    var alarm_light_switch: Int = 0
}
