package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class CameraNetChangeResp : PublicMqttRespBean() {
}
