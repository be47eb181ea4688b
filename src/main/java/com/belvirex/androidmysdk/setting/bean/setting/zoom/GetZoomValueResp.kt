package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetZoomValueResp : PublicMqttRespBean() {
    var zoom_value: Int = 0
    var from_id: String = ""
}
