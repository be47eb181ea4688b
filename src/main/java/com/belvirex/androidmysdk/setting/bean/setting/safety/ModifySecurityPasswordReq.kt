package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class ModifySecurityPasswordReq : PublicMqttBean() {
}
