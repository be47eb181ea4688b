package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetQuickReplyResp : PublicMqttRespBean() {
}
