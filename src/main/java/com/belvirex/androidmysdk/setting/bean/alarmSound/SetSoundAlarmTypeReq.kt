/*
 * MQTT request that asks the device to set its sound alarm type to state.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetSoundAlarmTypeReq(
    var state: Int
) : PublicMqttBean() {
}
