package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLightTimePeriodResp : PublicMqttRespBean() {
    var newflood_light_schedule: Int = 0
}
