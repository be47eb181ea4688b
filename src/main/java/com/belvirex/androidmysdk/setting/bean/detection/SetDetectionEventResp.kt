package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetDetectionEventResp : PublicMqttRespBean() {
}
