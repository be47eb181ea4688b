package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetFillLightModeResp : PublicMqttRespBean() {
    var filllight_time: Int = 0
}
