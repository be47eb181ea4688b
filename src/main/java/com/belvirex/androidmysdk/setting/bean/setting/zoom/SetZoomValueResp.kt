package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetZoomValueResp : PublicMqttRespBean() {
}
