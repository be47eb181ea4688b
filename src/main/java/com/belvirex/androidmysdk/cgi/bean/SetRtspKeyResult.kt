package com.belvirex.androidmysdk.cgi.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetRtspKeyResult : PublicMqttRespBean() {
    var key: String = ""
}
