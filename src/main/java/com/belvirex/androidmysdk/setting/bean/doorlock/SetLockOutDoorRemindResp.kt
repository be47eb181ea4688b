package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLockOutDoorRemindResp : PublicMqttRespBean() {
    var dl_reminder_for_goout: Int = 0
    var dl_voice_id: String = ""
}
