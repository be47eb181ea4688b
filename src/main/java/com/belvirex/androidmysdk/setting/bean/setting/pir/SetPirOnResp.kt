package com.belvirex.androidmysdk.setting.bean.setting.pir

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetPirOnResp : PublicMqttRespBean() {
}
