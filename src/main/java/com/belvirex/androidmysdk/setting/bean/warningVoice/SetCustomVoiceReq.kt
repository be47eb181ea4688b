package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class SetCustomVoiceReq : PublicMqttBean() {
    var voice_id: String = ""
    var url: String = ""
    var action: String = ""
}
