/*
 * Request bean holding a single required Int mode.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetStrobeLightModeReq(
    var mode: Int
) : PublicMqttBean() {
}
