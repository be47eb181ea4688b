/*
 * Pairs an event type code with the alarm record time entries that belong to it.
 */
package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

internal data class DetectEventEntry(
    val eventType: Int = 0,
    val events: ArrayList<AlarmRecordTimeBean> = arrayListOf()
)
