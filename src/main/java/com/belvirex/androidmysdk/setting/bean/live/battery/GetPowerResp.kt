package com.belvirex.androidmysdk.setting.bean.live.battery

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetPowerResp : PublicMqttRespBean() {
    var chargingStatus: Int = 0
    var capacity: Int = 0
}
