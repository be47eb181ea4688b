package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SecurityEnhancedSwitchResp : PublicMqttRespBean() {
    var security_enhanced_switch: Int = 0
}
