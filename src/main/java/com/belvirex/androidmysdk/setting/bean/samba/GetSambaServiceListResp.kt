package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetSambaServiceListResp : PublicMqttRespBean() {
    var samba_list: Int = 0
}
