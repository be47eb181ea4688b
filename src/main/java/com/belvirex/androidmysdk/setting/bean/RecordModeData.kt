package com.belvirex.androidmysdk.setting.bean

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import java.io.Serializable

/** A device's SD-card record mode as read over P2P: the type, its schedule and the raw reply bytes. */
open class RecordModeData(
    var recordType: Int,
    var recordScheduleBean: CommonScheduleBean
) : Serializable {
    var rawByteData: ByteArray? = null
}
