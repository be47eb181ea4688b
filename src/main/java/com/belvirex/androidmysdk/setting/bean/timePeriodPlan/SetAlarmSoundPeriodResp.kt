package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetAlarmSoundPeriodResp : PublicMqttRespBean() {
    var sound_alarm_schedule: Int = 0
}
