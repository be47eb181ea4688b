package com.belvirex.androidmysdk.setting.bean.preset.move

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class MovePresetReq : PublicMqttBean() {
}
