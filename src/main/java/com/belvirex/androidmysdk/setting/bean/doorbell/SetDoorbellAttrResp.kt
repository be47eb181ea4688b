package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetDoorbellAttrResp : PublicMqttRespBean() {
    var ringtone_type: Int = 0
    var ringtone_volume: Int = 0
}
