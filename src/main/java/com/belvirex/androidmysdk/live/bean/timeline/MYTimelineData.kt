package com.belvirex.androidmysdk.live.bean.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

/**
 * One device's SD-card timeline of one day: the recordings, the detected events per event type,
 * the day's zero time (ms) the recording times count from, a version that grows with each
 * snapshot, when it was cached and whether every query of the day has answered.
 */
data class MYTimelineData(
    val deviceId: String = "",
    val date: String = "",
    val searchDataZeroTime: Long = 0L,
    val playbackBeanList: ArrayList<PlaybackBean> = arrayListOf(),
    val detectEventsMap: HashMap<Int, ArrayList<AlarmRecordTimeBean>> = hashMapOf(),
    val version: Long = 0L,
    val cacheTime: Long = 0L,
    val complete: Boolean = false
) {
    /**
     * A copy that shares no list or map with this one, so the copy can be changed on its own.
     */
    fun copySnapshot(): MYTimelineData {
        val detect = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        detectEventsMap.forEach { (type, list) -> detect[type] = ArrayList(list) }
        return copy(playbackBeanList = ArrayList(playbackBeanList), detectEventsMap = detect)
    }
}

