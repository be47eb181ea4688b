package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLockNightModelResp : PublicMqttRespBean() {
    var night_vision_mode: Int = 0
    var night_vision_strategy: Int = 0
}
