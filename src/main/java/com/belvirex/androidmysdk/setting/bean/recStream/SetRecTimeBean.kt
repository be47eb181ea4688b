/*
 * Serializable holder for a recording plan, a type and a cmd; the ints start at 0 and the plan
 * starts at null.
 */
package com.belvirex.androidmysdk.setting.bean.recStream

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import java.io.Serializable

open class SetRecTimeBean : Serializable {
    var record_schedule: CommonScheduleBean? = null
    var record_type: Int = 0
    var cmd: Int = 0
}
