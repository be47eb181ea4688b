package com.belvirex.androidmysdk.setting.bean.timeZone

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class TimeZoneResp : PublicMqttRespBean() {
    var value: Int = 0
}
