package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class DeleteCoordinateMultiResp : PublicMqttRespBean() {
}
