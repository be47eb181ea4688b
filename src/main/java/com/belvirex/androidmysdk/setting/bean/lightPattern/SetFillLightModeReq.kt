/*
 * Request that carries the fill-light mode and an optional ScheduleBean plan, both passed in
 * through the constructor.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetFillLightModeReq(
    var mode: Int,
    var scheduleBean: ScheduleBean?
) : PublicMqttBean() {
}
