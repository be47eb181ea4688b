package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetCustomVoiceResp : PublicMqttRespBean() {
}
