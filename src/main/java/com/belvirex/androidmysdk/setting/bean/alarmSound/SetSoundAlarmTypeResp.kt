package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetSoundAlarmTypeResp : PublicMqttRespBean() {
    var sound_alarm_type: Int = 0
}
