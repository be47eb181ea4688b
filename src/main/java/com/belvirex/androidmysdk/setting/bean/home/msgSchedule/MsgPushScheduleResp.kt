package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class MsgPushScheduleResp : PublicMqttRespBean() {
    var newmsg_push_schedule: String = ""
}
