package com.belvirex.androidmysdk.setting.bean.pricacyMask

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class PrivacyMaskGetResp : PublicMqttRespBean() {
}
