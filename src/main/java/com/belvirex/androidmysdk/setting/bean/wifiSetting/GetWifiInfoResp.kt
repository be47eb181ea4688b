package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetWifiInfoResp : PublicMqttRespBean() {
    var wifirssi: Int = 0
    var packet_loss_rate: Int = 0
    var net_delay: Int = 0
}
