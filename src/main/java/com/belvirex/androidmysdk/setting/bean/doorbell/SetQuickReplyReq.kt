/*
 * Request bean carrying a single state int as an MQTT message.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetQuickReplyReq(
    var state: Int
) : PublicMqttBean() {
}
