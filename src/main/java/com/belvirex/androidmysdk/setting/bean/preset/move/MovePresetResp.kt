package com.belvirex.androidmysdk.setting.bean.preset.move

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class MovePresetResp : PublicMqttRespBean() {
    var value: Int = 0
}
