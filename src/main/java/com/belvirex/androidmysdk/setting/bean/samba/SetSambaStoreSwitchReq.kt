/*
 * Request bean holding a single Int store switch, passed to the constructor.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetSambaStoreSwitchReq(
    var storeSwitch: Int
) : PublicMqttBean() {
}
