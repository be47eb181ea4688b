package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetAlarmSoundResp : PublicMqttRespBean() {
    var listening_test: Int = 0
    var alarm_volume: Int = 0
}
