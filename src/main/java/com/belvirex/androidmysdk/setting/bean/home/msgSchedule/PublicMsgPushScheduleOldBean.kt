package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMsgPushScheduleOldBean : PublicMqttBean() {
    var msgpush_enable: Int? = null
    var msg_push_schedule: CommonScheduleBean? = null
}
