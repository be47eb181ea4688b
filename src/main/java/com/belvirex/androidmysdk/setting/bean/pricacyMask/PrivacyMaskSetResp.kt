package com.belvirex.androidmysdk.setting.bean.pricacyMask

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class PrivacyMaskSetResp : PublicMqttRespBean() {
    var ptz_hide_mode: Int = 0
    var ptz_hide_schedule: Int = 0
    var from_id: String = ""
}
