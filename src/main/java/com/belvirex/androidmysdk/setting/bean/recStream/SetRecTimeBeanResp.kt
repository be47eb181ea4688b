package com.belvirex.androidmysdk.setting.bean.recStream

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetRecTimeBeanResp : PublicMqttRespBean() {
    var record_type: Int = 0
    var record_schedule: Int = 0
}
