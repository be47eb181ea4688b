/*
 * Request bean holding a share name, a user name and a password; all three are required non-null
 * Strings.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class ModifySambaServiceReq(
    var sambaName: String,
    var sambaUserName: String,
    var sambaUserPasswd: String
) : PublicMqttBean() {
}
