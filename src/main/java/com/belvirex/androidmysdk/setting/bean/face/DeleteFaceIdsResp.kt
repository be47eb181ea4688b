package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class DeleteFaceIdsResp : PublicMqttRespBean() {
    /** The face numbers the device deleted. */
    var face_id: List<Int> = emptyList()
}
