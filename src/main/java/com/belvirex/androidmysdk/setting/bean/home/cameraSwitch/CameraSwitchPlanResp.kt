package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class CameraSwitchPlanResp : PublicMqttRespBean() {
}
