package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import java.io.Serializable

open class LightScheduleBean : Serializable {
    var start_time: Int = 0
    var stop_time: Int = 0
    var week: Int = 0
}
