package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetPowerModeResp : PublicMqttRespBean() {
    var power_saving_mode: Int = 0
}
