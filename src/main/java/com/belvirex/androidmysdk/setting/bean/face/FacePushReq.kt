/*
 * Request with an overall pushEnable value and per-face PushFace entries.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class FacePushReq(
    var pushEnable: Int,
    var faceIds: List<PushFace>
) : PublicMqttBean() {
}
