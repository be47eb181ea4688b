/*
 * Request bean carrying one extend_time int as an MQTT message.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class KeepAliveLockDoorReq(
    var extend_time: Int
) : PublicMqttBean() {
}
