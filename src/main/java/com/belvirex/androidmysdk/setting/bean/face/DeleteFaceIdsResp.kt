package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class DeleteFaceIdsResp : PublicMqttRespBean() {
    var face_id: String = ""
}
