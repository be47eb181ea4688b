package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class ServerPushResp : PublicMqttRespBean() {
    var from_type: String = ""
    var push_mes: Int = 0
    var from_id: String = ""
}
