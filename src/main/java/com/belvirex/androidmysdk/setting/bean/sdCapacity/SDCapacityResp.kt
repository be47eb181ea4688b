package com.belvirex.androidmysdk.setting.bean.sdCapacity

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SDCapacityResp : PublicMqttRespBean() {
    var sdcard_total: Int = 0
    var sdcard_free: Int = 0
    var setSdcard_status: Int = 0
    var setSdcard_excepreason: Int = 0
}
