package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class DeleteLockUserPwdIdResp : PublicMqttRespBean() {
    var buz_type: Int = 0
}
