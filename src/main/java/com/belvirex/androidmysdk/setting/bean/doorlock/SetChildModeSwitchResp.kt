package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetChildModeSwitchResp : PublicMqttRespBean() {
    var child_lock_status: Int = 0
}
