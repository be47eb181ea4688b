package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean

/**
 * The stored (JSON) form of one cached timeline day.
 */
internal data class TimelineCacheRecord(
    val deviceId: String = "",
    val date: String = "",
    val searchDataZeroTime: Long = 0L,
    val playbackBeanList: ArrayList<PlaybackBean> = arrayListOf(),
    val detectEvents: ArrayList<DetectEventEntry> = arrayListOf(),
    val version: Long = 0L,
    val cacheTime: Long = 0L,
    val complete: Boolean = false
)
