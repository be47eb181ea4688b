package com.belvirex.androidmysdk.setting.bean.preset.modify

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class ModifyPresetReq : PublicMqttBean() {
}
