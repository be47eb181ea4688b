package com.belvirex.androidmysdk.setting.bean.live.web

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetWebLivePasswordResp : PublicMqttRespBean() {
}
