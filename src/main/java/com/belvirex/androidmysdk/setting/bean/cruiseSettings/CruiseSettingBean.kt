package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import java.io.Serializable

/**
 * A pan/tilt cruise plan: on/off, model, the week days and daily period it runs in, how long it
 * moves and stops (seconds, as the device sends them) and which motor (mot_index 0 or 1) it drives.
 */
data class CruiseSettingBean @JvmOverloads constructor(
    var cruise_switch: Int = 0,
    var cruise_model: Int = 0,
    var week: MutableList<Int>? = null,
    var start_time: String? = null,
    var stop_time: String? = null,
    var cruise_interval_second: String? = null,
    var stop_interval_second: String? = null,
    var mot_index: Int = 0
) : Serializable
