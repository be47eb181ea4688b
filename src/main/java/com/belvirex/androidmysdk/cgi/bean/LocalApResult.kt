package com.belvirex.androidmysdk.cgi.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class LocalApResult : PublicMqttRespBean() {
    var rtspAuth: Int = 0
    var isSupportQueryFeatures: Boolean = false
    var device_id: String = ""
}
