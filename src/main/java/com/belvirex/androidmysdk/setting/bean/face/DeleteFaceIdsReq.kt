/*
 * Request listing faceIds to delete; size is typed Any? and may be null.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class DeleteFaceIdsReq(
    var faceIds: List<Int>,
    var size: Any?
) : PublicMqttBean() {
}
