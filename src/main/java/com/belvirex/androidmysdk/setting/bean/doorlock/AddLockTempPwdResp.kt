package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class AddLockTempPwdResp : PublicMqttRespBean() {
    var pwd_schedule: String = ""
    var passwd: String = ""
    var pwd_type: Int = 0
    var buz_sn: String = ""
}
