package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class ReportVideoCallStateReq : PublicMqttBean() {
}
