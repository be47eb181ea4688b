package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetWifiResp : PublicMqttRespBean() {
}
