package com.belvirex.androidmysdk.setting.bean.preset.get

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetCoordinateMultiResp : PublicMqttRespBean() {
}
