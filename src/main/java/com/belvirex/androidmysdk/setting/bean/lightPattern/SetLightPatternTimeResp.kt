/*
 * Reply type that declares no fields beyond the base reply and is open for subclassing.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLightPatternTimeResp : PublicMqttRespBean() {
}
