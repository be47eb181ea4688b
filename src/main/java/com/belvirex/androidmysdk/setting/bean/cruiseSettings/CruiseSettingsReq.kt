/*
 * Request bean carrying a nullable CruiseSettingBean as an MQTT message.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class CruiseSettingsReq(
    var cruiseSettingBean: CruiseSettingBean?
) : PublicMqttBean() {
}
