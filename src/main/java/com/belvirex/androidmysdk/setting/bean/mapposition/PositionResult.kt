package com.belvirex.androidmysdk.setting.bean.mapposition

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class PositionResult : PublicMqttRespBean() {
}
