package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetFlashPlanTimePeriodResp : PublicMqttRespBean() {
    var alarm_light_schedule: Int = 0
}
