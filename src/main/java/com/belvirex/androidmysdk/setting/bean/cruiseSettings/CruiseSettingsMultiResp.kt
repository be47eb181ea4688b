package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class CruiseSettingsMultiResp : PublicMqttRespBean() {
}
