package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class ModifySecurityPasswordResp : PublicMqttRespBean() {
    var security_password: String = ""
}
