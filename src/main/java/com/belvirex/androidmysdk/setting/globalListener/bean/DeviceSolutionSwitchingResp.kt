package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class DeviceSolutionSwitchingResp : PublicMqttRespBean() {
    var new_type: Int = 0
    var old_type: Int = 0
}
