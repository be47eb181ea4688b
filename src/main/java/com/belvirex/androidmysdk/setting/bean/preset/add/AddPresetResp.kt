/*
 * Mutable preset fields coordinateID, name, focalPoint and mot_index, layered on
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.add

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class AddPresetResp(
    var coordinateID: Int,
    var name: String,
    var focalPoint: String,
    var mot_index: Int
) : PublicMqttRespBean()
