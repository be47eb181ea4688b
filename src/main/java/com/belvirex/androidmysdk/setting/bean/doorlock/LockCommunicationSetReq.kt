/*
 * Request bean carrying one channel int as an MQTT message.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class LockCommunicationSetReq(
    var channel: Int
) : PublicMqttBean() {
}
