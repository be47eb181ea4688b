/*
 * Request bean carrying a share name, which the constructor requires as a non-null String.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class DeleteSambaServiceReq(
    var sambaName: String
) : PublicMqttBean() {
}
