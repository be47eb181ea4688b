package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/** Sets the cruise plans of both motors at once (cmd 66551), one plan each, as the reply lists them. */
class CruiseSettingsMultiReq(
    var cruise_setting: List<CruiseSettingBean>
) : PublicMqttBean() {
}
