/*
 * Request bean carrying a share name and a node, both required non-null Strings.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SearchSambaServiceReq(
    var sambaName: String,
    var node: String
) : PublicMqttBean() {
}
