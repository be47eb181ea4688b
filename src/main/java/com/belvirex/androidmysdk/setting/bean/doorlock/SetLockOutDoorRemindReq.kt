package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class SetLockOutDoorRemindReq : PublicMqttBean() {
    var dl_reminder_for_goout: Int? = null
    var url: String? = null
    var action: String? = null
    var dl_voice_id: Int? = null
}
