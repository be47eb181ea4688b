/*
 * Request bean holding a single required Int switch value.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetStrobeLightSwitchReq(
    var switchValue: Int
) : PublicMqttBean() {
}
