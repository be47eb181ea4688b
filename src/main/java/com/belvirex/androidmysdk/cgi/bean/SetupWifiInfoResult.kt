package com.belvirex.androidmysdk.cgi.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetupWifiInfoResult : PublicMqttRespBean() {
    var incorrectPasswordAudio: Int = 0
    var blemac: String = ""
    var blename: String = ""
}
