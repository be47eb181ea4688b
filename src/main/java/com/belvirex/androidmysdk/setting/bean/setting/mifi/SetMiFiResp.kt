package com.belvirex.androidmysdk.setting.bean.setting.mifi

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetMiFiResp : PublicMqttRespBean() {
}
