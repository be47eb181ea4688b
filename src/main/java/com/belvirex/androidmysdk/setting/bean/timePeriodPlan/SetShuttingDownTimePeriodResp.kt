package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetShuttingDownTimePeriodResp : PublicMqttRespBean() {
    var video_on_off_schedule: Int = 0
}
