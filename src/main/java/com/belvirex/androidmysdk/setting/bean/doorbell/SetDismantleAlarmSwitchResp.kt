package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetDismantleAlarmSwitchResp : PublicMqttRespBean() {
    var tamper_alarm_switch: Int = 0
}
