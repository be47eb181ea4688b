package com.belvirex.androidmysdk.setting.bean.live.relay

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetRelayResp : PublicMqttRespBean() {
    var value: Int = 0
}
