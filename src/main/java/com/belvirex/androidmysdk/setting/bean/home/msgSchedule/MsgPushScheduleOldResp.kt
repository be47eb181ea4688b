package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class MsgPushScheduleOldResp : PublicMqttRespBean() {
}
