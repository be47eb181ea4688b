package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

import java.io.Serializable

/**
 * A weekly plan: week names the days it runs on, week1..week7 hold each day's periods
 * (Monday..Sunday) as "HH:mm-HH:mm" strings.
 */
open class ScheduleBean : Serializable {
    var week: String? = null
    var week1: MutableList<String>? = null
    var week2: MutableList<String>? = null
    var week3: MutableList<String>? = null
    var week4: MutableList<String>? = null
    var week5: MutableList<String>? = null
    var week6: MutableList<String>? = null
    var week7: MutableList<String>? = null
}
