package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class VideoCallStateToStopIntercomResp : PublicMqttRespBean() {
    var device_id: String = ""
    var call_status: String = ""
}
