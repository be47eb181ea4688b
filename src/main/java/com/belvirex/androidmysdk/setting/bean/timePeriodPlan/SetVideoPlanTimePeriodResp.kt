package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetVideoPlanTimePeriodResp : PublicMqttRespBean() {
    var newrecord_schedule: Int = 0
}
