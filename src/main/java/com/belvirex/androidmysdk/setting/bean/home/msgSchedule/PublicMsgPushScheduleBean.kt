package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class PublicMsgPushScheduleBean : PublicMqttBean() {
    var msgpush_enable: Int? = null
    var newmsg_push_schedule: ScheduleBean? = null
}
