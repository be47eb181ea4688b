/*
 * Serves TimelineSessionHelper the playback activity's date, device, event filter and list mode,
 * and writes the helper's results back to the activity. Each getter reads the activity field at
 * call time, so no value is snapshotted. onPlaybackListReady runs once a playback list loads, and
 * it either drives a pending memory seek or updates the no-event-video state.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean
import com.belvirex.qiaoanzhilian.ali.original.GetEventType
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode
import com.belvirex.qiaoanzhilian.ui.activity.helper.TimelineSessionHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus
import com.belvirex.utils.date.DateUtil
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * TimelineSessionHelper.TimelineHost。
 */
internal class CameraSdCardPlaybackTimelineHost(
    private val activity: CameraSdCardPlaybackActivity,
) : TimelineSessionHelper.TimelineHost {

    override fun currentDate(): String = activity.mDate

    override fun deviceId(): String = activity.mDevUID ?: ""

    override fun newDeviceInfo(): NewDeviceInfo? = activity.mDeviceInfo

    override fun myDeviceInfo(): MYDeviceInfo? = activity.myDeviceInfo

    override fun eventTypeList(): List<RingTypeBean> =
        activity.binding.eventFilteringPanel.getEventTypeList()

    override fun selectedEventType(): Int = activity.curSelectedEventType

    override fun eventListMode(): EventListMode = activity.eventListMode

    override fun isActivityExit(): Boolean = activity.isExit()

    override fun isMemorySeekPending(): Boolean = activity.mMemorySeek

    /**
     * Timeline loading is enabled by any one of these: local monitoring, the user's own device, or
     * a shared device that is allowed to play back.
     */
    override fun canLoadTimeline(): Boolean =
        activity.isLocalMonitor ||
            activity.mDeviceInfo?.selfDevice() == true ||
            activity.sharedDeviceCanPlaybackVideo

    override fun skipCacheForMemorySeek(): Boolean = false

    /**
     * Resets the selection to all events, both in the activity field and on the time axis, so the
     * two agree.
     */
    override fun syncAllEventsAfterCacheApplied() {
        activity.curSelectedEventType = GetEventType.allEventsCode
        activity.binding.rlTimeAxis.setCurSelectedEventType(activity.curSelectedEventType)
    }

    override fun onFallbackDateApplied(date: String?) {
        // A null date counts as today, so the not-today flag becomes false.
        activity.notTodayLiveData.value = date != null && !DateUtil.isToday(date)
    }

    override fun onPlaybackListReady(hasData: Boolean) {
        activity.binding.hasData = hasData
        // A pending memory seek takes over and skips the no-event logic. With data, its runnable
        // is re-posted 600 ms later and replaces any earlier post. Without data, or after exit,
        // the seek flag is cleared.
        if (activity.mMemorySeek) {
            if (hasData && !activity.isExit()) {
                activity.localHandler.removeCallbacks(activity.memorySeekStartRunnable)
                activity.localHandler.postDelayed(activity.memorySeekStartRunnable, 600)
            } else {
                activity.localHandler.removeCallbacks(activity.memorySeekStartRunnable)
                activity.mMemorySeek = false
                activity.setMemorySeek(false)
            }
            return
        }
        if (hasData) {
            activity.firstLoadCardData = false
            if (activity.mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                if (activity.binding.rlTimeAxis.shouldPreserveCursorOnRefresh()) {
                    return
                }
                val beanList = activity.binding.rlTimeAxis.getPlaybackBeanList()
                if (beanList.isNotEmpty()) {
                    // Once the cursor reaches the latest clip end, nothing is left to play. For
                    // example, a cursor of 5000 against a maximum endTime of 4800 sets no event
                    // video.
                    val currentCursorTimestamp =
                        activity.binding.rlTimeAxis.resolveLatestPlaybackCursor(beanList)
                    val lastVideoPlayCompletionTime = beanList.maxOf { it.endTime }
                    activity.setNoEventVideo(currentCursorTimestamp >= lastVideoPlayCompletionTime)
                }
            }
        } else {
            activity.setNoEventVideo(true)
        }
    }
}
