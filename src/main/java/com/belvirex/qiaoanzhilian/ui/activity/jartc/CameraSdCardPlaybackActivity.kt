/*
 * Runs SD-card playback for one camera. onCreate resolves the device from the intent's UID and
 * finishes if it is unknown, wires the filter panel and time line to action classes, then connects
 * video through attachCamera and loads the day through setDayData. Each seek goes through
 * startPlayback, which marks the seek pending and shows loading until playbackListener gets the
 * device's answer. cancelPlaybackSeek and onDestroy clear the pending seek and the delayed
 * memory-seek runnable held on localHandler. endPlaybackReturnToLive ends the replay and finishes
 * with RESULT_CANCELED.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.original.GetEventType
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraSdPlaybackBinding
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.TimelineSessionHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.EventFilteringControlListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.date.DateUtil
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * SD-card playback of one camera: the day's recordings on the time line (previous/next day, zoom,
 * event filter), played from the time the user drags to and on to the next recording; the end of
 * the recordings returns to the live screen. Started by the live screen (for a result) and the cloud
 * list.
 */
class CameraSdCardPlaybackActivity : BelvirexKtActivity() {

    companion object {
        private const val TAG = "SdCardPlayback"
        /**
         * createIntent writes these keys and onCreate reads them, so a key changed on one side
         * only leaves onCreate with no UID or with the default false.
         */
        private const val EXTRA_UID = "deviceUid"
        private const val EXTRA_LOCAL = "isLocalMonitor"

        @JvmStatic
        fun createIntent(context: Context, deviceUid: String?, isLocal: Boolean): Intent =
            Intent(context, CameraSdCardPlaybackActivity::class.java)
                .putExtra(EXTRA_UID, deviceUid)
                .putExtra(EXTRA_LOCAL, isLocal)

        /** From the cloud list: declineLevel and jooanipcQuality are the quality the list played at. */
        @JvmStatic
        fun start(context: Context, deviceUid: String?, isLocal: Boolean, declineLevel: Int, jooanipcQuality: Int) {
            // Started with startActivity, not for a result, so a caller on this path receives no
            // result when playback ends.
            context.startActivity(
                createIntent(context, deviceUid, isLocal)
                    .putExtra("declineLevel", declineLevel)
                    .putExtra("jooanipcQuality", jooanipcQuality)
            )
        }
    }

    lateinit var binding: ActivityCameraSdPlaybackBinding

    var mDevUID: String? = null
    var mDeviceInfo: NewDeviceInfo? = null
    var myDeviceInfo: MYDeviceInfo? = null

    /** The day shown, "yyyy-MM-dd". */
    var mDate: String = DateUtil.getDate(0)
    var isLocalMonitor = false
    var sharedDeviceCanPlaybackVideo = false
    var curSelectedEventType = GetEventType.allEventsCode
    /**
     * Lazy, so the adapter is only built on first use, after the activity exists as its context.
     */
    val eventListMode by lazy { EventListMode(EventListRecycleAdapter(this)) }

    var mVideoType = PlayerStatus.VideoType.PLAYBACK
    var firstLoadCardData = true
    var updateBanner = false
    val notTodayLiveData = MutableLiveData<Boolean>()

    var isTimelineDragging = false
    var playbackSeekPending = false
    var supportTimeCursor = true
    var currentZoomLevel = 1

    /** A playback position remembered from before (seconds) to start at once the list is ready. */
    var mMemorySeek = false
    /**
     * Overwritten by every startPlayback call, so memorySeekStartRunnable plays from the last
     * requested time.
     */
    private var memorySeekTime = 0L

    /**
     * Main-looper handler; onDestroy removes every callback and message on it, so nothing posted
     * here runs after the screen is gone.
     */
    val localHandler = Handler(Looper.getMainLooper())

    /**
     * Clears the memory-seek flag first so the remembered position is used only once, then plays
     * from it as a user seek.
     */
    val memorySeekStartRunnable = Runnable {
        setMemorySeek(false)
        startPlayback(memorySeekTime, true)
    }

    internal val liveService: MYLiveServiceInterface by lazy { LiveServiceFactory.getLiveService() }

    /**
     * Lazy and reads binding on creation, so it must not be touched before onCreate has set
     * binding.
     */
    private val timelineSessionHelper by lazy {
        TimelineSessionHelper(binding.rlTimeAxis, CameraSdCardPlaybackTimelineHost(this), liveService)
    }

    private val playNextVideoHelper by lazy { PlayNextVideoHelper(PlaybackNextVideoCallback(this)) }

    private val networkListener by lazy { CameraSdCardPlaybackNetworkListener(this) }

    private val connectListener by lazy { PlayLiveConnectListener(this) }

    /**
     * Any answer, success or failure, ends the pending seek and hides loading; the result code is
     * only logged. The UI work is posted with runOnUiThread because the listener's calling thread
     * is not assumed.
     */
    private val playbackListener = object : MYPlaybackListener {
        override fun onGetPlaybackResult(command: PlayBackCommandEnum, result: Int) {
            LogUtils.d(TAG, "playback $command result $result")
            runOnUiThread {
                playbackSeekPending = false
                binding.statusView.showLoading(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_sd_playback)
        mDevUID = intent.getStringExtra(EXTRA_UID)
        isLocalMonitor = intent.getBooleanExtra(EXTRA_LOCAL, false)
        val info = MainPageHelper.getDeviceInfoById(mDevUID)
        // Finishing here skips all the wiring below. onDestroy still runs: it finds binding set,
        // and with myDeviceInfo null it skips ending the replay.
        if (info == null) {
            finish()
            return
        }
        mDeviceInfo = info
        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(info)
        sharedDeviceCanPlaybackVideo = info.hasSdPlaybackPermission()
        binding.isPlaybackState = true
        binding.navigationBar.initWithDevice(info, true)
        binding.navigationBar.onBackClick = { onBackPressed() }
        binding.eventFilteringPanel.initWithDevice(info, myDeviceInfo?.deviceType)
        binding.eventFilteringPanel.eventsListener = EventFilteringControlListener().also {
            it.onPreDayClick = PreDayClickAction(this)
            it.onNextDayClick = NextDayClickAction(this)
            it.onZoomIn = ZoomInAction(this)
            it.onZoomOut = ZoomOutAction(this)
            // The chosen type is stored first so that the time line and refreshFilterUi both see
            // the new value.
            it.onSetEventType = { bean ->
                curSelectedEventType = bean.what
                binding.rlTimeAxis.setCurSelectedEventType(curSelectedEventType)
                timelineSessionHelper.refreshFilterUi()
            }
        }
        binding.rlTimeAxis.setOnTimeChangedListener(TimelineTimeChangedListener(this))
        // Registered as a lifecycle observer, so the helper follows the activity's lifecycle
        // without explicit calls from here.
        lifecycle.addObserver(playNextVideoHelper)
        liveService.setNetworkListener(networkListener)
        // The helper gets the device info and page setup before attachCamera and setDayData, since
        // setDayData calls into the same helper to prepare and load mDate.
        timelineSessionHelper.refreshDeviceInfoOnPanel()
        timelineSessionHelper.onPageCreate()
        attachCamera()
        setDayData()
    }

    override fun onDestroy() {
        // Removes the memory-seek runnable and anything else posted, so no playback can start
        // after the screen is destroyed.
        localHandler.removeCallbacksAndMessages(null)
        if (this::binding.isInitialized) {
            timelineSessionHelper.onPageDestroy()
            timelineSessionHelper.cancelLoad()
        }
        // Unregisters the network listener so the service stops calling into a finished screen.
        liveService.setNetworkListener(null)
        myDeviceInfo?.let { liveService.recordReplayEnd(it) }
        super.onDestroy()
    }

    fun isExit(): Boolean = isFinishing || isDestroyed

    /** Shows mDate: its day state on the filter panel and its recordings on the time line. */
    fun setDayData() {
        val today = DateUtil.isToday(mDate)
        binding.eventFilteringPanel.updateDayState(today, mDate)
        // Holds the inverse of isToday. Setting value directly needs the main thread; onCreate,
        // which calls setDayData, runs on it.
        notTodayLiveData.value = !today
        // Both calls use the same mDate: the switch is prepared first, then that day's recordings
        // are loaded.
        timelineSessionHelper.prepareDateSwitch(mDate)
        timelineSessionHelper.loadTimeline(mDate)
    }

    /** Connects the device's video to this screen's windows. */
    fun attachCamera() {
        // Without a MYDeviceInfo nothing is attached and no loading indicator is shown.
        val info = myDeviceInfo ?: return
        binding.statusView.showLoading(true)
        // The texture view is bound before startPlay so the video has a surface; monitorSuccess
        // marks that channel ready on the UI thread.
        liveService.setTextureView(info, binding.multiMonitor.textureView, this, object : MYMonitorListener {
            override fun monitorSuccess(channel: Int) {
                runOnUiThread { binding.multiMonitor.setMonitorIsReady(channel) }
            }
        })
        liveService.startPlay(info, null, connectListener)
    }

    fun handleConnectState(connectState: MyConnectState) {
        runOnUiThread {
            binding.statusView.setConnectState(connectState)
            // Only a failed connect hides loading here; in the other states the loading indicator
            // is left as it is.
            if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_FAILED) {
                binding.statusView.showLoading(false)
            }
        }
    }

    fun stopAllEvent() {
        cancelPlaybackSeek()
        binding.statusView.hideAllStatus()
        // Pauses rather than ends the replay; recordReplayEnd is only called from onDestroy and
        // endPlaybackReturnToLive.
        myDeviceInfo?.let { liveService.recordReplayPause(it) }
    }

    fun stopShow() {
        liveService.pausePlay(myDeviceInfo)
    }

    fun setMemorySeek(memorySeek: Boolean) {
        mMemorySeek = memorySeek
    }

    fun setNoEventVideo(noVideo: Boolean) {
        binding.setNoVideoTime(noVideo)
        binding.eventFilteringPanel.setNoVideoTime(noVideo)
    }

    fun updateTimeRuleView(position: Long) {
        binding.rlTimeAxis.updateTimeRuleView(position)
    }

    /** The user let go of the time line at currTime: playback starts there. */
    fun onSeekTime(currTime: Long) {
        // The next-video helper learns of the manual seek before playback starts, so it works from
        // the time the user chose.
        playNextVideoHelper.onManualSeek(currTime)
        startPlayback(currTime, true)
    }

    fun cancelPlaybackSeek() {
        playbackSeekPending = false
        // Removing the runnable stops an already scheduled memory seek from replacing a newer
        // seek.
        localHandler.removeCallbacks(memorySeekStartRunnable)
    }

    /** Plays the SD-card recording from playTime (seconds); fromUser marks a seek the user chose. */
    fun startPlayback(playTime: Long, fromUser: Boolean) {
        val info = myDeviceInfo ?: return
        LogUtils.d(TAG, "startPlayback $playTime user=$fromUser")
        memorySeekTime = playTime
        playbackSeekPending = true
        mVideoType = PlayerStatus.VideoType.PLAYBACK
        binding.isPlackPause = false
        binding.statusView.showLoading(true)
        // playTime is in seconds and the service takes milliseconds: 90 s is sent as 90000.
        liveService.recordReplayStart(info, playTime * 1000, true, listener = playbackListener)
    }

    /** No recording follows: back to the live screen. */
    fun endPlaybackReturnToLive() {
        myDeviceInfo?.let { liveService.recordReplayEnd(it) }
        mVideoType = PlayerStatus.VideoType.LIVING
        // A caller that started this screen for a result receives RESULT_CANCELED; a caller that
        // used start() receives nothing.
        setResult(RESULT_CANCELED)
        finish()
    }

    /** Time-line zoom to level (1 to 5); zoomIn tells the direction. */
    fun executeZoom(level: Int, zoomIn: Boolean) {
        // Levels outside 1 to 5 are dropped with no UI change, so a request for 0 or 6 does
        // nothing.
        if (level < 1 || level > 5) return
        LogUtils.d(TAG, "zoom ${if (zoomIn) "in" else "out"} to $level")
        // The buttons are updated with true while the zoom runs and again with false in the
        // completion callback. currentZoomLevel only changes in that callback, so until then it
        // still holds the old level.
        binding.eventFilteringPanel.updateZoomButtons(level, true)
        binding.rlTimeAxis.zoomToLevel(level, true) {
            currentZoomLevel = level
            binding.eventFilteringPanel.updateZoomButtons(level, false)
        }
    }
}
