package com.belvirex.androidmysdk.setting.bean.messagePush

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetMessagePushTypeResp : PublicMqttRespBean() {
    var push_alarm_type: Int = 0
}
