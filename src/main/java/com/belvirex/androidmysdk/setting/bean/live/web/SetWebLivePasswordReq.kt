/*
 * Request whose constructor requires a non-null password string.
 */
package com.belvirex.androidmysdk.setting.bean.live.web

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetWebLivePasswordReq(
    var password: String
) : PublicMqttBean() {
}
