/*
 * Request bean pairing a required node String with an Int store mode.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetSambaStorePathReq(
    var node: String,
    var storeMode: Int
) : PublicMqttBean() {
}
