package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class QueryVideoCallStateResp : PublicMqttRespBean() {
}
