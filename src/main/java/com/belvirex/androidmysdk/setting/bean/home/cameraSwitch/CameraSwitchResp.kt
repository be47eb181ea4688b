package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class CameraSwitchResp : PublicMqttRespBean() {
    var from_id: String = ""
    var value: Int = 0
}
