/*
 * Loads one device's timeline for one date. It reads a disk snapshot as a baseline, fetches
 * recordings over P2P (for the whole day or for a computed range), requests each detect event type
 * one at a time, optionally fetches the move mark-red list, and then persists and reports the
 * result. Each load is a LoadSession registered per cacheKey in loadSessions, and every async
 * reply and timer checks isSessionActive, so work for a replaced or cancelled session is dropped.
 * A registered listener marks a card playback load; a call without one is a background preload
 * that only fills the disk cache. Listener callbacks and all timeouts run on the main thread.
 */
package com.belvirex.androidmysdk.live.help.timeline

import android.os.Handler
import android.os.Looper

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.sdk.logger.LogUtils

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 时间轴 P2P 拉取协调器：磁盘缓存 baseline、分段/全天拉取录像与侦测事件、回调 UI。
 */
internal class TimelineDataRepository(private val liveService: LiveServiceImpl) {

    private val TAG = "MYSDK-BACK-TimelineDataRepository"

    /**
     * Source of increasing session ids. A new id for each refresh lets isSessionActive tell the
     * current session from a replaced one with the same cacheKey.
     */
    private val sessionSeed = AtomicLong(0)
    /**
     * Every timeout runnable, the empty-reply defer, and every listener callback made from another
     * thread are posted here, so they run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One lock object per deviceId. refreshTimelineCache uses it so that cancelling, joining and
     * starting sessions for one device do not interleave.
     */
    private val loadingLocks = ConcurrentHashMap<String, Any>()
    /**
     * Holds at most one session per cacheKey. A session counts as active only while this map holds
     * that exact sessionId.
     */
    private val loadSessions = ConcurrentHashMap<String, LoadSession>()
    /**
     * UI listener per cacheKey. Its presence marks a card playback load and its absence a
     * live-page preload, which changes baseline, delivery and throttling behaviour throughout.
     */
    private val listeners = ConcurrentHashMap<String, MYTimelineDataListener>()
    /**
     * Pending whole-load timeout per cacheKey; scheduleLoadTimeout replaces any earlier one.
     */
    private val loadTimeoutRunnables = ConcurrentHashMap<String, Runnable>()
    /**
     * Per-type detect timeouts keyed by cacheKey plus "_" plus event type, so
     * cancelAllDetectTimeouts can clear a whole session by prefix.
     */
    private val detectTimeoutRunnables = ConcurrentHashMap<String, Runnable>()
    /**
     * Wall-clock time of the last listener-less load that finished with data, per cacheKey;
     * shouldSkipLivePreloadP2p reads it to throttle background loads.
     */
    private val livePreloadSuccessTs = ConcurrentHashMap<String, Long>()

    /**
     * Mutable state of one load: the recording list and per-type detect events being built, the
     * one-at-a-time detect request queue, the increment ranges, and the flags that timers and
     * replies check before acting. startLoad creates it, the P2P callbacks fill it, and snapshot
     * turns it into MYTimelineData for persistence and the UI.
     */
    class LoadSession(
        val sessionId: Long,
        val cacheKey: String,
        val deviceInfo: MYDeviceInfo,
        val date: String,
        val option: MYTimelineLoadOption,
        var displayBaseline: MYTimelineData?,
        var p2pStrategy: P2pLoadStrategy = P2pLoadStrategy.FULL_DAY
    ) {
        /** BY_TIME_RANGE 时的增量基线；null 表示全天拉取或无磁盘基线 */
        var incrementBaseline: MYTimelineData? = null
        // Current recording list. Each recording reply replaces it wholesale, and in BY_TIME_RANGE
        // mode it is prefilled from disk.
        val playbackBeanList = ArrayList<PlaybackBean>()
        // Detect events keyed by storage event type. Entries are replaced per type, and the
        // mark-red reply is stored under key -6.
        val detectEventsMap = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        // Types still awaiting a result. completeDetectType and onDetectTypeSkipped remove a type
        // and return early if it was already gone, so each type finishes only once.
        var pendingDetectTypes: MutableSet<Int> = linkedSetOf()
        // Order in which types are requested, one at a time; loadNextDetectEvent polls from the
        // front.
        var pendingDetectQueue: ArrayDeque<Int> = ArrayDeque()
        // Type of the detect request in flight. Replies, timeouts and defers for any other type
        // are ignored, and it is null between requests.
        var currentDetectRequestType: Int? = null
        // Cleared by the mark-red reply, its timeout, the total timeout or finishSession, so only
        // the first of them finishes the session.
        var moveMarkRedPending: Boolean = option.loadMoveMarkRed
        // Day zero time passed to range requests, merges and whole-day detect requests. A value of
        // 0 means not yet known.
        var searchDataZeroTime: Long = 0L
        /** 当前侦测类型的增量区间 [start,end]，合并回包时使用 */
        var currentIncrementRange: Pair<Long, Long>? = null
        // Recording range [start, end] requested in BY_TIME_RANGE mode. It is also handed to
        // detect range resolution and to mergePlayback.
        var playbackIncrementRange: Pair<Long, Long>? = null
        // Set once the detect queue is exhausted; isSessionComplete requires it.
        var detectPhaseFinished: Boolean = false
        // Type and runnable of the pending empty-reply defer. Both are cleared together by
        // cancelDetectEmptyDefer or when the runnable fires.
        var detectEmptyDeferType: Int? = null
        var detectEmptyDeferRunnable: Runnable? = null
        // Set only by the total load timeout. finishSession then drops a session with no data
        // instead of persisting it, and isSessionComplete applies stricter rules.
        var timedOut: Boolean = false
        // Types that got a final result or were skipped. In FULL_DAY mode, loadDetectEvents does
        // not request them again.
        val finalizedDetectTypes: MutableSet<Int> = linkedSetOf()
        // Types that received out-of-order data in this session.
        val stashedDetectTypes: MutableSet<Int> = linkedSetOf()
        // Types skipped by timeout that had no events. While any entry remains, the session cannot
        // be marked complete; a later stashed or completed result for the type removes it.
        val timeoutSkippedDetectTypes: MutableSet<Int> = linkedSetOf()

        // True when a disk baseline is shown in the UI. Updates are then sent as deltas against it
        // instead of as streaming snapshots.
        val hasDisplayBaseline: Boolean
            get() = displayBaseline != null

        // Copies the outer lists, so later clears or additions in the session do not alter the
        // returned data. Each call takes a new version from TimelineDataCache.nextVersion and
        // re-resolves the day zero time from the recordings.
        fun snapshot(complete: Boolean): MYTimelineData {
            val playback = ArrayList(playbackBeanList)
            val detectMap = HashMap<Int, ArrayList<AlarmRecordTimeBean>>().apply {
                detectEventsMap.forEach { (type, list) -> put(type, ArrayList(list)) }
            }
            return MYTimelineData(
                deviceId = deviceInfo.deviceId ?: "",
                date = date,
                searchDataZeroTime = TimelineDataCache.resolveDayZeroTime(date, playbackBeanList, searchDataZeroTime),
                playbackBeanList = playback,
                detectEventsMap = detectMap,
                version = TimelineDataCache.nextVersion(),
                complete = complete
            )
        }

        fun isDetectTypeFinalized(eventType: Int): Boolean = eventType in finalizedDetectTypes
    }

    /** 刷新时间轴：读盘 baseline 后按需发起 P2P 拉取。 */
    fun refreshTimelineCache(
        deviceInfo: MYDeviceInfo?,
        date: String,
        option: MYTimelineLoadOption,
        listener: MYTimelineDataListener?,
        deliverNowFromDisk: Boolean = false,
        skipDeliver: Boolean = false
    ) {
        // Serves both card playback (listener given) and live-page preload (listener null). It
        // validates the device, registers or checks the listener, then, under the device lock,
        // cancels, joins or restarts the current session, optionally pushes the disk copy, and
        // starts a new session. A preload is dropped when the SD cache switch is off, when card
        // playback already holds the cacheKey, or within the throttle window.
        LogUtils.d(TAG, "刷新时间轴缓存")

        // A null device or an empty deviceId ends the call with no callback.
        if (deviceInfo == null) {
            return
        }
        val deviceId = deviceInfo.deviceId ?: ""
        if (deviceId.isEmpty()) {
            return
        }
        // The listener alone decides the mode. Card playback proceeds even with the cache switch
        // off; disk reads then return nothing.
        val isPlaybackLoad = listener != null
        if (!isPlaybackLoad && !isLocalSdCacheEnabled()) {
            LogUtils.d(TAG, "useLocalSdData=0，跳过直播预加载 deviceId=$deviceId date=$date")
            return
        }

        if (isPlaybackLoad) {
            // Starts the SD card info and increment capability queries before any strategy is
            // chosen; resolveP2pStrategy later consults IncrementCapabilityStore.supports.
            ensureFallbackTimelineProbe(deviceInfo)
        }

        val cacheKey = TimelineDataCache.cacheKey(deviceId, date)
        if (listener != null) {
            // Ends this device's listener-less preloads for other dates, then stores the listener
            // before the session starts, so resolveDisplayBaseline and dispatchTimelineCallback
            // can see it.
            cancelLivePreloadSessionsExcept(deviceId, cacheKey)
            listeners[cacheKey] = listener
        } else {
            if (listeners.containsKey(cacheKey)) {
                LogUtils.d(TAG, "卡回放进行中，跳过直播预加载 cacheKey=$cacheKey")
                return
            }
            listeners.remove(cacheKey)
            // Skips the preload within LIVE_PRELOAD_THROTTLE_MS (5 minutes) of the last preload
            // that finished with data.
            if (shouldSkipLivePreloadP2p(cacheKey)) {
                return
            }
        }

        // Per-device lock, so two refreshes for one device cannot interleave cancel, join and
        // start.
        synchronized(lockFor(deviceId)) {
            // A preload always replaces any running session for this cacheKey; it never joins one.
            // The listener map is left untouched.
            if (!isPlaybackLoad) {
                cancelSessionWork(cacheKey, clearCallback = false)
            }
            // Forced disk delivery also discards the running session and skips both the join check
            // and the early disk push; resolveP2pStrategy then picks FULL_DAY.
            if (deliverNowFromDisk) {
                cancelSessionWork(cacheKey, clearCallback = false)
            } else {
                // For card playback, a running session (for example, a preload) is either joined,
                // with its progress pushed to the new listener, or cancelled so a fresh one starts
                // below.
                val activeSession = loadSessions[cacheKey]
                if (activeSession != null && isSessionActive(cacheKey, activeSession.sessionId)) {
                    if (canMergeCardPlaybackSession(activeSession, listener, deliverNowFromDisk)) {
                        attachListenerToExistingSession(activeSession, cacheKey)
                        LogUtils.d(TAG, "卡回放合并预加载 session cacheKey=$cacheKey sessionId=${activeSession.sessionId}")
                        // This leaves the synchronized block, which is the function's last
                        // statement, so no new session is started.
                        return@synchronized
                    }
                    if (isPlaybackLoad || sessionNeedsPlaybackRetry(activeSession)) {
                        LogUtils.i(TAG, "卡回放重启 session cacheKey=$cacheKey sessionId=${activeSession.sessionId}")
                        cancelSessionWork(cacheKey, clearCallback = false)
                    }
                }
                // skipDeliver suppresses only the early disk push; the P2P load still starts.
                if (skipDeliver) {
                    LogUtils.d(TAG, "跳过进页缓存 deliver，App 已秒开绘制 date=$date")
                } else {
                    deliverCompleteCacheSnapshot(deviceId, date, cacheKey)
                }
            }

            // The new id, stored by startLoad, makes every callback of an earlier session with
            // this cacheKey fail isSessionActive.
            val sessionId = sessionSeed.incrementAndGet()
            LogUtils.d(TAG, "刷新时间轴缓存 deviceId=$deviceId date=$date sessionId=$sessionId force=$deliverNowFromDisk skipDeliver=$skipDeliver")
            startLoad(deviceInfo, date, option, sessionId, cacheKey, deliverNowFromDisk)
        }
    }

    /** P2P 前把磁盘缓存推给 UI（有差异时按增量推送）。 */
    private fun deliverCompleteCacheSnapshot(deviceId: String, date: String, cacheKey: String) {
        // Pushes the disk copy to the UI before P2P starts. It returns with no callback when the
        // switch is off, the date is outside the retain window, the disk entry is missing or
        // empty, or no listener is registered.
        if (!isLocalSdCacheEnabled() || !TimelineDataCache.isWithinRetainWindow(date)) {
            return
        }
        val diskData = readDiskCache(deviceId, date) ?: return
        if (diskData.playbackBeanList.isEmpty() && !hasDetectEvents(diskData)) {
            return
        }

        // 无 listener（直播页预加载）：不 deliver，只记录日志。
        if (listeners[cacheKey] == null) {
            LogUtils.d(
                TAG,
                "缓存已存在，直播页后台 P2P date=$date playback=${diskData.playbackBeanList.size} complete=${diskData.complete}"
            )
            return
        }

        // resolveDisplayBaseline reads the same disk entry again. When it yields null, diskData is
        // compared with itself, so no delta is found and the plain data callback is used.
        val baseline = resolveDisplayBaseline(deviceId, date, cacheKey)
        val compareBase = baseline ?: diskData
        val delta = TimelineDataMerger.computeDelta(compareBase, diskData)
        // Event codes are converted for the UI once, and both branches deliver this same converted
        // data.
        val uiData = TimelineEventTypeMapper.timelineDataForUi(diskData)

        // With changes, the UI gets onTimelineDisplayReady with the converted delta; otherwise it
        // gets onTimelineDataReady with streaming false.
        if (delta.hasChanges) {
            LogUtils.i(TAG, "P2P 前缓存有差异 date=$date playback=${diskData.playbackBeanList.size}")
            dispatchTimelineCallback(cacheKey) { listener ->
                listener.onTimelineDisplayReady(
                    uiData,
                    TimelineEventTypeMapper.timelineDeltaForUi(delta)
                )
            }
        } else {
            LogUtils.d(TAG, "缓存未变化，同步 UI date=$date playback=${diskData.playbackBeanList.size}")
            dispatchTimelineCallback(cacheKey) { listener ->
                listener.onTimelineDataReady(uiData, false)
            }
        }
        LogUtils.i(TAG, "缓存已 deliver，继续 P2P date=$date")
    }

    /**
     * Checks for the listener before and after posting. If the listener is removed in between, the
     * posted block does nothing. On the main thread the block runs at once.
     */
    private fun dispatchTimelineCallback(cacheKey: String, block: (MYTimelineDataListener) -> Unit) {
        listeners[cacheKey] ?: return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                listeners[cacheKey]?.let(block)
            }
        } else {
            listeners[cacheKey]?.let(block)
        }
    }

    /**
     * Joins a running session. If it had no display baseline (it started as a preload), one is
     * read from disk now that a listener exists, and then the current progress is pushed.
     */
    private fun attachListenerToExistingSession(session: LoadSession, cacheKey: String) {
        if (session.displayBaseline == null) {
            session.displayBaseline = resolveDisplayBaseline(session.deviceInfo.deviceId ?: "", session.date, cacheKey)
        }
        pushSessionProgressToUi(session)
    }

    /** 把进行中 session 的已有进度推给新挂上的 listener；session 尚无数据时改推磁盘缓存。 */
    private fun pushSessionProgressToUi(session: LoadSession) {
        // Nothing is pushed without a listener for this cacheKey.
        if (listeners[session.cacheKey] == null) {
            return
        }
        val deviceId = session.deviceInfo.deviceId ?: ""
        val snapshot = session.snapshot(complete = false)
        // With no session data yet, the disk copy is shown, marked streaming while it is
        // incomplete, and becomes the display baseline so later results arrive as deltas.
        if (snapshot.playbackBeanList.isEmpty() && !hasDetectEvents(snapshot)) {
            val diskData = readDiskCache(deviceId, session.date)
            if (diskData != null) {
                dispatchTimelineCallback(session.cacheKey) { listener ->
                    listener.onTimelineDataReady(TimelineEventTypeMapper.timelineDataForUi(diskData), !diskData.complete)
                }
                session.displayBaseline = diskData.copySnapshot()
            }
            return
        }
        val baseline = session.displayBaseline
        // Without a baseline, the partial snapshot is sent as streaming and then kept as the
        // baseline.
        if (baseline == null) {
            dispatchTimelineCallback(session.cacheKey) { listener ->
                listener.onTimelineDataReady(TimelineEventTypeMapper.timelineDataForUi(snapshot), true)
            }
            session.displayBaseline = snapshot.copySnapshot()
            return
        }
        // With a baseline, only the differences are sent, and the baseline advances to the
        // snapshot.
        notifyIncremental(session, snapshot, baseline)
    }

    /**
     * Synchronous read for the UI: it purges stale entries for the device, then returns event
     * codes converted for display. It returns null when the switch is off, the id is empty, the
     * date is outside the retain window, or nothing is cached.
     */
    fun getCachedTimelineData(deviceId: String, date: String): MYTimelineData? {
        if (!isLocalSdCacheEnabled() || deviceId.isEmpty() || !TimelineDataCache.isWithinRetainWindow(date)) {
            return null
        }
        TimelineDataCache.purgeStaleForDevice(deviceId)
        return readDiskCache(deviceId, date)?.let { TimelineEventTypeMapper.timelineDataForUi(it) }
    }

    /**
     * Only disk data is removed; running sessions and listeners keep going.
     */
    fun clearTimelineCache(deviceId: String) {
        TimelineDataCache.remove(deviceId)
    }

    /**
     * With a date, ends that one cacheKey. Without one, ends every session or listener whose key
     * starts with the deviceId plus "_". Ending removes the listener too, so no further callbacks
     * reach the UI.
     */
    fun cancelTimelineLoad(deviceId: String, date: String? = null) {
        if (!date.isNullOrEmpty()) {
            endSession(TimelineDataCache.cacheKey(deviceId, date))
            return
        }
        val prefix = "${deviceId}_"
        (loadSessions.keys + listeners.keys).filter { it.startsWith(prefix) }.forEach { endSession(it) }
    }

    /** 按需查询 SD 卡信息与侦测增量能力。 */
    fun probeTimelineCapabilities(deviceInfo: MYDeviceInfo?) {
        // Does nothing when the switch is off or the id is empty. Each coordinator receives a
        // lambda that issues its P2P query for this device with the given request object.
        if (!isLocalSdCacheEnabled()) {
            LogUtils.d(TAG, "useLocalSdData=0，跳过时间轴能力探测")
            return
        }
        val devInfo = deviceInfo ?: return
        val deviceId = devInfo.deviceId ?: ""
        if (deviceId.isEmpty()) {
            return
        }
        SDCardTimelineCacheCoordinator.ensureQueryIfNeeded(deviceId) { req ->
            liveService.getSDCardInfo(devInfo, req)
        }
        IncrementCapabilityStore.ensureQueryIfNeeded(deviceId) { req ->
            liveService.getSupportEventIncrement(devInfo, req)
        }
    }

    private fun ensureFallbackTimelineProbe(deviceInfo: MYDeviceInfo) {
        probeTimelineCapabilities(deviceInfo)
    }

    private fun startLoad(
        deviceInfo: MYDeviceInfo,
        date: String,
        option: MYTimelineLoadOption,
        sessionId: Long,
        cacheKey: String,
        deliverNowFromDisk: Boolean
    ) {
        // Builds and registers the session, then starts the chain: total timeout, strategy
        // prefill, then recording fetch. Detect fetches follow from onPlaybackReady, and
        // finishSession ends the chain.
        val deviceId = deviceInfo.deviceId ?: ""
        // Preloads read the disk baseline directly, so they can still fetch by range; card
        // playback gets it through resolveDisplayBaseline.
        val baseline = resolveBaselineForSession(deviceId, date, cacheKey)
        val p2pStrategy = resolveP2pStrategy(
            deviceId,
            date,
            baseline,
            deliverNowFromDisk,
            option.eventTypes
        )
        val session = LoadSession(
            sessionId = sessionId,
            cacheKey = cacheKey,
            deviceInfo = deviceInfo,
            date = date,
            option = option,
            displayBaseline = baseline,
            p2pStrategy = p2pStrategy
        )
        // Registering replaces any earlier session for the key. From here on, only this sessionId
        // passes isSessionActive.
        loadSessions[cacheKey] = session
        if (baseline != null) {
            LogUtils.d(
                TAG,
                "缓存 UI baseline date=$date playback=${baseline.playbackBeanList.size} p2p=$p2pStrategy"
            )
        }
        // Armed before any P2P call, so the whole chain, including a silent recording request, is
        // bounded by LOAD_TOTAL_TIMEOUT_MS (40 s).
        scheduleLoadTimeout(session)
        applyP2pStrategy(session, p2pStrategy, baseline)
        loadPlayback(session)
    }

    /**
     * BY_TIME_RANGE：以磁盘 baseline 预填 session，作增量区间与 merge 底稿。
     */
    private fun applyP2pStrategy(
        session: LoadSession,
        p2pStrategy: P2pLoadStrategy,
        diskSnapshot: MYTimelineData?
    ) {
        // In FULL_DAY mode, or without a disk snapshot, the session starts empty and only
        // displayBaseline drives UI deltas.
        session.p2pStrategy = p2pStrategy
        if (p2pStrategy != P2pLoadStrategy.BY_TIME_RANGE || diskSnapshot == null) {
            return
        }
        // This prefill means every type with cached events has a non-empty entry in
        // detectEventsMap. loadNextDetectEvent still requests those types over the computed
        // increment range and merges the result with the baseline.
        session.incrementBaseline = diskSnapshot.copySnapshot()
        // The day zero time comes from the snapshot, so range requests can be issued before the
        // device reports one.
        session.searchDataZeroTime =
            TimelineDataCache.resolveDayZeroTime(session.date, diskSnapshot)
        session.playbackBeanList.clear()
        session.playbackBeanList.addAll(diskSnapshot.playbackBeanList)
        session.detectEventsMap.clear()
        diskSnapshot.detectEventsMap.forEach { (type, list) ->
            session.detectEventsMap[type] = ArrayList(list)
        }
    }

    /**
     * Chooses BY_TIME_RANGE only when every check passes: not forced from disk, a baseline exists,
     * the date is today, the device supports increments, and isDetectFetchIncomplete is false for
     * the requested types. For example, a baseline for yesterday goes FULL_DAY even on a device
     * with increment support.
     */
    private fun resolveP2pStrategy(
        deviceId: String,
        date: String,
        baseline: MYTimelineData?,
        deliverNowFromDisk: Boolean,
        eventTypes: IntArray
    ): P2pLoadStrategy {
        if (deliverNowFromDisk || baseline == null) {
            return P2pLoadStrategy.FULL_DAY
        }
        if (!TimelineDataCache.isToday(date)) {
            return P2pLoadStrategy.FULL_DAY
        }
        if (!IncrementCapabilityStore.supports(deviceId)) {
            return P2pLoadStrategy.FULL_DAY
        }
        if (TimelineDataCache.isDetectFetchIncomplete(baseline, eventTypes)) {
            LogUtils.d(TAG, "侦测类型未拉齐，走 FULL_DAY date=$date")
            return P2pLoadStrategy.FULL_DAY
        }
        return P2pLoadStrategy.BY_TIME_RANGE
    }

    private fun resolveBaselineForSession(
        deviceId: String,
        date: String,
        cacheKey: String
    ): MYTimelineData? {
        if (listeners[cacheKey] == null) {
            // 无 listener（直播预加载）：仍读盘作增量 baseline
            return resolveDiskBaseline(deviceId, date)
        }
        return resolveDisplayBaseline(deviceId, date, cacheKey)
    }

    /** 读盘 baseline；无录像且无侦测时返回 null。 */
    private fun resolveDiskBaseline(deviceId: String, date: String): MYTimelineData? {
        // Returns null when the switch is off, the date is outside the retain window, or the entry
        // has neither recordings nor events. An incomplete entry is still returned as a baseline;
        // its state is only logged.
        if (!isLocalSdCacheEnabled() || !TimelineDataCache.isWithinRetainWindow(date)) {
            return null
        }
        val diskData = readDiskCache(deviceId, date) ?: return null
        if (diskData.playbackBeanList.isEmpty() && !hasDetectEvents(diskData)) {
            LogUtils.d(TAG, "无可用缓存，分段模式 date=$date")
            return null
        }
        if (!diskData.complete) {
            LogUtils.d(TAG, "未完成缓存 date=$date playback=${diskData.playbackBeanList.size}")
        }
        return diskData
    }

    /**
     * Keeps at most one total timeout per cacheKey. If it fires while the session is still active,
     * it drops all pending detect and mark-red work, sets timedOut, and finishes with whatever was
     * collected.
     */
    private fun scheduleLoadTimeout(session: LoadSession) {
        cancelLoadTimeout(session.cacheKey)
        val runnable = Runnable {
            if (!isSessionActive(session.cacheKey, session.sessionId)) {
                return@Runnable
            }
            LogUtils.w(TAG, "加载总超时 date=${session.date}，强制结束")
            cancelAllDetectTimeouts(session.cacheKey)
            session.pendingDetectQueue.clear()
            session.pendingDetectTypes.clear()
            session.currentDetectRequestType = null
            session.moveMarkRedPending = false
            session.timedOut = true
            finishSession(session)
        }
        loadTimeoutRunnables[session.cacheKey] = runnable
        mainHandler.postDelayed(runnable, LOAD_TOTAL_TIMEOUT_MS)
    }

    private fun cancelLoadTimeout(cacheKey: String) {
        loadTimeoutRunnables.remove(cacheKey)?.let { mainHandler.removeCallbacks(it) }
    }

    /**
     * Fires after DETECT_TYPE_TIMEOUT_MS (12 s), but only if the session is still active and the
     * type is still pending and still in flight. The type is then skipped as timed out, and the
     * queue moves on.
     */
    private fun scheduleDetectTypeTimeout(session: LoadSession, eventType: Int) {
        val key = "${session.cacheKey}_$eventType"
        detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
        val runnable = Runnable {
            if (!isSessionActive(session.cacheKey, session.sessionId)) {
                return@Runnable
            }
            if (eventType !in session.pendingDetectTypes) {
                return@Runnable
            }
            if (session.currentDetectRequestType != eventType) {
                return@Runnable
            }
            LogUtils.w(TAG, "侦测类型超时 type=$eventType date=${session.date}")
            cancelDetectTypeTimeout(session.cacheKey, eventType)
            onDetectTypeSkipped(session, eventType, timedOut = true)
        }
        detectTimeoutRunnables[key] = runnable
        mainHandler.postDelayed(runnable, DETECT_TYPE_TIMEOUT_MS)
    }

    private fun cancelDetectTypeTimeout(cacheKey: String, eventType: Int) {
        val key = "${cacheKey}_$eventType"
        detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
    }

    /**
     * Removes every per-type timeout of this cacheKey by matching the "cacheKey_" key prefix.
     */
    private fun cancelAllDetectTimeouts(cacheKey: String) {
        val prefix = "${cacheKey}_"
        detectTimeoutRunnables.keys
            .filter { it.startsWith(prefix) }
            .forEach { key ->
                detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
            }
    }

    /** 进卡回放时取消同设备其它日期、无 listener 的预加载 session。 */
    private fun cancelLivePreloadSessionsExcept(deviceId: String, keepCacheKey: String) {
        // Only sessions without a listener are cancelled; other dates already open in card
        // playback keep running.
        val prefix = "${deviceId}_"
        loadSessions.keys
            .filter { it.startsWith(prefix) && it != keepCacheKey }
            .forEach { cacheKey ->
                if (!listeners.containsKey(cacheKey)) {
                    val session = loadSessions[cacheKey] ?: return@forEach
                    LogUtils.d(TAG, "进卡回放，取消其它日期预加载 cacheKey=$cacheKey sessionId=${session.sessionId}")
                    cancelSessionWork(cacheKey, clearCallback = false)
                }
            }
    }

    /**
     * Removing the session makes its in-flight replies fail isSessionActive. Its timers and the
     * device's timeline P2P listeners are then cleared. The UI listener is removed only when
     * clearCallback is true, so a restart keeps delivering to the same listener.
     */
    private fun cancelSessionWork(cacheKey: String, clearCallback: Boolean) {
        loadSessions[cacheKey]?.let { cancelDetectEmptyDefer(it) }
        loadSessions.remove(cacheKey)
        cancelLoadTimeout(cacheKey)
        cancelAllDetectTimeouts(cacheKey)
        liveService.clearTimelineP2pListeners(deviceIdFromCacheKey(cacheKey))
        if (clearCallback) {
            listeners.remove(cacheKey)
        }
    }

    private fun endSession(cacheKey: String) {
        cancelSessionWork(cacheKey, clearCallback = true)
    }

    /**
     * BY_TIME_RANGE asks only for the range that resolveIncrementRange returns for the baseline.
     * For example, start 1000 and end 1000 skip P2P and proceed with the prefilled disk recordings
     * as if a reply had arrived. FULL_DAY asks for the whole date.
     */
    private fun loadPlayback(session: LoadSession) {
        val baseline = session.incrementBaseline ?: session.displayBaseline
        if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && baseline != null) {
            val (start, end) = TimelineDataCache.resolveIncrementRange(session.date, baseline)
            if (start >= end) {
                LogUtils.d(TAG, "录像区间为空，跳过 P2P start=$start end=$end")
                onPlaybackReady(session)
                return
            }
            LogUtils.i(TAG, "区间拉录像 start=$start end=$end")
            session.playbackIncrementRange = start to end
            liveService.getRecordFilesListByTimeRange(
                session.deviceInfo,
                start,
                end,
                null,
                playbackListener(session),
                session.searchDataZeroTime
            )
        } else {
            liveService.getRecordFilesList(session.deviceInfo, session.date, null, playbackListener(session))
        }
    }

    /**
     * A reply is ignored unless its session is still active. BY_TIME_RANGE merges it into the
     * baseline recordings for playbackIncrementRange; FULL_DAY uses the reply as the list.
     */
    private fun playbackListener(session: LoadSession): MYGetRecordFilesListListener {
        return object : MYGetRecordFilesListListener {
            override fun onGetRecordFilesList(playbackBeanList: ArrayList<PlaybackBean>, searchZeroTime: Long) {
                if (!isSessionActive(session.cacheKey, session.sessionId)) {
                    return
                }
                when (session.p2pStrategy) {
                    P2pLoadStrategy.BY_TIME_RANGE -> {
                        val dayZero = session.searchDataZeroTime
                        // In range mode the zero time reported with the reply is not used; a
                        // missing day zero is only filled from the display baseline.
                        if (dayZero <= 0L) {
                            session.searchDataZeroTime =
                                TimelineDataCache.resolveDayZeroTime(session.date, session.displayBaseline)
                        }
                    }
                    P2pLoadStrategy.FULL_DAY -> {
                        // A positive reported zero time replaces the session's; a value of 0 or
                        // less keeps the earlier one.
                        if (searchZeroTime > 0L) {
                            session.searchDataZeroTime = searchZeroTime
                        }
                        val baseline = session.incrementBaseline ?: session.displayBaseline
                        val hasCachedBaseline = baseline?.playbackBeanList?.isNotEmpty() == true
                        // An empty whole-day reply does not clear cached recordings. The callback
                        // returns before onPlaybackReady, leaving the session list and the disk
                        // copy as they were.
                        if (playbackBeanList.isEmpty() && hasCachedBaseline) {
                            LogUtils.w(TAG, "FULL_DAY 录像结果为空，保留 baseline date=${session.date}")
                            return
                        }
                        // FULL_DAY：录像未覆盖本地缓存时失效缓存并放弃本次结果
                        if (invalidateIfFullDayPlaybackMismatchesCache(session, playbackBeanList, searchZeroTime)) {
                            // On a mismatch, the device cache has been handed to invalidation and
                            // this reply is dropped; onPlaybackReady is not called.
                            return
                        }
                    }
                }
                // The list is replaced rather than appended, so a repeated reply leaves only the
                // latest result.
                session.playbackBeanList.clear()
                session.playbackBeanList.addAll(
                    when (session.p2pStrategy) {
                        P2pLoadStrategy.BY_TIME_RANGE ->
                            TimelineDataMerger.mergePlayback(
                                session.incrementBaseline?.playbackBeanList
                                    ?: session.displayBaseline?.playbackBeanList
                                    ?: emptyList(),
                                playbackBeanList,
                                session.playbackIncrementRange,
                                session.searchDataZeroTime
                            )
                        P2pLoadStrategy.FULL_DAY -> playbackBeanList
                    }
                )
                onPlaybackReady(session)
            }
        }
    }

    /**
     * Persists the partial result, then informs the UI: a streaming snapshot without a display
     * baseline, or a delta only when something changed. Detect loading follows in either case.
     */
    private fun onPlaybackReady(session: LoadSession) {
        LogUtils.i(
            TAG,
            "录像 P2P 就绪 date=${session.date} count=${session.playbackBeanList.size} zeroTime=${session.searchDataZeroTime} p2p=${session.p2pStrategy}"
        )
        val snapshot = session.snapshot(complete = false)
        persist(session, snapshot, complete = false)
        if (!session.hasDisplayBaseline) {
            notifyStreaming(session, snapshot, streaming = true)
        } else {
            val baseline = session.displayBaseline ?: run {
                loadDetectEvents(session)
                return
            }
            if (TimelineDataMerger.computeDelta(baseline, snapshot).hasChanges) {
                notifyIncremental(session, snapshot, baseline)
            }
        }
        loadDetectEvents(session)
    }

    /**
     * FULL_DAY 录像未覆盖磁盘 baseline → 判定 SD 内容变更，失效该设备全部缓存。
     */
    private fun invalidateIfFullDayPlaybackMismatchesCache(
        session: LoadSession,
        freshPlayback: List<PlaybackBean>,
        impl: Long
    ): Boolean {
        // Returns false, keeping the reply, when there is no baseline, the cached list is empty,
        // or the fresh list is empty.
        val baseline = session.incrementBaseline ?: session.displayBaseline ?: return false
        val cached = baseline.playbackBeanList
        if (cached.isEmpty()) {
            return false
        }
        if (freshPlayback.isEmpty()) {
            LogUtils.w(
                TAG,
                "FULL_DAY fresh 为空，跳过缓存失效判定 date=${session.date} cached=${cached.size}"
            )
            return false
        }
        // Each side is compared with its own day zero time. The fresh side uses the reported value
        // when it is positive, and otherwise one resolved from the fresh list, falling back to the
        // baseline's.
        val baselineImpl = TimelineDataCache.resolveDayZeroTime(session.date, baseline)
        val freshImpl = when {
            impl > 0L -> impl
            freshPlayback.isNotEmpty() ->
                TimelineDataCache.resolveDayZeroTime(session.date, freshPlayback, baselineImpl)
            else -> baselineImpl
        }
        val contained = TimelineDataMerger.isPlaybackBaselineContainedInFresh(
            cached,
            freshPlayback,
            baselineImpl,
            freshImpl
        )
        // Only when the cached recordings are not contained in the fresh list does this call
        // SDCardTimelineCacheCoordinator.invalidateAllDeviceCache with a reason string and return
        // true.
        if (contained) {
            return false
        }
        val deviceId = session.deviceInfo.deviceId ?: ""
        SDCardTimelineCacheCoordinator.invalidateAllDeviceCache(
            deviceId,
            "全天录像未覆盖本地缓存，判定 SD 内容变更 deviceId=$deviceId date=${session.date} " +
                "cached=${cached.size} fresh=${freshPlayback.size}"
        )
        return true
    }

    /**
     * In FULL_DAY mode, types already finalized in this session are skipped, while BY_TIME_RANGE
     * requests every type again. The queue keeps eventTypes order, with duplicates dropped by the
     * set. With no types, the detect phase ends at once and moves to mark-red or finish.
     */
    private fun loadDetectEvents(session: LoadSession) {
        val types = session.option.eventTypes
        val toLoad = mutableListOf<Int>()
        for (eventType in types) {
            val skipByFinalize = session.p2pStrategy == P2pLoadStrategy.FULL_DAY &&
                session.isDetectTypeFinalized(eventType)
            if (!skipByFinalize) {
                toLoad.add(eventType)
            }
        }
        session.pendingDetectTypes = toLoad.toMutableSet()
        session.pendingDetectQueue = ArrayDeque(session.pendingDetectTypes.toList())
        LogUtils.d(
            TAG,
            "加载侦测 date=${session.date} p2p=${session.p2pStrategy} types=${session.pendingDetectTypes.size}"
        )
        if (session.pendingDetectTypes.isEmpty()) {
            session.detectPhaseFinished = true
            loadMoveMarkRedIfNeeded(session)
            return
        }
        loadNextDetectEvent(session)
    }

    /**
     * Requests one type at a time. Each completion or skip calls back here, and an empty queue
     * ends the detect phase.
     */
    private fun loadNextDetectEvent(session: LoadSession) {
        val eventType = session.pendingDetectQueue.pollFirst() ?: run {
            loadMoveMarkRedIfNeeded(session)
            return
        }
        session.currentDetectRequestType = eventType
        cancelDetectEmptyDefer(session)
        val reusable = session.detectEventsMap[eventType]
        // A type stashed earlier from an out-of-order reply already holds events, so no request is
        // sent. Its list goes through completeDetectType as the packet, with the increment range
        // recomputed for the merge. The event code passed there is used only for logging.
        if (!reusable.isNullOrEmpty() && eventType in session.stashedDetectTypes) {
            val baseline = session.incrementBaseline
            val incrementRange = if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && baseline != null) {
                TimelineDataCache.resolveDetectIncrementRange(
                    session.date,
                    baseline,
                    eventType,
                    session.searchDataZeroTime,
                    session.playbackIncrementRange?.first,
                    session.playbackIncrementRange?.second
                )
            } else {
                null
            }
            session.currentIncrementRange = incrementRange
            val expectedEventCode = TimelineEventTypeMapper.decToEventCode(eventType)
            LogUtils.d(
                TAG,
                "侦测乱序预填复用 type=$eventType size=${reusable.size} date=${session.date}"
            )
            completeDetectType(session, eventType, expectedEventCode, reusable)
            return
        }
        val listener = object : MYGetDetectEventVideoListener {
            // Replies for a replaced session, or for a type that is no longer in flight, are
            // ignored; the rest are classified in dispatchDetectPacket.
            override fun onGetDetectEventVideo(eventType443: Int, alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>) {
                if (!isSessionActive(session.cacheKey, session.sessionId)) {
                    return
                }
                if (session.currentDetectRequestType != eventType) {
                    return
                }
                dispatchDetectPacket(session, eventType, eventType443, alarmRecordTimeBeanList)
            }
        }
        val baseline = session.incrementBaseline
        val incrementRange = if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && baseline != null) {
            TimelineDataCache.resolveDetectIncrementRange(
                session.date,
                baseline,
                eventType,
                session.searchDataZeroTime,
                session.playbackIncrementRange?.first,
                session.playbackIncrementRange?.second
            )
        } else {
            null
        }
        // An empty or inverted range skips the type as not timed out, keeping any events it
        // already has.
        if (incrementRange != null && incrementRange.first >= incrementRange.second) {
            LogUtils.d(
                TAG,
                "侦测区间为空 type=$eventType，跳过"
            )
            onDetectTypeSkipped(session, eventType, timedOut = false)
            return
        }
        // The per-type timeout is armed before the request, so a silent device still advances the
        // queue.
        scheduleDetectTypeTimeout(session, eventType)
        if (incrementRange != null) {
            session.currentIncrementRange = incrementRange
            LogUtils.d(
                TAG,
                "区间拉侦测 type=$eventType start=${incrementRange.first} end=${incrementRange.second}"
            )
            liveService.getDetectEventsVideoListByTimeRange(
                session.deviceInfo,
                incrementRange.first,
                incrementRange.second,
                eventType,
                session.option.supportEventEnd,
                null,
                listener,
                session.searchDataZeroTime
            )
        } else {
            // The whole-day request is identified by the session's day zero time rather than by
            // the date string.
            liveService.getDetectEventsVideoList(
                session.deviceInfo,
                session.searchDataZeroTime,
                eventType,
                session.option.supportEventEnd,
                null,
                listener
            )
        }
    }

    /** 回包事件码 -6 归一为 6，其余原样返回。 */
    private fun normalizeResponseEventCode(androidReported: Int): Int {
        return if (androidReported == -6) 6 else androidReported
    }

    /**
     * Storage key for a reply: the normalized code converted by
     * TimelineEventTypeMapper.eventCodeToDec.
     */
    private fun responseToStorageKey(androidReported: Int): Int {
        return TimelineEventTypeMapper.eventCodeToDec(normalizeResponseEventCode(androidReported))
    }

    /**
     * 空回包视为匹配；非空时将归一化后的回包码与请求对应的事件码比较。
     */
    private fun isDetectResponseMatchingRequest(
        eventType: Int,
        androidReported: Int,
        packet: ArrayList<AlarmRecordTimeBean>
    ): Boolean {
        if (packet.isEmpty()) {
            return true
        }
        // Storage types recognized by isDecEventType are converted to their event code before
        // comparison; other values are compared as they are.
        val expectedCode = if (TimelineEventTypeMapper.isDecEventType(eventType)) {
            TimelineEventTypeMapper.decToEventCode(eventType)
        } else {
            eventType
        }
        return normalizeResponseEventCode(androidReported) == expectedCode
    }

    private fun dispatchDetectPacket(
        session: LoadSession,
        eventType: Int,
        eventType443: Int,
        packet: ArrayList<AlarmRecordTimeBean>
    ) {
        // Classifies the reply with TimelineDetectLoadHandler.decide, then ignores it, drops it,
        // stashes it under another type, starts a short wait after an empty reply, or completes
        // the requested type.
        val isExpected = isDetectResponseMatchingRequest(eventType, eventType443, packet)
        val storageKey = responseToStorageKey(eventType443)
        val decision = TimelineDetectLoadHandler.decide(
            session, eventType, packet, isExpected, storageKey
        )
        when (decision.action) {
            TimelineDetectLoadHandler.Action.NO_OP -> return
            TimelineDetectLoadHandler.Action.DISCARD -> {
                LogUtils.w(
                    TAG,
                    "侦测回包丢弃 req=$eventType resp=$eventType443 size=${packet.size} date=${session.date}"
                )
                return
            }
            TimelineDetectLoadHandler.Action.ROUTE_STASH -> {
                stashOutOfOrderDetect(session, eventType, decision.targetDec, decision.events)
                return
            }
            TimelineDetectLoadHandler.Action.START_EMPTY_DEFER -> {
                // An empty reply starts the defer only once per type; a repeat while it is pending
                // is ignored. The per-type timeout is cancelled, so unless data arrives, the defer
                // closes the type as empty after RTC_DETECT_EMPTY_DEFER_MS (1.5 s).
                if (session.detectEmptyDeferType != eventType) {
                    cancelDetectTypeTimeout(session.cacheKey, eventType)
                    LogUtils.d(TAG, "empty_defer type=$eventType 1500ms date=${session.date}")
                    scheduleDetectEmptyDefer(session, eventType) {
                        if (session.pendingDetectTypes.contains(eventType)) {
                            completeDetectType(session, eventType, eventType443, ArrayList())
                        }
                    }
                }
                return
            }
            // The defer and the timeout are cancelled before completion, so neither fires
            // afterwards for this type.
            TimelineDetectLoadHandler.Action.COMPLETE_TYPE -> {
                cancelDetectEmptyDefer(session)
                cancelDetectTypeTimeout(session.cacheKey, eventType)
                completeDetectType(session, eventType, eventType443, decision.events)
                return
            }
        }
    }

    /**
     * Keeps only one defer per session; scheduling replaces any previous one. When it fires, it
     * clears its own fields first, then acts only if the session is active and the same type is
     * still in flight.
     */
    private fun scheduleDetectEmptyDefer(
        session: LoadSession,
        eventType: Int,
        onFire: () -> Unit
    ) {
        cancelDetectEmptyDefer(session)
        session.detectEmptyDeferType = eventType
        val runnable = Runnable {
            session.detectEmptyDeferRunnable = null
            session.detectEmptyDeferType = null
            if (!isSessionActive(session.cacheKey, session.sessionId)) {
                return@Runnable
            }
            if (session.currentDetectRequestType != eventType) {
                return@Runnable
            }
            onFire.invoke()
        }
        session.detectEmptyDeferRunnable = runnable
        mainHandler.postDelayed(runnable, RTC_DETECT_EMPTY_DEFER_MS)
    }

    private fun cancelDetectEmptyDefer(session: LoadSession) {
        session.detectEmptyDeferRunnable?.let { mainHandler.removeCallbacks(it) }
        session.detectEmptyDeferRunnable = null
        session.detectEmptyDeferType = null
    }

    /**
     * 回包 key ≠ req：写库、通知 UI、拼接 detectEventsMap，不标记 finalized、不前进拉取队列。
     */
    private fun stashOutOfOrderDetect(
        session: LoadSession,
        reqEventType: Int,
        storageKey: Int,
        packet: ArrayList<AlarmRecordTimeBean>
    ) {
        // BY_TIME_RANGE merges the packet with the baseline events of the reply's type, with no
        // range limit; FULL_DAY stores the packet as it is.
        val merged = when (session.p2pStrategy) {
            P2pLoadStrategy.BY_TIME_RANGE -> {
                val baselineEvents = session.incrementBaseline?.detectEventsMap?.get(storageKey)
                    ?: session.displayBaseline?.detectEventsMap?.get(storageKey)
                    ?: emptyList()
                TimelineDataMerger.mergeDetect(
                    baselineEvents,
                    packet,
                    null,
                    session.searchDataZeroTime
                )
            }
            P2pLoadStrategy.FULL_DAY -> ArrayList(packet)
        }
        session.detectEventsMap[storageKey] = merged
        // Marking the type as stashed lets loadNextDetectEvent reuse these events instead of
        // requesting the type. A timeout skip recorded for that type no longer blocks completion.
        session.stashedDetectTypes.add(storageKey)
        session.timeoutSkippedDetectTypes.remove(storageKey)
        LogUtils.i(
            TAG,
            "侦测乱序预填 req=$reqEventType → key=$storageKey size=${packet.size} date=${session.date}"
        )
        val snapshot = session.snapshot(complete = false)
        persist(session, snapshot, complete = false)
        // The UI hears about stashed data right away only in streaming mode and only when the
        // merged list is non-empty. With a display baseline, it sees the data in a later delta.
        if (!session.hasDisplayBaseline && merged.isNotEmpty()) {
            notifyDetectType(session, snapshot, storageKey)
        }
    }

    private fun completeDetectType(
        session: LoadSession,
        eventType: Int,
        eventType443: Int,
        packet: ArrayList<AlarmRecordTimeBean>
    ) {
        // Runs at most once per type; the call returns if the type is no longer pending. For
        // example, with pending {1, 2}, completing type 1 leaves {2}, persists, and
        // loadNextDetectEvent then requests type 2.
        if (!session.pendingDetectTypes.remove(eventType)) {
            return
        }
        session.currentDetectRequestType = null
        session.detectEventsMap[eventType] = mergeDetectResult(session, eventType, packet)
        session.finalizedDetectTypes.add(eventType)
        session.timeoutSkippedDetectTypes.remove(eventType)
        LogUtils.d(
            TAG,
            "侦测加载完成 req=$eventType resp=$eventType443 size=${packet.size} left=${session.pendingDetectTypes.size}"
        )
        val snapshot = session.snapshot(complete = false)
        persist(session, snapshot, complete = false)
        // 无显示 baseline 时逐类型通知 UI
        if (!session.hasDisplayBaseline) {
            notifyDetectType(session, snapshot, eventType)
        }
        loadNextDetectEvent(session)
    }

    /**
     * Skips a type that got no data. An existing non-empty list, such as a BY_TIME_RANGE prefill,
     * is kept. Otherwise an empty list is stored, and for a timeout the type is recorded so the
     * session is not marked complete.
     */
    private fun onDetectTypeSkipped(
        session: LoadSession,
        eventType: Int,
        timedOut: Boolean = true
    ) {
        if (session.detectEmptyDeferType == eventType) {
            cancelDetectEmptyDefer(session)
        }
        if (!session.pendingDetectTypes.remove(eventType)) {
            return
        }
        session.currentDetectRequestType = null
        val existing = session.detectEventsMap[eventType]
        if (existing == null || existing.isEmpty()) {
            session.detectEventsMap[eventType] = ArrayList()
            if (timedOut) {
                session.timeoutSkippedDetectTypes.add(eventType)
            }
        }
        session.finalizedDetectTypes.add(eventType)
        LogUtils.d(TAG, "侦测跳过 type=$eventType left=${session.pendingDetectTypes.size}")
        loadNextDetectEvent(session)
    }

    /**
     * Ends the detect phase. When mark-red is not requested or no longer pending, the session
     * finishes now. Otherwise the move list is requested with a MOVE_MARK_RED_TIMEOUT_MS (6 s)
     * fallback, and whichever of reply or timeout comes first finishes the session.
     */
    private fun loadMoveMarkRedIfNeeded(session: LoadSession) {
        session.detectPhaseFinished = true
        if (!session.option.loadMoveMarkRed || !session.moveMarkRedPending) {
            finishSession(session)
            return
        }
        val listener = object : MYGetMoveDetectListListener {
            override fun onGetRecordFilesList(eventType443: Int, alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>) {
                if (!isSessionActive(session.cacheKey, session.sessionId)) {
                    return
                }
                session.moveMarkRedPending = false
                // The reply is stored under key -6 as given, replacing any earlier list for that
                // key.
                session.detectEventsMap[-6] = ArrayList(alarmRecordTimeBeanList)
                finishSession(session)
            }
        }
        liveService.getMoveRecordTimeList(session.deviceInfo, session.date, null, listener)
        mainHandler.postDelayed({
            if (isSessionActive(session.cacheKey, session.sessionId) && session.moveMarkRedPending) {
                LogUtils.w(TAG, "录像标红超时，结束 session")
                session.moveMarkRedPending = false
                finishSession(session)
            }
        }, MOVE_MARK_RED_TIMEOUT_MS)
    }

    private fun finishSession(session: LoadSession) {
        // Runs once per session: removing it from loadSessions makes later timers, replies and
        // finish calls fail isSessionActive. A timed-out session with no data is neither persisted
        // nor reported.
        if (!isSessionActive(session.cacheKey, session.sessionId)) {
            return
        }
        cancelLoadTimeout(session.cacheKey)
        cancelAllDetectTimeouts(session.cacheKey)
        session.moveMarkRedPending = false
        session.pendingDetectQueue.clear()
        session.pendingDetectTypes.clear()
        session.currentDetectRequestType = null
        loadSessions.remove(session.cacheKey)
        val hasPlayback = session.playbackBeanList.isNotEmpty()
        val hasDetect = session.detectEventsMap.values.any { it.isNotEmpty() }
        val complete = isSessionComplete(session, hasPlayback)
        val snapshot = session.snapshot(complete = complete)
        if (session.timedOut && !hasPlayback && !hasDetect) {
            LogUtils.w(TAG, "结束 session 超时且无数据 date=${session.date}")
            liveService.clearTimelineP2pListeners(session.deviceInfo.deviceId ?: "")
            return
        }
        persist(session, snapshot, complete = complete)
        LogUtils.i(
            TAG,
            "结束 session date=${session.date} complete=${complete} playback=${snapshot.playbackBeanList.size} events=${snapshot.detectEventsMap.values.sumOf { it.size }}"
        )
        // Only listener-less loads that produced data start the preload throttle.
        if (listeners[session.cacheKey] == null && (hasPlayback || hasDetect)) {
            livePreloadSuccessTs[session.cacheKey] = System.currentTimeMillis()
        }
        val baseline = session.displayBaseline
        if (baseline != null) {
            notifyIncremental(session, snapshot, baseline)
        } else {
            // Without a display baseline, the final callback is still marked streaming when the
            // result is incomplete.
            notifyStreaming(session, snapshot, streaming = !complete)
        }
        liveService.clearTimelineP2pListeners(session.deviceInfo.deviceId ?: "")
    }

    /**
     * Complete requires recordings, a finished detect phase, no timeout-skipped type, and
     * isDetectFetchIncomplete false for the requested types. After a total timeout, a session with
     * no detect events can be complete only when no types were requested. For example, recordings
     * present, detect done, and one type skipped by timeout gives false.
     */
    private fun isSessionComplete(session: LoadSession, hasPlayback: Boolean): Boolean {
        if (!hasPlayback || !session.detectPhaseFinished) {
            return false
        }
        if (session.timeoutSkippedDetectTypes.isNotEmpty()) {
            return false
        }
        if (session.timedOut) {
            val hasDetect = session.detectEventsMap.values.any { it.isNotEmpty() }
            if (!hasDetect) {
                if (session.option.eventTypes.isEmpty()) {
                    return !TimelineDataCache.isDetectFetchIncomplete(
                        session.snapshot(complete = false),
                        session.option.eventTypes
                    )
                }
                return false
            }
            val draft = session.snapshot(complete = false)
            if (TimelineDataCache.isDetectFetchIncomplete(draft, session.option.eventTypes)) {
                return false
            }
        } else {
            val draft = session.snapshot(complete = false)
            if (TimelineDataCache.isDetectFetchIncomplete(draft, session.option.eventTypes)) {
                return false
            }
        }
        return true
    }

    /**
     * Sends the whole converted snapshot. streaming is true for partial results and, at finish,
     * for incomplete ones.
     */
    private fun notifyStreaming(session: LoadSession, snapshot: MYTimelineData, streaming: Boolean) {
        val uiSnapshot = TimelineEventTypeMapper.timelineDataForUi(snapshot)
        dispatchTimelineCallback(session.cacheKey) { listener ->
            listener.onTimelineDataReady(uiSnapshot, streaming)
        }
    }

    /**
     * Per-type update used in streaming mode; the storage type is converted to its event code for
     * the UI.
     */
    private fun notifyDetectType(session: LoadSession, snapshot: MYTimelineData, eventCode: Int) {
        val uiSnapshot = TimelineEventTypeMapper.timelineDataForUi(snapshot)
        val uiCode = TimelineEventTypeMapper.decToEventCode(eventCode)
        dispatchTimelineCallback(session.cacheKey) { listener ->
            listener.onDetectEventUpdated(uiSnapshot, uiCode)
        }
    }

    private fun notifyIncremental(
        session: LoadSession,
        freshSnapshot: MYTimelineData,
        baseline: MYTimelineData
    ) {
        // The delta is computed before posting. Without changes, a differing recording count or
        // latest end time forces a resync with the full fresh list; otherwise a plain data
        // callback is sent. In every case the baseline then absorbs the snapshot, so the next
        // delta is relative to what was just shown.
        val delta = TimelineDataMerger.computeDelta(baseline, freshSnapshot)
        val displaySnapshot = TimelineEventTypeMapper.timelineDataForUi(freshSnapshot)
        val forceRepainDelta = if (!delta.hasChanges && needsPlaybackResync(baseline, freshSnapshot)) {
            // 无差异但录像需重同步：以完整 fresh 录像列表强制重绘
            MYTimelineDelta(syncPlaybackBeans = ArrayList(freshSnapshot.playbackBeanList))
        } else null
        dispatchTimelineCallback(session.cacheKey) { listener ->
            when {
                delta.hasChanges -> listener.onTimelineDisplayReady(displaySnapshot, TimelineEventTypeMapper.timelineDeltaForUi(delta))
                forceRepainDelta != null -> listener.onTimelineDisplayReady(displaySnapshot, forceRepainDelta)
                else -> listener.onTimelineDataReady(displaySnapshot, !freshSnapshot.complete)
            }
        }
        session.displayBaseline = mergeIntoBaseline(baseline, freshSnapshot)
    }

    /** fresh 录像非空，且 baseline 为空、条数不同或最大结束时间不同时需重同步。 */
    private fun needsPlaybackResync(baseline: MYTimelineData, freshSnapshot: MYTimelineData): Boolean {
        // Example: a baseline with 5 clips whose latest end is 1000 and a fresh list with 5 clips
        // whose latest end is 1200 gives true.
        if (freshSnapshot.playbackBeanList.isEmpty()) return false
        if (baseline.playbackBeanList.isEmpty()) return true
        if (freshSnapshot.playbackBeanList.size != baseline.playbackBeanList.size) return true
        val baselineTopEnd = baseline.playbackBeanList.maxByOrNull { it.endTime }?.endTime ?: 0L
        val freshTopEnd = freshSnapshot.playbackBeanList.maxByOrNull { it.endTime }?.endTime ?: 0L
        return freshTopEnd != baselineTopEnd
    }

    /**
     * Fresh detect lists replace the baseline's per type, while types missing from the increment
     * are kept. Recordings are replaced only when the increment has some, so an empty increment
     * never clears shown recordings. The zero time is re-resolved, and the version comes from the
     * increment.
     */
    private fun mergeIntoBaseline(baseline: MYTimelineData, increment: MYTimelineData): MYTimelineData {
        val merged = baseline.copySnapshot()
        increment.detectEventsMap.forEach { (type, list) ->
            merged.detectEventsMap[type] = ArrayList(list)
        }
        if (increment.playbackBeanList.isNotEmpty()) {
            merged.playbackBeanList.clear()
            merged.playbackBeanList.addAll(increment.playbackBeanList)
        }
        return merged.copy(
            searchDataZeroTime = TimelineDataCache.resolveDayZeroTime(increment.date, merged),
            version = increment.version
        )
    }

    private fun mergeDetectResult(
        session: LoadSession,
        eventType: Int,
        packet: ArrayList<AlarmRecordTimeBean>
    ): ArrayList<AlarmRecordTimeBean> {
        // BY_TIME_RANGE merges the packet with the baseline events of the type inside
        // currentIncrementRange; FULL_DAY uses the packet alone.
        return when (session.p2pStrategy) {
            P2pLoadStrategy.BY_TIME_RANGE -> {
                val baseline = session.incrementBaseline
                    ?.detectEventsMap?.get(eventType)
                    ?: session.displayBaseline?.detectEventsMap?.get(eventType)
                    ?: emptyList()
                TimelineDataMerger.mergeDetect(
                    baseline,
                    packet,
                    session.currentIncrementRange,
                    session.searchDataZeroTime
                )
            }
            P2pLoadStrategy.FULL_DAY -> ArrayList(packet)
        }
    }

    private fun persist(session: LoadSession, snapshot: MYTimelineData, complete: Boolean) {
        // Writes only for devices that pass shouldPersistToDisk and for snapshots that pass
        // shouldPersistSnapshot.
        if (!shouldPersistToDisk(session.deviceInfo) || !shouldPersistSnapshot(session, snapshot, complete)) {
            return
        }
        TimelineDataCache.put(snapshot)
    }

    private fun shouldPersistSnapshot(
        session: LoadSession,
        snapshot: MYTimelineData,
        complete: Boolean
    ): Boolean {
        // A complete snapshot is always written. A partial one is skipped when it has no detect
        // events but the stored entry has some. It is written when it differs from the stored
        // entry, and otherwise when it holds any data. For example, a stored entry with events and
        // a snapshot with recordings only is skipped.
        if (complete) {
            return true
        }
        val existing = TimelineDataCache.get(snapshot.deviceId, snapshot.date)
        if (!hasDetectEvents(snapshot) && existing != null && hasDetectEvents(existing)) {
            LogUtils.w(
                TAG,
                "跳过落盘：空侦测不覆盖已有侦测缓存 date=${snapshot.date} timedOut=${session.timedOut}"
            )
            return false
        }
        if (existing != null &&
            TimelineDataMerger.computeDelta(existing, snapshot).hasChanges
        ) {
            return true
        }
        return snapshot.playbackBeanList.isNotEmpty() || hasDetectEvents(snapshot)
    }

    private fun hasDetectEvents(data: MYTimelineData): Boolean =
        data.detectEventsMap.values.any { it.isNotEmpty() }

    private fun resolveDisplayBaseline(
        deviceId: String,
        date: String,
        cacheKey: String
    ): MYTimelineData? {
        // A display baseline exists only for loads with a listener; preloads get null and report
        // by streaming.
        if (listeners[cacheKey] == null) {
            return null
        }
        return resolveDiskBaseline(deviceId, date)
    }

    private fun lockFor(deviceId: String): Any {
        // Locks are created on first use per device and are not removed here.
        return loadingLocks.getOrPut(deviceId) { Any() }
    }

    /**
     * Takes the text before the last "_", matching the "deviceId_" prefix used to select keys
     * elsewhere in this class.
     */
    private fun deviceIdFromCacheKey(cacheKey: String): String =
        cacheKey.substringBeforeLast("_")

    private fun isSessionActive(cacheKey: String, sessionId: Long): Boolean {
        return loadSessions[cacheKey]?.sessionId == sessionId
    }

    /** 本地 SD 时间轴缓存总开关。 */
    private fun isLocalSdCacheEnabled(): Boolean = LiveConfigProvider.isUseLocalSdDataEnabled()

    private fun canMergeCardPlaybackSession(
        session: LoadSession,
        listener: MYTimelineDataListener?,
        deliverNowFromDisk: Boolean
    ): Boolean {
        // A card playback joins a running session only when it has a listener, is not forced from
        // disk, the camera is not in same-channel live playback, and the session has data or still
        // has detect work.
        if (listener == null || deliverNowFromDisk) {
            return false
        }
        // 同通道直播回放须独立 startLoad，禁止合并预加载 session
        val deviceId = session.deviceInfo.deviceId ?: ""
        if (isLivePlaybackSameChannel(deviceId)) {
            LogUtils.i(TAG, "同通道卡回放禁止合并预加载 session，进页须独立 startLoad deviceId=$deviceId")
            return false
        }
        return !sessionNeedsPlaybackRetry(session)
    }

    private fun isLivePlaybackSameChannel(deviceId: String): Boolean {
        // False for an empty id, or when P2pCameraManager has no camera for it.
        if (deviceId.isEmpty()) {
            return false
        }
        val camera = P2pCameraManager.getCameraById(deviceId)
        return camera?.myPlayOption?.isLivePlaybackSameChannel == true
    }

    private fun sessionNeedsPlaybackRetry(session: LoadSession): Boolean {
        // True only for a session with nothing fetched and no detect request in flight, pending or
        // queued; refreshTimelineCache restarts such a session rather than joining it.
        if (session.playbackBeanList.isNotEmpty()) {
            return false
        }
        if (session.detectEventsMap.values.any { it.isNotEmpty() }) {
            return false
        }
        if (session.currentDetectRequestType != null) {
            return false
        }
        if (session.pendingDetectTypes.isNotEmpty()) {
            return false
        }
        if (session.pendingDetectQueue.isNotEmpty()) {
            return false
        }
        return true
    }

    private fun shouldSkipLivePreloadP2p(cacheKey: String): Boolean {
        // Example: a preload finished 2 minutes ago gives elapsed 120000 ms, which is under 300000
        // ms, so P2P is skipped; after 5 minutes a new preload runs.
        val lastSuccessTs = livePreloadSuccessTs[cacheKey] ?: return false
        val elapsed = System.currentTimeMillis() - lastSuccessTs
        if (elapsed < LIVE_PRELOAD_THROTTLE_MS) {
            LogUtils.d(TAG, "节流跳过直播预加载 P2P cacheKey=$cacheKey elapsed=${elapsed}ms")
            return true
        }
        return false
    }

    private fun shouldPersistToDisk(deviceInfo: MYDeviceInfo): Boolean =
        isLocalSdCacheEnabled() && deviceInfo.isBelvirexOrRtcDevice

    private fun readDiskCache(deviceId: String, date: String): MYTimelineData? {
        // Returns null when the switch is off. Stale entries for the device are purged first, and
        // the entry's copySnapshot is returned instead of the entry itself.
        if (!isLocalSdCacheEnabled()) return null
        TimelineDataCache.purgeStaleForDevice(deviceId)
        return TimelineDataCache.get(deviceId, date)?.copySnapshot()
    }

    companion object {
        /**
         * Durations in milliseconds: whole load 40 s, preload throttle 5 min, each detect type 12
         * s, mark-red 6 s.
         */
        private const val LOAD_TOTAL_TIMEOUT_MS = 40_000L
        private const val LIVE_PRELOAD_THROTTLE_MS = 5 * 60 * 1000L
        private const val DETECT_TYPE_TIMEOUT_MS = 12_000L
        private const val MOVE_MARK_RED_TIMEOUT_MS = 6_000L
        /** 侦测空回包延后收口时长 */
        private const val RTC_DETECT_EMPTY_DEFER_MS = 1_500L
    }

    /**
     * FULL_DAY fetches the whole date and uses the replies as they are; BY_TIME_RANGE fetches
     * computed ranges and merges the replies into the disk baseline.
     */
    enum class P2pLoadStrategy {
        FULL_DAY,
        BY_TIME_RANGE
    }
}
