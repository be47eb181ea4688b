/*
 * Drives a device's per-date timeline. Cached timeline data from the live service is pushed to the
 * control panel first, and then the service is asked to refresh it, with every listener callback
 * feeding the panel. The host supplies the device, date, device info and memory-seek state, and is
 * told about playback readiness and the date whose cache is shown. fallbackDate records that date:
 * it stops the same cache from being applied twice and tells the refresh whether a matching
 * fallback is already displayed. onPageCreate binds the cache-invalidation listener and
 * onPageDestroy unbinds it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import com.belvirex.androidmysdk.live.iface.LiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode
import com.belvirex.qiaoanzhilian.ui.player.widgets.panel.TimeLineControlPanel
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * 时间轴会话：SDK 加载/缓存/清理与面板喂数。
 */
class TimelineSessionHelper(
    private val panel: TimeLineControlPanel,
    private val host: TimelineHost,
    private val liveService: LiveServiceInterface = LiveServiceFactory.getLiveService()
) {

    interface TimelineHost {
        fun isActivityExit(): Boolean
        fun deviceId(): String
        fun currentDate(): String
        fun canLoadTimeline(): Boolean
        fun skipCacheForMemorySeek(): Boolean
        fun isMemorySeekPending(): Boolean
        fun myDeviceInfo(): MYDeviceInfo?
        fun newDeviceInfo(): NewDeviceInfo?
        fun eventTypeList(): List<RingTypeBean>
        fun selectedEventType(): Int
        fun eventListMode(): EventListMode
        fun onPlaybackListReady(hasRecording: Boolean)
        fun onFallbackDateApplied(date: String?)
        fun syncAllEventsAfterCacheApplied()
    }

    private val tag = "TimelineSessionHelper"

    /**
     * Date whose cached snapshot was last pushed to the panel, or null when none is. It is cleared
     * on date switch, detect clearing, SD error, cache invalidation and an empty cache.
     */
    private var fallbackDate: String? = null

    /**
     * When a memory seek was restored, only the listener is bound and no cached data is pushed to
     * the panel.
     */
    fun onPageCreate(isMemorySeekRestored: Boolean = false) {
        bindCacheInvalidationListener()
        if (!isMemorySeekRestored) {
            applyCacheFallback()
        }
    }

    fun onPageDestroy() {
        liveService.setTimelineCacheInvalidatedListener(null)
    }

    fun refreshDeviceInfoOnPanel() {
        val newInfo = host.newDeviceInfo() ?: return
        panel.initWithDevice(newInfo, host.myDeviceInfo(), host.eventTypeList())
    }

    fun warmUpTimelineFromCache() {
        applyCacheFallback()
    }

    fun createPlaybackListCallback(): (Boolean) -> Unit = { hasRecording ->
        host.onPlaybackListReady(hasRecording)
    }

    /**
     * Clearing fallbackDate first means the next refresh for the new date never reports a matching
     * fallback. Cancelling stops callbacks from the previous load.
     */
    fun prepareDateSwitch(date: String) {
        fallbackDate = null
        liveService.cancelTimelineLoad(host.deviceId())
        panel.resetTimelineForDateSwitch(date)
    }

    fun clearDetectColors() {
        LogUtils.d(tag, "clearDetectColors")
        fallbackDate = null
        panel.clearDetectEventColor()
        panel.clearAllDetectionEvent()
    }

    /**
     * Nothing happens unless the host allows loading. Cache handling depends on the flags, and the
     * SDK refresh always runs afterwards.
     */
    fun loadTimeline(date: String, forceRefresh: Boolean = false) {
        if (!host.canLoadTimeline()) {
            return
        }
        var shouldForceRefresh = forceRefresh
        LogUtils.i(
            tag,
            "loadTimeline date=$date forceRefresh=$shouldForceRefresh memorySeek=${host.isMemorySeekPending()}"
        )
        // If a memory seek skips the cache, nothing cached is read. With forceRefresh=true and no
        // seek skip, detect colors are cleared and the refresh is forced. Otherwise the cache is
        // applied, and it may still upgrade the refresh to forced.
        if (host.skipCacheForMemorySeek() || shouldForceRefresh) {
            if (shouldForceRefresh && !host.skipCacheForMemorySeek()) {
                clearDetectColors()
            }
        } else {
            val cachedData = liveService.getCachedTimelineData(host.deviceId(), date)
            // An incomplete cache with missing detect data turns this into a forced refresh. The
            // cache is still shown below, so the panel is not blank while the refresh runs.
            if (cachedData != null && shouldForceIncompleteDetectBackfill(cachedData)) {
                shouldForceRefresh = true
                LogUtils.i(
                    tag,
                    "incomplete dirty-detect backfill date=$date detectTypes=${cachedData.detectEventsMap.size}"
                )
            }
            applyCacheIfAvailable(date)
        }
        refreshSdkTimeline(date, shouldForceRefresh)
    }

    /**
     * Returns true only for incomplete data that has playback and whose detect data looks
     * unfilled. Example: supported codes {1,2} and map {1:[a],2:[]} gives true, while map {1:[a]}
     * gives false because code 2 is absent.
     */
    private fun shouldForceIncompleteDetectBackfill(data: MYTimelineData): Boolean {
        if (data.complete) return false
        if (data.playbackBeanList.isEmpty()) return false
        // An empty map also counts here, since all() on no values is true.
        if (data.detectEventsMap.values.all { it.isEmpty() }) return true
        val newInfo = host.newDeviceInfo() ?: return false
        val supported = EventTypeListHelper.supportedEventTypeCodes(newInfo)
        if (supported.isEmpty()) return false
        val hasAllCodes = supported.all { data.detectEventsMap.containsKey(it) }
        if (!hasAllCodes) return false
        return supported.any { data.detectEventsMap[it].isNullOrEmpty() }
    }

    /**
     * The load is cancelled before the cache is cleared, so no in-flight result refills it. The
     * panel and host then fall back to an empty timeline for the current date.
     */
    fun clearTimelineOnSdError() {
        LogUtils.i(tag, "clearTimelineOnSdError deviceId=${host.deviceId()}")
        fallbackDate = null
        cancelLoad()
        liveService.clearTimelineCache(host.deviceId())
        panel.resetTimelineForDateSwitch(host.currentDate())
        host.onFallbackDateApplied(null)
        host.onPlaybackListReady(false)
    }

    fun cancelLoad() {
        liveService.cancelTimelineLoad(host.deviceId())
    }

    fun refreshFilterUi() {
        panel.timeAxisFiltering(host.selectedEventType(), host.eventListMode())
    }

    private fun bindCacheInvalidationListener() {
        // Only invalidations for this host's device are acted on, and only while the activity has
        // not exited.
        liveService.setTimelineCacheInvalidatedListener { deviceId ->
            if (deviceId == host.deviceId() && !host.isActivityExit()) {
                onTimelineCacheInvalidated()
            }
        }
    }

    private fun onTimelineCacheInvalidated() {
        LogUtils.i(tag, "onTimelineCacheInvalidated deviceId=${host.deviceId()}")
        // The fallback is dropped before loading, so the forced reload cannot be skipped as
        // already applied.
        fallbackDate = null
        panel.resetTimelineForDateSwitch(host.currentDate())
        host.onFallbackDateApplied(null)
        if (host.canLoadTimeline()) {
            loadTimeline(host.currentDate(), forceRefresh = true)
        }
    }

    private fun refreshSdkTimeline(date: String, forceRefresh: Boolean) {
        // The refresh silently does nothing if either device info is missing.
        refreshDeviceInfoOnPanel()
        val myDeviceInfo = host.myDeviceInfo() ?: return
        val newDeviceInfo = host.newDeviceInfo() ?: return
        val option = EventTypeListHelper.buildLoadOption(newDeviceInfo)
        // Example: if cache for date d was shown, fallbackDate is d, and loading d without force
        // or a pending seek passes true.
        val hasMatchingFallback = !forceRefresh && fallbackDate == date && !host.isMemorySeekPending()
        liveService.refreshTimelineCache(
            myDeviceInfo,
            date,
            option,
            timelineDataListener,
            forceRefresh,
            hasMatchingFallback
        )
    }

    /**
     * Without explicit data, the cache for the current date is used, and the method returns
     * quietly if none exists. The same date is not reapplied unless force is set or a memory seek
     * is pending.
     */
    private fun applyCacheFallback(cachedData: MYTimelineData? = null, force: Boolean = false) {
        val data = cachedData
            ?: liveService.getCachedTimelineData(host.deviceId(), host.currentDate())
            ?: return
        if (!force && fallbackDate == data.date && !host.isMemorySeekPending()) {
            return
        }
        markFallbackApplied(data.date)
        LogUtils.i(
            tag,
            "date=${data.date} playback=${data.playbackBeanList.size} detectTypes=${data.detectEventsMap.size} allEvents=${data.detectEventsMap.values.sumOf { it.size }}"
        )
        panel.applyTimelineData(data)
        host.syncAllEventsAfterCacheApplied()
        refreshFilterUi()
    }

    private fun applyCacheIfAvailable(date: String) {
        val cached = liveService.getCachedTimelineData(host.deviceId(), date)
        LogUtils.i(tag, "cache = $cached")
        // A cached entry with an empty playback list is treated as no cache, and the panel is
        // reset instead.
        if (cached != null && cached.playbackBeanList.isNotEmpty()) {
            applyCacheFallback(cached)
        } else {
            fallbackDate = null
            host.onFallbackDateApplied(null)
            panel.resetTimelineForDateSwitch(date)
        }
    }

    private fun markFallbackApplied(date: String?) {
        fallbackDate = date
        host.onFallbackDateApplied(date)
    }

    /**
     * Every callback is dropped after the activity exits, and whenever its data belongs to a date
     * other than the host's current one, such as a late result from before a date switch.
     */
    private val timelineDataListener = object : MYTimelineDataListener {
        override fun onTimelineDataReady(data: MYTimelineData, streaming: Boolean) {
            if (host.isActivityExit() || !isCallbackForCurrentDate(data.date)) {
                return
            }
            applySnapshot(data, streaming)
        }

        override fun onTimelineDisplayReady(data: MYTimelineData, delta: MYTimelineDelta) {
            if (host.isActivityExit() || !isCallbackForCurrentDate(data.date)) {
                return
            }
            panel.applyTimelineDelta(data, delta)
            refreshFilterUi()
        }

        override fun onDetectEventUpdated(data: MYTimelineData, afType: Int) {
            if (host.isActivityExit() || !isCallbackForCurrentDate(data.date)) {
                return
            }
            // An event type missing from the map is ignored. The list is copied before being
            // handed to the panel.
            val events = data.detectEventsMap[afType] ?: return
            panel.applyDetectEventTypeUpdate(afType, ArrayList(events))
            refreshFilterUi()
        }
    }

    private fun isCallbackForCurrentDate(date: String?): Boolean {
        // A null or empty date never matches the current date.
        return !date.isNullOrEmpty() && date == host.currentDate()
    }

    /**
     * There are three outcomes. A background sync of the already-shown cached date updates
     * playback and detect events in place. A streaming, incomplete snapshot updates playback only.
     * Anything else replaces the panel's whole timeline.
     */
    private fun applySnapshot(data: MYTimelineData, streaming: Boolean) {
        if (shouldPreserveCursorOnBackgroundSync(data)) {
            LogUtils.d(
                tag,
                "applySnapshot: preserve cursor, playback-only date=${data.date} playback=${data.playbackBeanList.size}"
            )
            panel.applyTimelinePlaybackPartial(data)
            panel.applyDetectEventsFromSnapshot(data)
        } else if (streaming && !data.complete) {
            panel.applyTimelinePlaybackPartial(data)
        } else {
            panel.applyTimelineData(data)
        }
        refreshFilterUi()
    }

    private fun shouldPreserveCursorOnBackgroundSync(data: MYTimelineData): Boolean {
        // True only when this snapshot is for the date whose cache is displayed and the panel asks
        // to keep its cursor.
        return fallbackDate == data.date && panel.shouldPreserveCursorOnRefresh()
    }
}
