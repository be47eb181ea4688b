package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/** The device's answer to a detection setting: the sensitivity and area mask now in force. */
open class SetDetectionEventResp : PublicMqttRespBean() {
    var sensitive: Int = 0
    var areamask: Int = 0
}
