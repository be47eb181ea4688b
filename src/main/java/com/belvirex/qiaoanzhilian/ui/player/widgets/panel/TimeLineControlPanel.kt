/*
 * Drives two time rulers, one for portrait and one for landscape, that show a day's recorded
 * playback segments, coloured detection-event bars and a playback cursor, plus zoom buttons and an
 * AI audio transcription button. Segment data comes in through handleVideoEventList or the
 * applyTimeline* entry points, passes through replacePlaybackList or updatePlaybackVideoUI, and is
 * drawn on both rulers. Detection data goes through DetectEventHelper. Cursor positions are
 * seconds counted from mSearchDataZeroTime, an epoch-second base. Device time reaches
 * setCursorTime through Gun2TimeHelper, and that method decides whether the ruler follows it. The
 * flags mMemorySeek, dataRenderBlocked, userPositionedCursor and isUserDraggingTimeRule decide
 * which paths may redraw or move the cursor. initWithDevice should run before searches or
 * initGun2TimeHelper, because both read the device info it stores.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.panel

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.basic.app.PlayHelp
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.CommonUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.lib_common_ui.util.TimeUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean
import com.belvirex.qiaoanzhilian.ali.original.GetEventType
import com.belvirex.qiaoanzhilian.databinding.LayoutTimeLineControlPanelBinding
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.Gun2TimeHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.date.DateUtil
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.noober.background.drawable.DrawableCreator
import kotlin.math.abs

class TimeLineControlPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val TAG = "TimeLineControlPanel"

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout as soon as the panel is constructed.
     */
    private val binding: LayoutTimeLineControlPanelBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_time_line_control_panel, this, true
    )

    /**
     * Set by setCursorTimeValue for a positive cursor. While it is true, device-time reports leave
     * mCursorTime alone unless playbackCursorFollowDevice is set. It is cleared whenever
     * setCursorTime moves the ruler, by clearSeekingFlag and by a date switch.
     */
    private var isSeeking = false

    /** 用户是否拖动/点选过时间轴游标，刷新列表时应保留当前位置而非跳到末尾 */
    private var userPositionedCursor = false

    /**
     * True from the first onTimeChanged of a drag until onTimeChangeEnd. While it is set,
     * setCursorTime and the device-time listener do nothing, and refreshes keep the cursor where
     * it is.
     */
    private var isUserDraggingTimeRule = false

    /** 为 true 时不绘制收到的录像段与侦测事件 */
    var dataRenderBlocked: Boolean = false

    /**
     * Both device fields are filled only by initWithDevice. Searches stop early while myDeviceInfo
     * is null, and showAiAudioTranscription stops early while newDeviceInfo is null.
     */
    private var newDeviceInfo: NewDeviceInfo? = null
    private var myDeviceInfo: MYDeviceInfo? = null

    /** 当前时间轴展示日期，用于判断列表是否代表当前选中日 */
    private var timelineDisplayDate: String? = null

    /** 记录当前时间轴 */
    private var mCursorTime: Long = 0L

    private var gun2TimeHelper: Gun2TimeHelper? = null

    /**
     * Held as a private copy. Each entry other than the all-events code triggers one detection
     * search in getAllDetectEvents.
     */
    private var ringTypeList: ArrayList<RingTypeBean> = ArrayList()

    private var isFirst = false

    var onZoomIn: (() -> Unit)? = null
    var onZoomOut: (() -> Unit)? = null
    /**
     * Receives whether the panel holds any playback segments after a load. It is skipped on
     * refreshes that keep the cursor in place.
     */
    var onGetVideoEventListCallBack: ((Boolean) -> Unit)? = null
    var onEnableTimeCursorChanged: ((Boolean) -> Unit)? = null
    var onAiAudioTranscriptionClick: (() -> Unit)? = null

    private var enableTimeCursorFlag = false
    private var mDate: String? = null
    private val mPlaybackBeanList = mutableListOf<PlaybackBean>()
    private val mDetectEventHelper = DetectEventHelper()
    /**
     * Tolerance in seconds used by setCursorTime. While playbackCursorFollowDevice is set, a
     * device time within 30 s of the ruler still moves the ruler.
     */
    private val playbackStaleUiDiffSec = 30L
    /**
     * When true, setCursorTime moves the ruler and reports onTimeChange whatever the difference.
     * setCursorTime does not clear it; only setCursorTimeValue and clearSeekingFlag do.
     */
    private var updateTimeRuleView = false

    /**
     * Epoch second that ruler offsets are measured from; 0 means no base is known yet.
     * setCursorTime subtracts it from device time, and playCurrentEventSelectedNext adds it back
     * to get an absolute start.
     */
    private var mSearchDataZeroTime = 0L
    /**
     * While true, incoming timelines update only the segment list. All detection drawing is
     * skipped, and setCursorTime ignores device time.
     */
    private var mMemorySeek = false
    private var mOnScaleFinishedListener: OnScaleFinishedListener? = null

    var gun2TimeHelperCallback: Gun2TimeHelperCallback? = null

    var timeCursorCallback: TimeCursorCallback? = null

    /**
     * Sent with every draw call to DetectEventHelper, together with the event type being drawn.
     */
    private var curSelectedEventType: Int = GetEventType.allEventsCode

    // ===================== 生命周期管理 =====================

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理所有未处理的消息
        timeLineHandler.removeCallbacksAndMessages(null)
        // Removing all pending handler messages above means search results that arrive after
        // detach cannot reach these views.
        mDetectEventHelper.release()
        // With both callbacks nulled, setCursorTime and playCurrentEventSelectedNext return at
        // their callback check until new callbacks are set.
        gun2TimeHelperCallback = null
        timeCursorCallback = null
        isUserDraggingTimeRule = false
    }

    // ===================== 初始化 =====================

    var enableTimeCursor: Boolean
        get() = enableTimeCursorFlag
        set(value) {
            // Before initGun2TimeHelper the helper is null, so only the flag is stored. The
            // listener is notified on every set, even when the value does not change.
            enableTimeCursorFlag = value
            gun2TimeHelper?.setEnableTimeCursor(value)
            onEnableTimeCursorChanged?.invoke(value)
        }

    /**
     * When true, device time overwrites mCursorTime even during a seek, and setCursorTime moves
     * the ruler whenever the difference is under playbackStaleUiDiffSec. clearSeekingFlag resets
     * it.
     */
    var playbackCursorFollowDevice: Boolean = false

    /**
     * Kotlin runs property initialisers and init blocks in source order, so binding already exists
     * here. Moving this block above binding would make initView touch an uninitialised field.
     */
    init {
        initView()
    }

    // ===================== 事件分发处理 =====================

    /**
     * 增量同步：合并录像段与各类型侦测事件的增量数据，返回是否有变化。
     */
    private fun applyDelta(data: MYTimelineData, delta: MYTimelineDelta): Boolean {
        var changed = false
        // The playback call sits on the left of || so it is always evaluated. It also sets mDate
        // and mSearchDataZeroTime before any detection bars are placed.
        changed = applyPlaybackDeltaOnly(data, delta) || changed
        for ((eventType, events) in delta.appendDetectEvents) {
            // Empty append lists are skipped and do not count as a change. Replace lists below are
            // passed on even when empty, and each one marks a change.
            if (events.isEmpty()) continue
            LogUtils.i(TAG, "增量合并侦测 eventType=$eventType append=${events.size}")
            mDetectEventHelper.appendDetectEventBg(
                eventType,
                curSelectedEventType,
                events,
                binding.timeRuleViewPort,
                binding.timeRuleViewLand
            )
            changed = true
        }
        for ((eventType, events) in delta.replaceDetectEvents) {
            LogUtils.i(TAG, "按类型替换侦测 eventType=$eventType size=${events.size}")
            mDetectEventHelper.replaceDetectEventBg(
                eventType,
                curSelectedEventType,
                events,
                binding.timeRuleViewPort,
                binding.timeRuleViewLand
            )
            changed = true
        }
        LogUtils.i(TAG, "applyTimelineDelta done, changed=$changed")
        return changed
    }

    /** 按类型替换侦测事件色条 */
    private fun applyDetectType(eventType: Int, events: ArrayList<AlarmRecordTimeBean>) {
        mDetectEventHelper.replaceDetectEventBg(
            eventType,
            curSelectedEventType,
            events,
            binding.timeRuleViewPort,
            binding.timeRuleViewLand
        )
    }

    /**
     * Colours are cleared first and segments replaced, then each non-empty type is redrawn. Empty
     * types are filtered out because handleDetectEvents treats an empty list as "no data" and
     * clears every bar on both rulers, including ones just drawn. Always reports a change.
     */
    private fun applyFullTimeline(data: MYTimelineData): Boolean {
        clearDetectEventColor()
        replacePlaybackList(data.playbackBeanList, data.searchDataZeroTime)
        data.detectEventsMap.forEach { (eventType, events) ->
            if (events.isNotEmpty()) {
                handleDetectEvents(eventType, ArrayList(events))
            }
        }
        return true
    }

    private fun applyPlaybackDeltaOnly(data: MYTimelineData, delta: MYTimelineDelta): Boolean {
        // Only a positive base replaces the stored one, so a delta without a base keeps the
        // previous offsets valid.
        if (data.searchDataZeroTime > 0) {
            mSearchDataZeroTime = data.searchDataZeroTime
        }
        mDate = data.date
        timelineDisplayDate = data.date
        val syncSegments = delta.syncPlaybackBeans
        // Branches are tried in order. An explicit sync list wins, and even an empty one replaces
        // the segments. Otherwise, any appended segments cause the whole fresh list to replace the
        // current one rather than being appended to it. Otherwise, a non-empty fresh list is
        // loaded only if the panel holds nothing yet. Example: the panel is empty, there is no
        // sync and no appends, and the fresh list has 3 segments, so they are loaded and true is
        // returned.
        when {
            syncSegments != null -> {
                LogUtils.i(TAG, "同步录像段: size=${syncSegments.size}")
                // No base is passed here because the base was already taken from data at the top
                // of this method.
                replacePlaybackList(syncSegments)
            }
            delta.appendPlaybackBeans.isNotEmpty() -> {
                LogUtils.i(
                    TAG,
                    "增量合并录像段: append=${delta.appendPlaybackBeans.size}" +
                        ", 全量同步 fresh=${data.playbackBeanList.size}"
                )
                replacePlaybackList(data.playbackBeanList, data.searchDataZeroTime)
            }
            data.playbackBeanList.isNotEmpty() && mPlaybackBeanList.isEmpty() -> {
                replacePlaybackList(data.playbackBeanList, data.searchDataZeroTime)
            }
            else -> return false
        }
        return true
    }

    private fun applyTimelineInternal(
        data: MYTimelineData,
        mode: TimelineApplyMode,
        delta: MYTimelineDelta? = null
    ): Boolean {
        // In memory-seek mode only segments are applied and detection events are left alone. The
        // segment callback fires without the preserve-cursor check. FULL and PLAYBACK_ONLY report
        // whether any segments are held, not simply true.
        if (mMemorySeek) {
            return when (mode) {
                TimelineApplyMode.DELTA -> {
                    if (delta == null) return false
                    val changed = applyPlaybackDeltaOnly(data, delta)
                    if (changed) {
                        LogUtils.i(TAG, "memorySeek: 应用录像段 delta size=${mPlaybackBeanList.size}")
                        onGetVideoEventListCallBack?.invoke(mPlaybackBeanList.isNotEmpty())
                    }
                    changed
                }
                TimelineApplyMode.FULL, TimelineApplyMode.PLAYBACK_ONLY -> {
                    mDate = data.date
                    timelineDisplayDate = data.date
                    replacePlaybackList(data.playbackBeanList, data.searchDataZeroTime)
                    LogUtils.i(TAG, "memorySeek: 应用录像段列表 size=${data.playbackBeanList.size}")
                    onGetVideoEventListCallBack?.invoke(mPlaybackBeanList.isNotEmpty())
                    mPlaybackBeanList.isNotEmpty()
                }
            }
        }
        mDate = data.date
        timelineDisplayDate = data.date
        val changed = when (mode) {
            TimelineApplyMode.FULL -> applyFullTimeline(data)
            TimelineApplyMode.PLAYBACK_ONLY -> {
                replacePlaybackList(data.playbackBeanList, data.searchDataZeroTime)
                true
            }
            TimelineApplyMode.DELTA -> {
                if (delta == null) return false
                applyDelta(data, delta)
            }
        }
        // The callback is withheld while shouldPreserveCursorOnRefresh is true, that is, while the
        // user is dragging or has placed the cursor.
        if (changed && !shouldPreserveCursorOnRefresh()) {
            onGetVideoEventListCallBack?.invoke(mPlaybackBeanList.isNotEmpty())
        }
        return changed
    }

    // ===================== 时间轴数据渲染 =====================

    private fun getAllDetectEvents() {
        // Starts one search per ring type, skipping the all-events entry. Each id is converted
        // with GetEventType.getDEC before searching.
        if (ringTypeList.isEmpty()) return
        for (ringType in ringTypeList) {
            val type = ringType.id
            if (type != GetEventType.allEventsCode) {
                getDetectEventsVideoList(GetEventType.getDEC(type))
            }
        }
    }

    private fun getDetectEventsVideoList(eventType: Int) {
        LogUtils.d(TAG, "开始搜索获取不同颜色侦测事件，eventType = $eventType")
        val deviceInfo = myDeviceInfo
        if (deviceInfo == null) {
            LogUtils.w(TAG, "获取不同颜色侦测事件失败：myDeviceInfo == null")
            return
        }
        // Searches relative to mSearchDataZeroTime, so the base must be stored before this runs;
        // handleVideoEventList sets it first. Results are sent to timeLineHandler.
        PlayHelp.getInstance().getDetectEventsVideoList(
            deviceInfo,
            mSearchDataZeroTime,
            eventType,
            DeviceConfig.isDetectEvent(newDeviceInfo),
            timeLineHandler
        )
    }

    private fun getMoveRecordTimeList() {
        // The red-marked motion search runs only when the device both supports marking and has it
        // switched on, and only when a date is known.
        if (!DeviceConfig.supportVideoMarkRed(newDeviceInfo) ||
            !DeviceConfig.videoMarkRedIsOpen(newDeviceInfo)
        ) {
            return
        }
        val date = mDate ?: return
        val deviceInfo = myDeviceInfo
        if (deviceInfo == null) {
            LogUtils.w(TAG, "搜索移动侦测事件失败：myDeviceInfo == null，date = $date")
            return
        }
        LogUtils.i(TAG, "支持录像标红，开始搜索移动侦测事件")
        PlayHelp.getInstance().getMoveRecordTimeList(deviceInfo, date, timeLineHandler)
    }

    /**
     * Skipped when rendering is blocked or during memory seek. An empty list clears the helper's
     * colours and every detection bar on both rulers, not just this type's.
     */
    internal fun handleDetectEvents(detectEventType: Int, list: ArrayList<AlarmRecordTimeBean>) {
        if (dataRenderBlocked) return
        if (mMemorySeek) {
            LogUtils.w(TAG, "跳转到上次seek位置,不进行绘制不同侦测事件！")
            return
        }
        LogUtils.d(TAG, "更新不同颜色侦测事件")
        if (list.isEmpty()) {
            LogUtils.w(TAG, "无侦测或声音数据,清除掉时间数据")
            mDetectEventHelper.clearTimeRuleColor()
            clearAllDetectionEvent()
            return
        }
        mDetectEventHelper.setBackDetectEventBg(
            detectEventType,
            curSelectedEventType,
            list,
            binding.timeRuleViewPort,
            binding.timeRuleViewLand
        )
    }

    /**
     * 处理搜索到的录像段列表
     */
    internal fun handleVideoEventList(list: ArrayList<PlaybackBean>?, searchDataZeroTime: Long) {
        // Null is treated as an empty list. The base is stored before getAllDetectEvents runs,
        // because those searches use it. timelineDisplayDate is set to mDate here, which marks the
        // list as belonging to the shown date for resolveLatestPlaybackCursor. The motion-record
        // search at the end runs even when there are no segments.
        if (dataRenderBlocked) return
        if (mMemorySeek) {
            LogUtils.w(TAG, "跳转到上次seek位置,不进行绘制侦测事件！")
            return
        }
        clearDetectEventColor()
        mPlaybackBeanList.clear()
        list?.let { mPlaybackBeanList.addAll(it) }
        mSearchDataZeroTime = searchDataZeroTime
        timelineDisplayDate = mDate
        mDetectEventHelper.setAllBeanList(mPlaybackBeanList)

        if (mPlaybackBeanList.isNotEmpty()) {
            getAllDetectEvents()
            updatePlaybackVideoUI()
        } else {
            LogUtils.w(TAG, "mPlaybackBeanList---时间段null:")
            clearAllDetectionEvent()
        }

        if (!mMemorySeek) {
            onGetVideoEventListCallBack?.invoke(mPlaybackBeanList.isNotEmpty())
        }

        getMoveRecordTimeList()
    }

    // ===================== UI 初始化 =====================

    private fun initView() {
        // Starts in portrait, not in event-list mode and with the media controller hidden.
        // setLandscape and setMediaController change these flags later.
        binding.isEventListMode = false
        binding.showMediaController = false
        binding.fullScreen = false

        // AI音频转写点击
        binding.tvAiAudioTranscription.setOnClickListener {
            onAiAudioTranscriptionClick?.invoke()
        }

        binding.timeRuleViewPort.setOnScaleFinishedListener {
            mOnScaleFinishedListener?.scaleFinished()
        }
        binding.timeRuleViewLand.setOnScaleFinishedListener {
            mOnScaleFinishedListener?.scaleFinished()
        }

        // 时间轴放大按钮
        binding.addTimeAxis.setOnClickListener {
            // Clicking tints the button with the theme colour. updateLandZoomButtons clears the
            // tint again when zoom is not handed to the presenter.
            val color = ResUtils.getColor(R.color.mainThemeColor)
            binding.addTimeAxis.backgroundTintList = ColorStateList.valueOf(color)
            onZoomIn?.invoke()
        }

        // 时间轴缩小按钮
        binding.foldTimeAxis.setOnClickListener {
            val color = ResUtils.getColor(R.color.mainThemeColor)
            binding.foldTimeAxis.backgroundTintList = ColorStateList.valueOf(color)
            onZoomOut?.invoke()
        }
    }

    /**
     * @param searchDataZeroTime 非空时更新 mSearchDataZeroTime
     */
    private fun replacePlaybackList(list: List<PlaybackBean>, searchDataZeroTime: Long? = null) {
        // A null base keeps the stored one. Callers with a fresh timeline pass its base, while a
        // sync delta relies on the base already applied.
        if (searchDataZeroTime != null) {
            mSearchDataZeroTime = searchDataZeroTime
        }
        mPlaybackBeanList.clear()
        mPlaybackBeanList.addAll(list)
        mDetectEventHelper.setAllBeanList(mPlaybackBeanList)
        // With segments present, both rulers are redrawn and then the detection bars are redrawn
        // against the new segment list.
        if (mPlaybackBeanList.isNotEmpty()) {
            updatePlaybackVideoUI()
            mDetectEventHelper.redrawClippedDetections(
                curSelectedEventType,
                binding.timeRuleViewPort,
                binding.timeRuleViewLand
            )
        } else {
            // An empty list removes the bars from both rulers but leaves the helper's colour state
            // as it was.
            clearAllDetectionEvent()
        }
    }


    // ===================== 时间轴更新 =====================

    /**
     * 刷新时将游标停到最后一段录像末尾；当天且当前时间落在该段内时停在当前时间。
     * 列表为空或日期与展示日期不一致时：当天为 0，历史日为当日最后一秒。
     */
    fun resolveLatestPlaybackCursor(playbackList: List<PlaybackBean> = mPlaybackBeanList): Long {
        // Example: the last segment covers 3600–7200 on today's date and now is base+5000, so the
        // result is 5000. If now is base+8000, the result is clamped to 7199. For a past day the
        // result is always 7199. When no date is set the date checks are skipped and the last
        // second of the segment is used.
        val date = mDate
        if (playbackList.isEmpty()) {
            return when {
                date.isNullOrEmpty() || DateUtil.isToday(date) -> 0L
                else -> DAY_END_CURSOR
            }
        }
        // A list that does not belong to the shown date gives the same defaults as an empty list:
        // 0 for today, DAY_END_CURSOR for other days.
        if (!date.isNullOrEmpty() && date != timelineDisplayDate) {
            return when {
                DateUtil.isToday(date) -> 0L
                else -> DAY_END_CURSOR
            }
        }
        // The segment is chosen by greatest endTime, so the order of the list does not matter
        // here.
        val lastSegment = playbackList.maxByOrNull { it.endTime } ?: return 0L
        // A segment whose end is not after its start has no last second, so its start, raised to
        // at least 0, is used.
        if (lastSegment.endTime <= lastSegment.startTime) {
            return lastSegment.startTime.coerceAtLeast(0L)
        }
        val maxInSegment = lastSegment.endTime - 1
        // "Now" is used only for today and only when a base is known. Otherwise the target falls
        // back to the segment's last second.
        val targetNow = if (!date.isNullOrEmpty() && DateUtil.isToday(date) && mSearchDataZeroTime > 0) {
            (System.currentTimeMillis() / 1000 - mSearchDataZeroTime).coerceAtLeast(0L)
        } else {
            maxInSegment
        }
        val targetWithin = targetNow in lastSegment.startTime..maxInSegment
        val cursor = if (targetWithin) targetNow else maxInSegment
        return cursor.coerceIn(lastSegment.startTime, maxInSegment)
    }

    private fun updatePlaybackVideoUI() {
        LogUtils.d(TAG, "更新底部刻度表(所有事件)UI")
        val size = mPlaybackBeanList.size
        // Fills short gaps by editing the beans in place. Neighbours are compared in list order,
        // so the list is expected to be sorted by start. Example: one segment ends at 100 and the
        // next starts at 103, a gap of 3, so the first end becomes 103. Gaps of 0, of more than 5,
        // or negative overlaps are left as they are.
        for (i in 1 until size) {
            val interval = mPlaybackBeanList[i].startTime - mPlaybackBeanList[i - 1].endTime
            if (interval in 1..5) {
                mPlaybackBeanList[i - 1].endTime += interval
            }
        }

        val currentTime = if (size > 0) {
            if (shouldPreserveCursorOnRefresh()) {
                // Keeps the ruler's own cursor if it is positive, otherwise mCursorTime, and never
                // goes below 0.
                val preserved = this.currentTime.takeIf { it > 0 } ?: mCursorTime
                LogUtils.d(TAG, "保留 seek 游标 cursor=$preserved")
                preserved.coerceAtLeast(0L)
            } else {
                resolveLatestPlaybackCursor()
            }
        } else {
            0L
        }
        // The time parts are built after gap filling, so the rulers draw the merged segments.
        val timePartList = PlayerUtil.getTimePartListByPlayBackVideoNew(mPlaybackBeanList)
        val timeStr = TimeUtil.formatTimeHHmmss(currentTime)

        // A zero cursor only replaces the segments and leaves both rulers' cursor where it was.
        if (currentTime > 0L) {
            binding.tvScanTime.text = timeStr
            binding.tvScanTimeLand.text = timeStr
            binding.timeRuleViewPort.setTimePartListAndCurrentTime(
                timePartList,
                currentTime
            )
            binding.timeRuleViewLand.setTimePartListAndCurrentTime(
                timePartList,
                currentTime
            )
        } else {
            binding.timeRuleViewPort.setTimePartList(timePartList)
            binding.timeRuleViewLand.setTimePartList(timePartList)
        }
        // 强制重绘确保颜色条显示
        binding.timeRuleViewPort.post {
            binding.timeRuleViewPort.invalidate()
            binding.timeRuleViewLand.invalidate()
        }
    }

    /**
     * Takes an absolute epoch-second device time. The ruler follows it only when a callback is
     * set, time cursors are supported, videoType and playbackState are both 1, the time is
     * positive, and no memory seek or drag is active.
     */
    fun setCursorTime(time: Long) {
        if (mMemorySeek) return
        val callback = timeCursorCallback ?: return
        if (!callback.isSupportTimeCursor) return
        if (callback.videoType != 1) return
        if (time <= 0) return
        if (callback.playbackState != 1) return
        if (isUserDraggingTimeRule) {
            return
        }

        val zeroTime = time - mSearchDataZeroTime
        // Offsets must fall strictly between 0 and 86400, one day in seconds. Anything outside
        // that range is ignored.
        if (zeroTime <= 0 || zeroTime >= 86400) {
            return
        }

        // The difference is measured against the portrait ruler's cursor in both orientations.
        val diffFromUi = abs(currentTime - zeroTime)
        val shouldSyncCursor = updateTimeDiff(diffFromUi, callback.currentMultiply)
        // Example: the base is B, time is B+3600 and the ruler shows 3602, so diff is 2. At
        // multiply 1 this is under 5, so the ruler moves and onTimeChange fires. If the ruler
        // shows 3700, diff is 100, and only a multiply other than 1 (limit 300) or
        // updateTimeRuleView moves it.
        val shouldSettleSeek = playbackCursorFollowDevice && diffFromUi < playbackStaleUiDiffSec
        if (updateTimeRuleView || shouldSyncCursor || shouldSettleSeek) {
            callback.onUpdateTimeRuleView(zeroTime)
            // A seek is considered settled once the ruler has been moved to the device time.
            isSeeking = false
        }
        // onTimeChange needs a difference within limits or a forced update. The follow-device case
        // only moves the ruler.
        if (shouldSyncCursor || updateTimeRuleView) {
            callback.onTimeChange(time, zeroTime)
        }
    }

    /**
     * A positive cursor marks a seek and a user-placed cursor. Zero ends the seek but leaves
     * userPositionedCursor as it was. Either way the forced ruler update is cancelled.
     */
    fun setCursorTimeValue(cursorTime: Long) {
        mCursorTime = cursorTime
        isSeeking = cursorTime > 0L
        if (cursorTime > 0L) {
            userPositionedCursor = true
        }
        updateTimeRuleView = false
    }

    fun setTimeCursorFirst(first: Boolean) {
        isFirst = first
    }

    fun setUpdateTimeRuleView(update: Boolean) {
        updateTimeRuleView = update
    }

    /** 按当前横竖屏状态同步两条时间轴的游标 */
    fun resetScalePanelOffset() {
        // fullScreen mirrors landscape, as set by setLandscape. The cursor is copied from the
        // ruler in use to the hidden one.
        if (binding.fullScreen) {
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.currentTime)
        } else {
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.currentTime)
        }
    }

    /**
     * 切换查询日期前清空旧日期的录像段与侦测标记，并重置游标。
     */
    fun resetTimelineForDateSwitch(date: String?) {
        // timelineDisplayDate is cleared so no held list counts as the new date's until data for
        // it arrives. Clearing the base also stops "now" from being used in
        // resolveLatestPlaybackCursor.
        mDate = date
        timelineDisplayDate = null
        mSearchDataZeroTime = 0L
        userPositionedCursor = false
        mCursorTime = 0L
        isSeeking = false
        mPlaybackBeanList.clear()
        mDetectEventHelper.setAllBeanList(mPlaybackBeanList)
        clearDetectEventColor()
        clearAllDetectionEvent()
        binding.timeRuleViewPort.setTimePartList(ArrayList<NewTimeRuleView.TimePart>())
        binding.timeRuleViewLand.setTimePartList(ArrayList<NewTimeRuleView.TimePart>())
        // Example: switching to today puts the cursor at 0; switching to an earlier date puts it
        // at 86399.
        val initialCursor = when {
            date.isNullOrEmpty() -> 0L
            DateUtil.isToday(date) -> 0L
            else -> DAY_END_CURSOR
        }
        updateTimeRuleView(initialCursor)
        binding.timeRuleViewPort.post {
            binding.timeRuleViewPort.invalidate()
            binding.timeRuleViewLand.invalidate()
        }
    }

    /**
     * Clears every cursor-holding flag, so the next refresh moves the cursor to the latest
     * playback position again.
     */
    fun clearSeekingFlag() {
        isSeeking = false
        userPositionedCursor = false
        playbackCursorFollowDevice = false
        updateTimeRuleView = false
    }

    /**
     * Only the landscape ruler is told about orientation. fullScreen also hides the AI button in
     * landscape.
     */
    fun setLandscape(isLandscape: Boolean) {
        binding.timeRuleViewLand.setLandscape(isLandscape)
        binding.fullScreen = isLandscape
        // 横竖屏切换时更新 AI 音频转写按钮显示状态
        showAiAudioTranscription()
    }

    fun setMediaController(show: Boolean) {
        binding.showMediaController = show
        LogUtils.i(TAG, "showMediaController = ${binding.showMediaController} , fullScreen = ${binding.fullScreen}")
    }

    /**
     * Zoom levels run from 1 to 5. When the presenter handles zoom, both buttons are disabled.
     * Otherwise zoom-in works below 5 and zoom-out above 1, and a disabled button is drawn at half
     * alpha (128).
     */
    fun updateLandZoomButtons(currentLevel: Int, presenterSupported: Boolean) {
        if (presenterSupported) {
            binding.addTimeAxis.isEnabled = false
            binding.foldTimeAxis.isEnabled = false
        } else {
            binding.addTimeAxis.backgroundTintList = null
            binding.foldTimeAxis.backgroundTintList = null
            binding.addTimeAxis.isEnabled = currentLevel < 5
            binding.foldTimeAxis.isEnabled = currentLevel > 1
            // 同时更新透明度
            binding.addTimeAxis.imageAlpha = if (currentLevel < 5) 255 else 128
            binding.foldTimeAxis.imageAlpha = if (currentLevel > 1) 255 else 128
        }
    }

    fun updateTimePartList(parts: List<NewTimeRuleView.TimePart>, currentMs: Long) {
        binding.timeRuleViewPort.setTimePartList(parts)
        binding.timeRuleViewLand.setTimePartList(parts)
        // A value of 0 or less swaps the segments but leaves the cursor and labels unchanged.
        if (currentMs > 0) updateTimeRuleView(currentMs)
    }

    /**
     * Writes the same value to both labels and both rulers, whatever the current orientation.
     */
    fun updateTimeRuleView(currentSec: Long) {
        val str = TimeUtil.formatTimeHHmmss(currentSec)
        binding.tvScanTime.text = str
        binding.tvScanTimeLand.text = str
        binding.timeRuleViewPort.setCurrentTime(currentSec)
        binding.timeRuleViewLand.setCurrentTime(currentSec)
    }

    /**
     * Stays true after a user placement until clearSeekingFlag or resetTimelineForDateSwitch runs.
     * updatePlaybackVideoUI and applyTimelineInternal both check it.
     */
    fun shouldPreserveCursorOnRefresh(): Boolean =
        isUserDraggingTimeRule || userPositionedCursor

    /**
     * onComplete is given only to the landscape ruler, so it runs once and not once per ruler.
     */
    fun zoomToLevel(target: Int, preserveCursor: Boolean, onComplete: Runnable?) {
        binding.timeRuleViewPort.zoomToLevel(target, preserveCursor, null)
        binding.timeRuleViewLand.zoomToLevel(target, preserveCursor, onComplete)
    }

    fun clearAllDetectionEvent() {
        binding.timeRuleViewPort.clearAllDetectionEvent()
        binding.timeRuleViewLand.clearAllDetectionEvent()
    }

    fun clearDetectEventColor() {
        mDetectEventHelper.clearTimeRuleColor()
    }

    fun setMemorySeek(memorySeek: Boolean) {
        mMemorySeek = memorySeek
    }

    /**
     * The base that cursor offsets are measured from; 0 until a search or timeline supplies one.
     */
    fun getSearchDataZeroTime(): Long = mSearchDataZeroTime

    fun setScaling(scaling: Boolean) {
        binding.timeRuleViewLand.setScaling(scaling)
        binding.timeRuleViewPort.setScaling(scaling)
    }

    /**
     * Does nothing until initGun2TimeHelper has created the helper.
     */
    fun startGun2Time() {
        gun2TimeHelper?.startTime()
    }

    val gun2Time: Long
        get() = gun2TimeHelper?.gun2Time ?: 0L

    // ===================== 设备初始化 =====================

    fun initWithDevice(
        deviceInfo: NewDeviceInfo?,
        myDeviceInfo: MYDeviceInfo?,
        ringTypeList: List<RingTypeBean>
    ) {
        // The ring list is copied, so later changes to the caller's list do not alter which
        // searches run. The AI button visibility is re-evaluated for the new device.
        this.newDeviceInfo = deviceInfo
        this.myDeviceInfo = myDeviceInfo
        this.ringTypeList = ArrayList(ringTypeList)
        showAiAudioTranscription()
    }

    /**
     * The helper's time text goes to gun2TimeHelperCallback, and its cursor times go into
     * setCursorTime. The camera listener below is registered with the stored myDeviceInfo, so
     * initWithDevice should run first.
     */
    fun initGun2TimeHelper(context: AppCompatActivity, isP2p: Boolean, isSeeking: Boolean) {
        gun2TimeHelper = Gun2TimeHelper(context).apply {
            init(isP2p, isSeeking, 0)
            setOnTimeCallBack { time ->
                gun2TimeHelperCallback?.setFakeGun2Time(time)
            }
            setOnTimeCursorCallBack { cursor ->
                this@TimeLineControlPanel.setCursorTime(cursor)
            }
        }
        LiveServiceFactory.getLiveService().setCameraTimeListener(
            this.myDeviceInfo,
            object : MyRegisterCameraTimeListener {
                override fun getDeviceTime(cameraTime: Long, timeFormat: String) {
                    if (isUserDraggingTimeRule) return
                    // Device time is ignored during a drag. It is stored as the cursor unless a
                    // seek is pending, and a pending seek is overridden only while following the
                    // device. It is always forwarded to the helper.
                    if (!this@TimeLineControlPanel.isSeeking || playbackCursorFollowDevice) {
                        mCursorTime = cameraTime
                    }
                    gun2TimeHelper?.updateTime(cameraTime, timeFormat)
                }
            }
        )
    }

    // ===================== AI 音频转写 =====================

    fun showAiAudioTranscription() {
        // Shown only when the app-level switch is on, the device supports transcription and the
        // panel is in portrait. Nothing changes while device info is missing.
        val deviceInfo = newDeviceInfo ?: return
        if (ControlFunctionsHelp.isSupportAiAudioTranscription()
            && deviceInfo.supportAiAudioTranscription
            && !binding.fullScreen
        ) {
            binding.tvAiAudioTranscription.visibility = VISIBLE
        } else {
            binding.tvAiAudioTranscription.visibility = GONE
        }
    }

    /**
     * Swaps the icon, the text colour and a rounded background with a 14 dp radius between the
     * disabled and enabled looks.
     */
    fun setAiAudioTranscriptionDisable(disable: Boolean) {
        if (disable) {
            binding.tvAiAudioTranscription.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ai_audio_disable, 0, 0, 0)
            binding.tvAiAudioTranscription.setTextColor(context.resources.getColor(R.color.color_999999))
            val background = DrawableCreator.Builder()
                .setCornersRadius(CommonUtil.dp2px(14f).toFloat())
                .setSolidColor(context.resources.getColor(R.color.color_f6f6f6))
                .build()
            binding.tvAiAudioTranscription.background = background
        } else {
            binding.tvAiAudioTranscription.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ai_audio, 0, 0, 0)
            binding.tvAiAudioTranscription.setTextColor(context.resources.getColor(R.color.color_0199FB))
            val background = DrawableCreator.Builder()
                .setCornersRadius(CommonUtil.dp2px(14f).toFloat())
                .setSolidColor(context.resources.getColor(R.color.crv_start_color))
                .build()
            binding.tvAiAudioTranscription.background = background
        }
    }

    // ===================== 事件处理 =====================

    fun timeAxisFiltering(eventType: Int, eventListMode: EventListMode) {
        // The helper receives the binding's event-list-mode flag along with the requested type and
        // both rulers.
        mDetectEventHelper.filterEventByType(
            eventType, binding.isEventListMode, eventListMode,
            binding.timeRuleViewPort, binding.timeRuleViewLand
        )
    }

    /**
     * Both branches measure from the portrait ruler's cursor.
     */
    fun playCurrentEventSelectedNext() {
        val callback = timeCursorCallback ?: return
        val currentTime = this@TimeLineControlPanel.currentTime

        // For all events, a cursor past the last segment end reports "no event". Otherwise, when
        // playbackState is 2, play/pause is toggled and sound is opened.
        if (callback.curSelectedEventType == GetEventType.allEventsCode) {
            val playbackBeanList = getPlaybackBeanList()
            if (playbackBeanList.isEmpty()) return

            val maxEndTimeVideo = playbackBeanList.maxByOrNull { it.endTime } ?: return
            if (currentTime > maxEndTimeVideo.endTime) {
                callback.onSetNoEventVideo(true)
            } else {
                if (callback.playbackState == 2) {
                    callback.onPlayOrPause()
                    callback.onOpenSoundVolume()
                }
            }
            return
        }

        // For one type, the list is walked in order, so it is expected to be sorted by start time.
        val currentEventListByType = callback.getCurrentEventListByType()
        if (currentEventListByType.isEmpty()) return

        val maxEndTimeVideo = currentEventListByType.maxByOrNull { it.endTime } ?: return
        if (currentTime > maxEndTimeVideo.endTime) {
            callback.onSetNoEventVideo(true)
            return
        }

        var noEvent = false
        var index = 0
        var getEventTime = currentTime
        // Example: events 100–200 and 300–400. Cursor 50 jumps to 100, cursor 150 stays at 150,
        // and cursor 250 jumps to 300.
        for (video in currentEventListByType) {
            if (video != null) {
                if (currentTime < video.startTime) {
                    getEventTime = video.startTime
                    noEvent = true
                    break
                }
                if (currentTime < video.endTime) {
                    noEvent = true
                    break
                }
                // On the last event the next index clamps to the event itself, so the gap test
                // cannot match it. A cursor exactly at the final end therefore leaves noEvent
                // false.
                var nextIndex = index + 1
                if (nextIndex >= currentEventListByType.size) {
                    nextIndex = currentEventListByType.size - 1
                }
                var nextVideo = currentEventListByType[nextIndex]
                if (currentTime >= video.endTime && currentTime < nextVideo.startTime) {
                    getEventTime = nextVideo.startTime
                    noEvent = true
                    break
                }
            }
            index++
        }

        // The change callback fires even when no position was found, with the cursor time
        // unchanged.
        callback.onPlayNextVideoEventChange(currentEventListByType, getEventTime)
        if (noEvent) {
            updateTimeRuleView(getEventTime)
            // The offset is turned back into an absolute time by adding the base.
            callback.onStartPlayback(getSearchDataZeroTime() + getEventTime)
        }
    }

    // ===================== 查询 =====================

    fun getAllEventList(): List<AlarmRecordTimeBean> = mDetectEventHelper.mAllEventList

    fun getCurrentLevel(): Int = binding.timeRuleViewPort.getCurrentLevel()

    fun getCurrentSelectedEventList(eventType: Int): List<AlarmRecordTimeBean> {
        return mDetectEventHelper.getCurrentSelectedEventList(eventType)
    }

    /**
     * Read from the portrait ruler even in landscape. resetScalePanelOffset keeps the two rulers
     * in step.
     */
    val currentTime: Long
        get() = binding.timeRuleViewPort.getCurrentTime()

    /**
     * Returns a copy, so callers cannot change the panel's list.
     */
    fun getPlaybackBeanList(): List<PlaybackBean> = mPlaybackBeanList.toList()

    // ===================== 回调设置 =====================

    fun setOnTimeChangedListener(listener: NewTimeRuleView.OnTimeChangedListener) {
        // One wrapper serves both rulers. It records drag state before forwarding: every change
        // marks a drag, and the end clears it and marks a user-placed cursor if the timestamp is
        // positive.
        val onTimeChangedListener = object : NewTimeRuleView.OnTimeChangedListener {
            override fun afterDayClick() {
                listener.afterDayClick()
            }

            override fun beforeDayClick() {
                listener.beforeDayClick()
            }

            override fun onTimeChangeEnd(timestamp: Long) {
                isUserDraggingTimeRule = false
                if (timestamp > 0) {
                    userPositionedCursor = true
                }
                listener.onTimeChangeEnd(timestamp)
            }

            override fun onTimeChanged(timestamp: Long) {
                isUserDraggingTimeRule = true
                listener.onTimeChanged(timestamp)
            }
        }
        binding.timeRuleViewPort.setOnTimeChangedListener(onTimeChangedListener)
        binding.timeRuleViewLand.setOnTimeChangedListener(onTimeChangedListener)
    }

    fun interface Gun2TimeHelperCallback {
        fun setFakeGun2Time(time: String)
    }

    fun interface OnScaleFinishedListener {
        fun scaleFinished()
    }

    /**
     * Its properties are read on every call, so the host can change state between calls.
     */
    interface TimeCursorCallback {
        val isSupportTimeCursor: Boolean
        val videoType: Int
        val playbackState: Int
        val currentMultiply: Int
        val curSelectedEventType: Int
        fun getCurrentEventListByType(): List<AlarmRecordTimeBean>
        fun onStartPlayback(startTime: Long)
        fun onPlayNextVideoEventChange(videoTypeEventList: List<AlarmRecordTimeBean>, changeTime: Long)
        fun onUpdateTimeRuleView(currentSeconds: Long)
        fun onTimeChange(currentTimestamp: Long, currentSeconds: Long)
        fun onOpenSoundVolume()
        fun onPlayOrPause()
        fun onSetNoEventVideo(noEvent: Boolean)
    }

    // ===================== 内部工具 =====================

    fun setOnScaleFinishedListener(listener: OnScaleFinishedListener) {
        mOnScaleFinishedListener = listener
    }

    fun getCurSelectedEventType(): Int = curSelectedEventType

    fun setCurSelectedEventType(eventType: Int) {
        curSelectedEventType = eventType
    }

    /**
     * Full loads redraw segments and all detection types unless memory seek is active.
     */
    fun applyTimelineData(data: MYTimelineData) {
        applyTimelineInternal(data, TimelineApplyMode.FULL)
    }

    fun applyTimelineDelta(fresh: MYTimelineData, delta: MYTimelineDelta): Boolean {
        return applyTimelineInternal(fresh, TimelineApplyMode.DELTA, delta)
    }

    /** 只应用录像段列表，不处理侦测事件快照 */
    fun applyTimelinePlaybackPartial(data: MYTimelineData) {
        applyTimelineInternal(data, TimelineApplyMode.PLAYBACK_ONLY)
    }

    /** 仅刷新单类侦测事件色条 */
    fun applyDetectEventTypeUpdate(eventType: Int, events: ArrayList<AlarmRecordTimeBean>) {
        // Empty lists are ignored here, unlike the replace lists in a delta, which can empty a
        // type.
        if (mMemorySeek || events.isEmpty()) return
        applyDetectType(eventType, events)
    }

    /** 同步各侦测类型快照（不改录像段/游标） */
    fun applyDetectEventsFromSnapshot(data: MYTimelineData) {
        // Detection bars are not touched during memory seek. Segments and the cursor are never
        // changed by this method.
        if (mMemorySeek) {
            LogUtils.w(TAG, "applyDetectEventsFromSnapshot: mMemorySeek, skip")
            return
        }
        mDate = data.date
        timelineDisplayDate = data.date
        // Date and base are updated before the empty check, so even an empty snapshot moves the
        // panel to its date.
        if (data.searchDataZeroTime > 0) {
            mSearchDataZeroTime = data.searchDataZeroTime
        }
        if (data.detectEventsMap.isEmpty()) return
        for ((eventType, events) in data.detectEventsMap) {
            LogUtils.i(TAG, "同步侦测快照 eventType=$eventType size=${events.size}")
            mDetectEventHelper.replaceDetectEventBg(
                eventType,
                curSelectedEventType,
                ArrayList(events),
                binding.timeRuleViewPort,
                binding.timeRuleViewLand
            )
        }
        LogUtils.d(TAG, "applyDetectEventsFromSnapshot done, types=${data.detectEventsMap.size}")
    }

    /**
     * 录像段与侦测事件搜索所用的 Handler，懒加载创建。
     */
    val timeLineHandler: TimeLineHandler by lazy {
        // Created on first use, which can happen first in onDetachedFromWindow. Its callback holds
        // a reference to this panel.
        TimeLineHandler(TimeLineHandlerCallback(this))
    }



    /**
     * Threshold is 5 s at multiply 1 and 300 s otherwise. Example: diff 120 gives false at
     * multiply 1 and true at any other multiply.
     */
    private fun updateTimeDiff(diffSeconds: Long, currentMultiply: Int): Boolean {
        return if (currentMultiply == 1) {
            diffSeconds < 5
        } else {
            diffSeconds < 5 * 60
        }
    }

    /**
     * FULL replaces segments and all detection types, PLAYBACK_ONLY replaces segments only, and
     * DELTA merges a MYTimelineDelta, failing if none is given.
     */
    enum class TimelineApplyMode {
        FULL,
        PLAYBACK_ONLY,
        DELTA
    }

    private companion object {
        /** 非当天时间轴游标的默认位置：当日最后一秒 */
        const val DAY_END_CURSOR = 86399L
    }
}
