package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class CruiseSettingsMultiReq(
    var arrayListOfcruiseSettingBean: Any?,
    var cruiseSettingBeanExt: Any?
) : PublicMqttBean() {
}
