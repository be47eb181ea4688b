/*
 * Request carrying the recording switch value and its schedule; both properties are non-null
 * Kotlin types, so JSON written with MqttJsonCodec always holds both keys.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetVideoPlanTimePeriodReq(
    var switchValue: Int,
    var scheduleBean: ScheduleBean
) : PublicMqttBean() {
}
