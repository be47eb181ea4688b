package com.belvirex.androidmysdk.live.bean.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

/**
 * What changed between the timeline the UI shows and a fresh one: recordings to append, or the
 * full recording list to replace it with (null when not needed), and per event type the events
 * to append or the full list to replace them with.
 */
data class MYTimelineDelta(
    val appendPlaybackBeans: List<PlaybackBean> = emptyList(),
    val syncPlaybackBeans: ArrayList<PlaybackBean>? = null,
    val appendDetectEvents: HashMap<Int, ArrayList<AlarmRecordTimeBean>> = hashMapOf(),
    val replaceDetectEvents: HashMap<Int, ArrayList<AlarmRecordTimeBean>> = hashMapOf()
) {
    val hasChanges: Boolean
        get() = appendPlaybackBeans.isNotEmpty() || syncPlaybackBeans != null ||
            appendDetectEvents.isNotEmpty() || replaceDetectEvents.isNotEmpty()
}
