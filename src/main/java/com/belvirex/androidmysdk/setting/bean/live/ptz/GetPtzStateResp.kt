package com.belvirex.androidmysdk.setting.bean.live.ptz

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetPtzStateResp : PublicMqttRespBean() {
    var direct: Int = 0
    var x_max_steps: Int = 0
    var y_max_steps: Int = 0
    var x_cur_step: Int = 0
    var y_cur_step: Int = 0
}
