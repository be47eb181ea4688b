/*
 * Runs one device's RTC session for live view, playback, snapshots, screen recording and device
 * settings, behind PlayerServiceInterface. On construction it takes the RtcCamera that
 * RtcCameraManager returns for the device info and wraps it in an RtcCommander. Starting play
 * attaches the JaVideoMonitor views and two event listeners to that camera. It then either sends
 * live play on an open connection or connects with wake-up under a 15 s timeout. Requests store
 * their listener in the listeners map under a one-letter key before the command goes out.
 * connectFinished limits connect-failure reports to one per connect session, reusableConnection
 * lets a pause without stop-show resume by re-attaching only, and readyCount counts streams whose
 * first frame arrived, which decides between the partial and full live states.
 */
package com.belvirex.androidmysdk.live.impl

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import avPackets.ShortPacketBuilder
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.help.LiveLifecycleManager
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.belvirex.androidmysdk.live.iface.PlayerServiceInterface
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.live.listener.MYSettingTimezoneListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.jp2p.RtcCommander
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.tutk.IOTC.Packet
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import wakeup.RtcConnectHelper

/**
 * deviceInfo is a var because updateMYDeviceInfo replaces it together with camera and commander;
 * deviceProgram and the LiveLifecycleManager registration keep what the constructor saw.
 */
class JaRtcPlayerServiceImpl(var deviceInfo: MYDeviceInfo) : PlayerServiceInterface {

    /**
     * Pending result listeners keyed by the one-letter TAG_* constants, one slot per kind of
     * request, so a second request of the same kind replaces the first listener before its answer
     * arrives. Null listeners are stored as given. It is a plain mutable map, not a concurrent
     * one, and releasePlay empties it.
     */
    internal val listeners: MutableMap<String, Any?> by lazy { mutableMapOf() }
    /**
     * Bitmaps of the snapshot in progress keyed by target file path; screenshotAsync clears it,
     * and handleCapture saves files only once it holds one entry per requested param.
     */
    private val snapshotResult: ConcurrentHashMap<String, Bitmap> by lazy { ConcurrentHashMap() }
    /**
     * Channel to file path, written by screenRecord only when enableRecording reported success.
     */
    internal val screenRecordPaths: ConcurrentHashMap<Int, String> by lazy { ConcurrentHashMap() }
    /**
     * The latest screenshotAsync request; its params link each target path to a monitor through
     * tempMonitor until the bitmap for it arrives.
     */
    private var snapshotData: SnapshotData? = null
    
    /**
     * Timeline listeners live apart from the listeners map: the query methods replace them only
     * when a non-null one is passed, and only clearTimelineP2pListeners (also called by
     * releasePlay) nulls them.
     */
    internal var timelineRecordFilesListener: MYGetRecordFilesListListener? = null
    internal var timelineDetectEventListener: MYGetDetectEventVideoListener? = null
    internal var timelineMoveDetectListener: MYGetMoveDetectListListener? = null
    /**
     * Last supportEventEnd flag passed to a detect-event query.
     */
    internal var supportEventEnd = false

    internal val liveReporterHelper: LiveReporterHelper by lazy { LiveReporterHelper() }
    
    /**
     * Latest stream time in milliseconds from the time stream's onTimeBack, sent as the position
     * in non-event-list playback pause and resume commands.
     */
    private var gun2Time = 0L
    /**
     * Start of the last record or event search: the day's zero time in seconds for date searches,
     * or the range or timeline start for range searches.
     */
    internal var searchDataZeroTime = 0L
    /**
     * Set in onTimeStamp and added to relative monitor timestamps; stays 0 until the device sends
     * a positive timestamp.
     */
    internal var timeBase = 0L
    
    /**
     * Formats the device time for MyRegisterCameraTimeListener; in this class it runs only inside
     * GlobalHandler.post, and with no time zone set it uses the JVM default zone.
     */
    internal val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    }

    internal var connectListener: MYConnectListener? = null
    private var videoSizeListener: VideoSizeListener? = null
    
    /**
     * Stored by startPlay; hidePrivacy is read again on each play, resume and playback end, and
     * isDistributionNetwork is cleared when a connect fails.
     */
    internal var playOption: MYPlayOption? = null
    /**
     * Set by releasePlay and cleared when views are set again; while true, retConnectRunnable does
     * nothing and notifyConnectFailed sends no callback.
     */
    private var isRelease = false

    /**
     * Both stay null when RtcCameraManager has no camera for the device, which is why nearly every
     * method starts with a null check or a safe call.
     */
    internal var camera: RtcCamera? = null
    internal var commander: RtcCommander? = null
    /**
     * Fixed at construction; updateMYDeviceInfo does not change it.
     */
    private val deviceProgram: MYDeviceProgramEnum
    
    /**
     * Set once in init to DST on and GMT+08:00; gmtTimeZone is the zone used to turn a date string
     * into the day's zero timestamp.
     */
    internal var isDSTTime = false
    internal var gmtTimeZone = ""
    
    /**
     * Copy-on-write so the monitor callbacks and forEach loops can iterate while another call
     * swaps the list; list order decides each monitor's streamId in the view setters.
     */
    private val monitors by lazy { CopyOnWriteArrayList<JaVideoMonitor>() }
    internal var hidePrivacy = false
    internal var ptzFlip = false

    /** 复用已建立的 RTC，resume 时只解绑/绑定 Monitor */
    @Volatile
    private var reusableConnection = false

    /**
     * needRetry goes true in resetReconnected before a fresh connect and false on live play, first
     * frame or reported failure.
     */
    internal val needRetry: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * Counts monitors that reported their first frame since the last attach, detach, disconnect or
     * view change; compared with camera.numOfStreams to pick the live state.
     */
    internal val readyCount: AtomicInteger by lazy { AtomicInteger() }
    /**
     * resetReconnected sets it to 3 before each fresh connect from playLive.
     */
    internal val reconnectCount: AtomicInteger by lazy { AtomicInteger() }

    /**
     * Guards notifyConnectFailed: startRtcConnect sets it false, and the first failure report or
     * stopPlay sets it true, so later failures in the same session are dropped.
     */
    private val connectFinished = AtomicBoolean(false)

    init {
        // Hands LiveLifecycleManager a callback that releases this player for the device ID; when
        // it runs is up to that manager.
        LiveLifecycleManager.initDevice(deviceInfo.deviceId) {
            releasePlay()
        }

        // The commander exists only when the manager returned a camera.
        camera = RtcCameraManager.getCamera(deviceInfo)
        camera?.let { cam ->
            commander = RtcCommander(cam)
        }
        
        isDSTTime = true
        gmtTimeZone = "GMT+08:00"
        deviceProgram = deviceInfo.deviceProgram
    }

    companion object {
        const val TAG = "MYSDK-JaRtcPlayerServiceImpl"
        /**
         * Delay in milliseconds between starting a connect and reporting CONNECT_CONNECT_TIMEOUT.
         */
        private const val CONNECTED_TIME_OUT = 15000L
        
        /**
         * Keys into the listeners map; each kind of request needs its own letter, or two requests
         * would overwrite each other's listener.
         */
        private const val TAG_GET_VIDEO_DEFINITION_LISTENER = "b"
        private const val TAG_GET_VOLUME_LISTENER = "c"
        private const val TAG_SET_VOLUME_LISTENER = "d"
        private const val TAG_GET_ZOOM_LISTENER = "e"
        private const val TAG_SET_ZOOM_LISTENER = "f"
        private const val TAG_CLEAN_WIPERS_LISTENER = "g"
        private const val TAG_GET_OPERATOR_SIGNAL = "h"
        private const val TAG_GET_OVEREXPOSURE = "j"
        private const val TAG_GET_DEVICE_TIME_ZONE = "k"
        private const val TAG_SET_TIME_2_DEVICE = "l"
        private const val TAG_PTZ_POSITION_RESULT = "n"
        private const val TAG_GET_SD_STATE = "m"
        private const val TAG_CAPTURE_LISTENER = "o"
        private const val TAG_CAMERA_TIME_LISTENER = "p"
        private const val TAG_ALL_RECORD_FILE_LISTENER = "q"
        private const val TAG_PLAY_BACK_EVENT_LISTENER = "s"
        private const val TAG_EVENT_RECORD_FILE_LISTENER = "r"
        private const val TAG_MOVE_DETECT_EVENT_LISTENER = "t"
        private const val TAG_GET_EVENT_INC_QUERY_CAP = "u"
        private const val TAG_SET_VIDEO_DEFINITION_LISTENER = "a"
        private const val TAG_GET_SDCARD_INFO = "v"
    }

    /**
     * Lazy single instances, because Handler.removeCallbacks only removes the same Runnable object
     * that was posted.
     */
    internal val timeoutRunnable: Runnable by lazy {
        // Posted on the camera handler by startRtcConnect; cleared by clearConnectTimeout or when
        // a monitor reports its first frame.
        Runnable { notifyConnectFailed(MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT) }
    }
    internal val retConnectRunnable: Runnable by lazy {
        Runnable {
            // Nothing reconnects once the player is released.
            if (isRelease) return@Runnable
            reconnect()
        }
    }

    /**
     * One lazily built instance, so detachCamera unregisters the very object attachCamera
     * registered.
     */
    private val cameraEventListener by lazy {
        object : CameraEventListenerInterface {
            override fun onGetConnected() {
                // A connection arrived, so the pending timeout and retry are dropped before the
                // hide-privacy state is reported.
                clearConnectTimeout()
                hidePrivacyCallBack()
            }

            override fun onGetDisconnected(error: Int) {
                clearConnectTimeout()
                // Resets the frame count so first frames after a reconnect count from zero again.
                readyCount.set(0)
                // errMsg is never empty here, so a waiting playback listener always gets
                // RECORD_PLAY_EXCEP with the error code.
                controlPlaybackResult(
                    errCode = error,
                    errMsg = "connect disconnected: $error",
                )

                // When a failure was already reported in this session, notifyConnectFailed's
                // compareAndSet drops this one, and the handler returns early.
                if (connectFinished.get()) {
                    val connectError = if (isRtcDeviceOfflineError(error)) {
                        MYConnectErrorEnum.CONNECT_DEVICE_IS_OFFLINE
                    } else {
                        MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                    }
                    notifyConnectFailed(connectError)
                    return
                }

                // With audio open and isDSTTime false, the monitors and both event listeners are
                // detached before the failure is reported.
                if (playOption?.isOpenedAudio == true && !isDSTTime) {
                    detachCamera()
                    readyCount.set(0)
                }
                val connectError = if (isRtcDeviceOfflineError(error)) {
                    MYConnectErrorEnum.CONNECT_DEVICE_IS_OFFLINE
                } else {
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                }
                notifyConnectFailed(connectError)
            }

            override fun onSpeakReady(errorCode: Int, frameSize: Int, channels: Int) {
                // Speaking starts only when the device reports the speak channel ready without
                // error.
                if (errorCode == 0) {
                    commander?.startSpeak()
                }
            }

            override fun onPlaybackControlResult(
                cmd: Int,
                result: Int,
                pos: Long,
                errCode: Int,
                errMsg: String,
            ) {
                controlPlaybackResult(cmd, result, pos, errCode, errMsg)
            }

            override fun onAckCommandResult(
                accepted: Boolean,
                commandType: Int,
                status: Int,
                seqNo: Long,
                data: ByteArray,
            ) {
                // Every ack is parsed as a ZoomResult while a zoom-get listener is stored,
                // whatever commandType is; the listener stays in the map, so later acks reach it
                // too.
                val listener = listeners[TAG_GET_ZOOM_LISTENER] as? MYIntegerResultListener
                if (listener != null) {
                    val result = ZoomResult(data)
                    listener.onResult(result.optValue)
                }
            }

            override fun onTimeStamp(deviceTimestampBits: Long, unknown: Long) {
                // Example: deviceTimestampBits 1,000,000 and unknown 2,000 give timeBase 1,000,000
                // - 180,000 = 820,000; a zero or negative timestamp leaves the old base.
                if (deviceTimestampBits > 0) {
                    timeBase = deviceTimestampBits - unknown * 90
                }
            }

            override fun onMonitorReady(streamIndex: Int) {
                // Only a monitor already in the list with that streamId counts; the capture slot
                // holds a MYMonitorListener only when no screenshot is pending, since
                // screenshotAsync puts a MYScreenshotListener there.
                val monitor = monitors.firstOrNull { it.streamId == streamIndex } ?: return
                val listener = listeners[TAG_CAPTURE_LISTENER] as? MYMonitorListener
                listener?.monitorSuccess(monitor.streamId)
            }
        }
    }

    /** The device's answers (user data), errors, recordings and stream start and end. */
    private val userDataListener by lazy { CameraEventListener(this) }

    /**
     * Tells the playback listener how a playback command ended: the device's answer to cmd, or
     * RECORD_PLAY_EXCEP with the error when there is one (an error code or message), as when the
     * session broke during playback.
     */
    internal fun controlPlaybackResult(cmd: Int = 0, result: Int = 0, pos: Long = 0L, errCode: Int = 0, errMsg: String = "") {
        // Returns quietly unless recordReplayStart has stored a playback listener.
        val listener = listeners[TAG_PLAY_BACK_EVENT_LISTENER] as? MYPlaybackListener ?: return
        if (errCode != 0 || errMsg.isNotEmpty()) {
            LogUtils.e(TAG, "playback cmd=$cmd pos=$pos failed: $errMsg")
            listener.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_EXCEP, errCode)
            return
        }
        // Joins the byte arrays for cmd and then result, and PlayBackHelp.handlePlaybackCallback
        // decodes them for the listener.
        PlayBackHelp.handlePlaybackCallback(Packet.intToByteArray_Little(cmd) + Packet.intToByteArray_Little(result), listener)
    }

    internal fun clearConnectTimeout() {
        // Removes both runnables; does nothing when the camera or its handler is null.
        camera?.handler?.removeCallbacks(timeoutRunnable)
        camera?.handler?.removeCallbacks(retConnectRunnable)
    }

    /**
     * Unbinds monitors and event listeners but keeps the connection and the monitor list, so a
     * soft resume or attachCamera can bind them again.
     */
    private fun detachCamera() {
        readyCount.set(0)
        monitors.forEach { it.detachCamera() }
        camera?.unRegisterCameraEventListener(cameraEventListener)
        camera?.unRegisterCameraEventListener(userDataListener)
    }

    private fun attachCamera() {
        // Re-binds each monitor with the streamId it already has, so the view setters or
        // attachMonitor must have run first.
        val rtcCamera = camera ?: return
        readyCount.set(0)
        monitors.forEach { it.attachCamera(rtcCamera, it.streamId) }
        rtcCamera.registerCameraEventListener(cameraEventListener)
        rtcCamera.registerCameraEventListener(userDataListener)
    }

    /**
     * Synchronized because each capturing monitor calls it through onCaptured, and the
     * match-then-count steps on snapshotResult must not interleave. Example: with three params,
     * the first two bitmaps are stored and the call returns, and the third starts saving. Two
     * params with the same path share one map entry, so the count never reaches params.size and no
     * result is sent.
     */
    @Synchronized
    private fun handleCapture(jaVideoMonitor: JaVideoMonitor, bitmap: Bitmap) {
        LogUtils.d(TAG, "handleCapture")
        val snapshot = snapshotData ?: return
        val params = snapshot.params ?: return
        val listener = listeners[TAG_CAPTURE_LISTENER] as? MYScreenshotListener ?: return
        
        // The bitmap is matched to its param by the monitor screenshotAsync put in tempMonitor.
        val mySnapshot = params.find { it?.tempMonitor == jaVideoMonitor }
        val path = mySnapshot?.path ?: ""
        LogUtils.d(TAG, "handleCapture path:$path ")
        if (path.isEmpty()) {
            // A bitmap from a monitor with no pending param fails the whole snapshot with
            // FAIL_M_4, and the listener stays stored.
            listener.onResult(MYScreenShotEnum.FAIL_M_4)
            return
        }
        // Clearing tempMonitor means a second bitmap from the same monitor finds no param.
        mySnapshot?.tempMonitor = null
        snapshotResult[path] = bitmap
        if (snapshotResult.size < params.size) {
            return
        }
        
        // Files are written on a new background thread, then the result goes back through the
        // camera handler.
        thread {
            val pathList = mutableListOf<String>()
            for ((key, value) in snapshotResult) {
                FileUtils.saveBitmap(value, key)
                pathList.add(key)
            }
            camera?.handler?.post {
                // The capture slot is freed before the result, so a new snapshot may start from
                // inside the callback.
                listeners.remove(TAG_CAPTURE_LISTENER)
                if (pathList.isNotEmpty()) {
                    listener.onResult(MYScreenShotEnum.SUCCESS, pathList)
                } else {
                    listener.onResult(MYScreenShotEnum.FAIL_M_1)
                }
            }
        }
    }

    internal fun hidePrivacyCallBack() {
        // With hidePrivacy on, the connect listener gets a failed state with CONNECT_HIDE_PRIVACY
        // even after a good connect or live start.
        if (hidePrivacy) {
            connectListener?.connectState(MyConnectState.apply {
                connectEnum = MYConnectEnum.CONNECT_STATE_FAILED
                errorConnectEnum = MYConnectErrorEnum.CONNECT_HIDE_PRIVACY
            })
        }
    }

    internal fun notifyConnectFailed(connectError: MYConnectErrorEnum) {
        // The compareAndSet comes first, so concurrent callers report at most once. Retry and
        // timers are stopped even after release, but callbacks are skipped then.
        if (!connectFinished.compareAndSet(false, true)) return
        needRetry.set(false)
        clearConnectTimeout()
        if (isRelease) return
        playOption?.isDistributionNetwork = false
        connectListener?.connectState(MyConnectState.apply {
            connectEnum = MYConnectEnum.CONNECT_STATE_FAILED
            errorConnectEnum = connectError
        })
    }

    private fun pauseRender(pause: Boolean) {
        // Monitors stop drawing and the camera stops receiving together; false turns both back on.
        monitors.forEach { it.pause = pause }
        camera?.setShouldReceive(!pause)
    }

    /**
     * On an open connection it sends live play and reports CONNECT_STATE_LIVEDING at once;
     * otherwise it arms the retry state, zeroes the frame count and starts a new connect session.
     */
    private fun playLive(camera: RtcCamera) {
        hidePrivacy = playOption?.hidePrivacy ?: false
        if (camera.connected) {
            needRetry.set(false)
            RtcCommander.playLive(camera)
            connectListener?.connectState(MyConnectState.apply {
                connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
            })
            hidePrivacyCallBack()
        } else {
            resetReconnected()
            readyCount.set(0)
            startRtcConnect(camera)
        }
    }

    private fun reconnect() {
        // Used by retConnectRunnable; like playLive, but it sends no LIVEDING state and does not
        // arm the retry counters again.
        val camera = camera ?: return
        if (camera.connected) {
            hidePrivacyCallBack()
            needRetry.set(false)
            RtcCommander.playLive(camera)
        } else {
            startRtcConnect(camera)
        }
    }

    /**
     * Keeps the running stream: binds monitors and listeners and turns reception back on without a
     * start command. It also clears reusableConnection, so only the first resume after a
     * stop-show-free pause takes this path.
     */
    private fun softResumePlay(camera: RtcCamera) {
        LogUtils.i(TAG, "reusableConnection resume: skip START, attach only")
        reusableConnection = false
        hidePrivacy = playOption?.hidePrivacy ?: false
        needRetry.set(false)
        attachCamera()
        camera.setShouldReceive(true)
        connectListener?.connectState(MyConnectState.apply {
            connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
        })
        hidePrivacyCallBack()
    }

    private fun resetConnectSession() {
        // Reopens failure reporting for the new connect.
        connectFinished.set(false)
    }

    private fun startRtcConnect(camera: RtcCamera) {
        resetConnectSession()
        // The timeout is armed from the callback given to connectWithWakeUp, and removing it first
        // leaves at most one pending timeout.
        RtcConnectHelper.connectWithWakeUp(camera, deviceInfo) {
            camera.handler?.removeCallbacks(timeoutRunnable)
            camera.handler?.postDelayed(timeoutRunnable, CONNECTED_TIME_OUT)
        }
    }

    private fun resetReconnected() {
        needRetry.set(true)
        reconnectCount.set(3)
    }

    internal fun syncPhoneTime2Device(listener: MYSettingListener?) {
        val camera = camera ?: return
        // Drops the request silently, without calling the listener, when the camera is absent or
        // disconnected.
        if (!camera.connected) return
        listeners[TAG_SET_TIME_2_DEVICE] = listener
        commander?.syncPhoneTime()
    }

    /**
     * Must run again whenever the monitor list or the size listener changes; only stream 0 reports
     * its size, and a null listener clears every monitor's callback.
     */
    private fun updateVideoSizeCallback() {
        val listener = videoSizeListener
        monitors.forEach { monitor ->
            monitor.onVideoSizeChange = listener?.let { sizeListener ->
                { width, height ->
                    if (monitor.streamId == 0) {
                        sizeListener.getVideoSize(width, height)
                    }
                }
            }
        }
    }

    /**
     * Resets the frame count and release flag and replaces all monitors, then gives each a
     * streamId by list position. One monitor gets the time callback and each gets a first-frame
     * callback that drives the connect states.
     */
    private fun setJaRtcTextureView(
        videoMonitors: List<JaVideoMonitor>,
        listener: MYMonitorListener?,
        lifecycleOwner: LifecycleOwner?,
    ) {
        readyCount.set(0)
        isRelease = false
        monitors.forEach { it.detachCamera() }
        monitors.clear()
        monitors.addAll(videoMonitors)
        lifecycleOwner?.lifecycle?.addObserver(liveReporterHelper)

        videoMonitors.forEachIndexed { index, monitor ->
            monitor.streamId = index
            // Example: a cameraType-4 camera with three monitors gets streamIds 0, 1 and 1, so the
            // third view shows stream 1.
            if (camera?.cameraType == 4 && index == 2) {
                monitor.streamId = 1
            }
            // CAMERA_THIRD devices take their clock from stream 1, all other device types from
            // stream 0.
            val timeStreamId = if (deviceInfo.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) 1 else 0
            if (monitor.streamId == timeStreamId) {
                // Example: timeBase 820,000 and relative ts 5,000 give gun2Time 825,000. The
                // posted block reads gun2Time when it runs, so it may show a newer value, and the
                // listener gets it divided by 1000.
                monitor.onTimeBack = { ts ->
                    gun2Time = if (monitor.isAbsoluteTimestamp) ts else timeBase + ts
                    GlobalHandler.post {
                        val currentTime = gun2Time
                        val formatted = dateFormat.format(currentTime)
                        val listener = listeners[TAG_CAMERA_TIME_LISTENER] as? MyRegisterCameraTimeListener
                        listener?.getDeviceTime(currentTime / 1000, formatted)
                    }
                }
            } else {
                monitor.onTimeBack = null
            }
            // Each first frame stops the connect timeout, clears needRetry and raises readyCount;
            // stream 0 also asks for the device time zone with a null listener.
            monitor.onMonitorReady = {
                LogUtils.d(TAG, "onMonitorReady  streamId:${monitor.streamId}")
                if (monitor.streamId == 0) {
                    getDeviceTimezone(playOption?.supportNewTimeZone ?: true, false, null)
                }
                camera?.handler?.removeCallbacks(timeoutRunnable)
                needRetry.set(false)
                readyCount.incrementAndGet()

                val cam = camera
                if (cam?.cameraType == 4 && monitor.streamId == 1 && readyCount.get() == cam.numOfStreams) {
                    // For cameraType 4, a stream-1 monitor whose frame brings readyCount to
                    // numOfStreams is reported as index 2, matching the third view that was mapped
                    // onto stream 1.
                    listener?.monitorSuccess(monitor.streamId + 1)
                } else {
                    listener?.monitorSuccess(monitor.streamId)
                }
                liveReporterHelper.channelFirstFrame(deviceInfo.deviceId, monitor.streamId, "星乔")

                if (readyCount.get() >= ((camera?.numOfStreams ?: 1))) {
                    // Full live once readyCount reaches numOfStreams, or 1 when the camera is
                    // gone; each earlier frame reports CONNECT_STATE_PART_LIVED.
                    connectListener?.connectState(MyConnectState.apply {
                        connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL
                        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                    })
                    liveReporterHelper.firstFrameRenderResult(
                        deviceInfo.deviceId,
                        "0",
                        this@JaRtcPlayerServiceImpl.monitors.size,
                    )
                } else {
                    connectListener?.connectState(MyConnectState.apply {
                        connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED
                        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                    })
                }
            }
        }
        updateVideoSizeCallback()
    }

    // region PlayerServiceInterface

    override fun attachMonitor(videoMonitorMap: Map<MYVideoMonitor, Int>) {
        LogUtils.d(TAG, "attachMonitor:$videoMonitorMap")
        // Rebinds monitors to the given streamIds at once, without the first-frame or time
        // callbacks that the view setters install; an empty map or missing camera leaves the
        // current monitors alone.
        val cam = camera ?: return
        if (videoMonitorMap.isEmpty()) return
        monitors.forEach { it.detachCamera() }
        monitors.clear()
        videoMonitorMap.forEach { (key, streamId) ->
            LogUtils.d(TAG, "attachMonitor:$streamId")
            // A view that is not yet a JaVideoMonitor is switched with setType(2), and the cast
            // expects that result.
            val monitor = key.currentView as? JaVideoMonitor
                ?: key.setType(2) as JaVideoMonitor
            monitor.attachCamera(cam, streamId)
            monitors += monitor
        }
        updateVideoSizeCallback()
    }

    override fun checkDeviceConnection(): Boolean {
        LogUtils.d(TAG, "checkDeviceConnection impl")
        return camera?.connected ?: false
    }

    /**
     * Like most device queries here, it returns without calling the listener when the camera is
     * absent or disconnected, and stores the listener only when the command is sent.
     */
    override fun checkIfOverexposure(listener: MYIntegerResultListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_OVEREXPOSURE] = listener
        commander?.getOverexposure()
    }

    override fun clearTimelineP2pListeners() {
        timelineRecordFilesListener = null
        timelineDetectEventListener = null
        timelineMoveDetectListener = null
    }

    override fun cmdStartSpeak(startSpeak: Boolean) {
        if (startSpeak) {
            commander?.startSpeak()
        } else {
            commander?.stopSpeak()
        }
    }

    override fun getDetectEventsVideoList(
        zeroTime: Long,
        flags: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineDetectEventListener: MYGetDetectEventVideoListener?,
    ) {
        // The per-request listener is stored even when null; the timeline listener changes only
        // when a new one is passed.
        listeners[TAG_EVENT_RECORD_FILE_LISTENER] = listener
        if (timelineDetectEventListener != null) this.timelineDetectEventListener = timelineDetectEventListener
        this.supportEventEnd = supportEventEnd
        LogUtils.d(TAG, "getDetectEventsVideoList,zeroTime:$zeroTime")
        commander?.getDetectEventsVideoList(zeroTime, flags, supportEventEnd)
    }

    override fun getDetectEventsVideoListByTimeRange(
        startTime: Long,
        endTime: Long,
        flags: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineDetectEventListener: MYGetDetectEventVideoListener?,
        timelineStartTime: Long,
    ) {
        listeners[TAG_EVENT_RECORD_FILE_LISTENER] = listener
        if (timelineDetectEventListener != null) this.timelineDetectEventListener = timelineDetectEventListener
        this.supportEventEnd = supportEventEnd
        // With a timeline listener, searchDataZeroTime is the timeline start, otherwise the query
        // start; example: startTime 1,000 and timelineStartTime 900 give 900 only when a timeline
        // listener is passed.
        searchDataZeroTime = if (timelineDetectEventListener != null) timelineStartTime else startTime
        LogUtils.d(TAG, "getDetectEventsVideoListByTimeRange, startTime:$startTime, endTime:$endTime")
        commander?.getDetectEventsVideoListByTimeRange(startTime, endTime, flags, supportEventEnd)
    }

    override fun getDeviceProgram(): MYDeviceProgramEnum = deviceProgram

    /**
     * Dropped silently when disconnected; the first-frame callback calls it with a null listener,
     * which replaces any stored time-zone listener.
     */
    fun getDeviceTimezone(isSupportNSSetting: Boolean, getTime: Boolean, listener: MYSettingTimezoneListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_DEVICE_TIME_ZONE] = listener
        commander?.getTimeZone(isSupportNSSetting, getTime)
    }

    override fun getDeviceVolume(listener: GetVolumeListener) {
        val cam = camera
        // Unlike the other getters, it tells the listener why nothing was sent.
        if (cam == null || !cam.connected) {
            listener.onGetVolumeFailure("camera not connected")
            return
        }
        listeners[TAG_GET_VOLUME_LISTENER] = listener
        commander?.getVolume()
    }

    override fun getMoveRecordTimeList(
        date: String,
        listener: MYGetMoveDetectListListener?,
        timelineMoveDetectListener: MYGetMoveDetectListListener?,
    ) {
        listeners[TAG_MOVE_DETECT_EVENT_LISTENER] = listener
        if (timelineMoveDetectListener != null) this.timelineMoveDetectListener = timelineMoveDetectListener
        // The date's zero time in gmtTimeZone, in milliseconds, is turned into seconds before the
        // query.
        val zeroTime = TimeUtils.getZeroTimestamp(date, gmtTimeZone, false) / 1000
        commander?.getAlarmRecordTimeList(0, zeroTime)
    }

    override fun getOperatorsAndSignals(listener: MYGetOperatorsAndSignalsListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_OPERATOR_SIGNAL] = listener
        commander?.getOperatorsAndSignals()
    }

    override fun getOpticalZoom(listener: MYIntegerResultListener) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_ZOOM_LISTENER] = listener
        // cameraType 0 uses getZoom; every other type uses getZoomThree.
        if (cam.cameraType == 0) {
            commander?.getZoom()
        } else {
            commander?.getZoomThree()
        }
    }

    override fun getRecordFilesList(
        date: String,
        listener: MYGetRecordFilesListListener?,
        timelineRecordFilesListener: MYGetRecordFilesListListener?,
    ) {
        listeners[TAG_ALL_RECORD_FILE_LISTENER] = listener
        if (timelineRecordFilesListener != null) this.timelineRecordFilesListener = timelineRecordFilesListener
        // Searches start at the date's zero time in gmtTimeZone, in seconds; it is sent with 0 as
        // the second argument.
        searchDataZeroTime = TimeUtils.getZeroTimestamp(date, gmtTimeZone, false) / 1000
        LogUtils.d(TAG, "date:$date ,isDSTTime:$isDSTTime, gmtTimeZone:$gmtTimeZone , searchDataZeroTime:$searchDataZeroTime")
        commander?.getPlaybackList(searchDataZeroTime, 0)
    }

    override fun getRecordFilesListByTimeRange(
        startTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
        timelineRecordFilesListener: MYGetRecordFilesListListener?,
        timelineStartTime: Long,
    ) {
        listeners[TAG_ALL_RECORD_FILE_LISTENER] = listener
        if (timelineRecordFilesListener != null) this.timelineRecordFilesListener = timelineRecordFilesListener
        // Same choice as the event range query: the timeline start wins when a timeline listener
        // is passed.
        searchDataZeroTime = if (timelineRecordFilesListener == null) startTime else timelineStartTime
        LogUtils.d(TAG, "getRecordFilesListByTimeRange, startTime:$startTime, endTime:$endTime")
        commander?.getPlaybackListByTimeRange(startTime, endTime)
    }

    override fun getSDCardInfo(listener: MYGetSDCardInfoListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_SDCARD_INFO] = listener
        commander?.getSDCardInfo()
    }

    override fun getSDCardStatus(listener: MYSDCardStateListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_SD_STATE] = listener
        commander?.getSDCardState()
    }

    override fun getSupportEventIncrement(listener: SupportEventIncrementListener?) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_EVENT_INC_QUERY_CAP] = listener
        commander?.getEventIncQueryCap()
    }

    override fun getVideoDefinition(getVideoDefinitionListener: MYGetVideoDefinitionListener) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_GET_VIDEO_DEFINITION_LISTENER] = getVideoDefinitionListener
        commander?.getQVGA()
    }

    override fun getVideoSizeListener(videoSizeListener: VideoSizeListener?) {
        // Stores the listener and reapplies it to every current monitor.
        this.videoSizeListener = videoSizeListener
        updateVideoSizeCallback()
    }

    override fun intercom(openVideoIntercom: Boolean, loudspeakerListener: MYIntercomListener?) {
        // openVideoIntercom is not read; the result is true only when enableMicrophone returns 0,
        // and false with no camera.
        commander?.startSpeak()
        val ret = camera?.enableMicrophone(true)
        loudspeakerListener?.onResult(ret == 0)
    }

    override fun multiCameraDestroy() {
    }

    override fun openWipers(type: Int, listener: MYBooleanResultListener) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_CLEAN_WIPERS_LISTENER] = listener
        commander?.cleanWipers(type)
    }

    override fun pausePlay() {
        // Stops the live stream and unbinds, but keeps the connection; with reusableConnection
        // false the next startPlay sends live play again.
        reusableConnection = false
        commander?.stopLive()
        detachCamera()
    }

    override fun ptzControl(ptzControlEnum: MYPtzControlEnum, ptzFlip: Boolean, isOpenSpeed: Boolean, speed: Int) {
        // Takes the camera from RtcCameraManager on every call instead of the field, and mirrors
        // by the ptzFlip argument, not the stored ptzFlip.
        val rtcCamera = RtcCameraManager.getCamera(deviceInfo) ?: return
        // With ptzFlip, directions are mirrored left to right and top to bottom. Other actions
        // pass through unchanged.
        val action = if (ptzFlip) {
            when (ptzControlEnum) {
                MYPtzControlEnum.LEFT -> MYPtzControlEnum.RIGHT
                MYPtzControlEnum.RIGHT -> MYPtzControlEnum.LEFT
                MYPtzControlEnum.TOP -> MYPtzControlEnum.BOTTOM
                MYPtzControlEnum.BOTTOM -> MYPtzControlEnum.TOP
                else -> ptzControlEnum
            }
        } else {
            ptzControlEnum
        }

        // With speed on, the caller's speed goes into the packet; otherwise a fixed speed of 1 is
        // sent under the other user-data command.
        if (isOpenSpeed) {
            val buf = ShortPacketBuilder.parseContent(action.code, speed)
            rtcCamera.sendUserData(0x30000037, buf)
        } else {
            val buf = ShortPacketBuilder.parseContent(action.code, 1)
            rtcCamera.sendUserData(69633, buf)
        }
    }

    override fun ptzControlStop(isMultiBall: Boolean, multiBallPosition: Int) {
        val rtcCamera = RtcCameraManager.getCamera(deviceInfo) ?: return
        // Both arguments are ignored; one stop is sent for the whole camera.
        RtcCommander.ptzStop(rtcCamera)
    }

    override fun recordReplayEnd() {
        // Re-reads hidePrivacy from the play option before ending playback, since a first drag
        // cleared it.
        hidePrivacy = playOption?.hidePrivacy ?: false
        commander?.sendPlaybackCommandSameChannel(1, 0)
    }

    override fun recordReplayFastForward(playbackMultipleEnum: MYPlaybackMultipleEnum) {
        // The when is exhaustive, so a new MYPlaybackMultipleEnum value must be mapped here before
        // it compiles; the numbers are sent to the device as they are.
        val command = when (playbackMultipleEnum) {
            MYPlaybackMultipleEnum.MULTIPLE_1 -> 5
            MYPlaybackMultipleEnum.MULTIPLE_2 -> 4
            MYPlaybackMultipleEnum.MULTIPLE_4 -> 22
            MYPlaybackMultipleEnum.MULTIPLE_16 -> 23
        }
        commander?.sendPlaybackCommandSameChannel(command, 0)
    }

    override fun recordReplayPause(isEventListMode: Boolean) {
        // Rendering stops before the command; in timeline mode the pause carries the last stream
        // time.
        pauseRender(true)
        if (isEventListMode) {
            commander?.sendPlaybackCommandEventListMode(
                49, 0, 0, 0)
        } else {
            commander?.sendPlaybackCommandSameChannel(0, gun2Time)
        }
    }

    override fun recordReplayResume(isEventListMode: Boolean) {
        // Binds monitors and listeners again before rendering resumes, so a resume after pausePlay
        // gets frames.
        attachCamera()
        pauseRender(false)
        if (isEventListMode) {
            commander?.sendPlaybackCommandEventListMode(
                50, 0, 0, 0)
        } else {
            commander?.sendPlaybackCommandSameChannel(20, gun2Time)
        }
    }

    override fun recordReplayStart(
        seekTime: Long,
        isFirstDrag: Boolean,
        isDrag: Boolean,
        isEventListMode: Boolean,
        eventId: Long,
        eventTotalSize: Long,
        listener: MYPlaybackListener?,
    ) {
        listeners[TAG_PLAY_BACK_EVENT_LISTENER] = listener
        LogUtils.d(TAG, "是否回放第一次拖动 = $isFirstDrag ,是否事件列表模式 = $isEventListMode 开始回放时间：$seekTime")
        // A first drag wins over event-list mode and also clears hidePrivacy; example: first drag
        // in event-list mode sends 16 through the event-list command with eventId and size.
        val commandType = when {
            isFirstDrag -> {
                hidePrivacy = false
                16
            }
            isEventListMode -> 48
            else -> 6
        }
        pauseRender(false)
        if (isEventListMode) {
            commander?.sendPlaybackCommandEventListMode(commandType, seekTime, eventId, eventTotalSize)
        } else {
            commander?.sendPlaybackCommandSameChannel(commandType, seekTime)
            // For command 6, reception is switched off and at once back on, and every timeline
            // start ends with reception on.
            if (commandType == 6) {
                camera?.setShouldReceive(false)
            }
            camera?.setShouldReceive(true)
        }
    }

    override fun releasePlay() {
        // The flag goes first so a pending retry or failure report stops; the connection stays
        // open. isRelease stays true until a view setter runs again.
        isRelease = true
        reusableConnection = false
        detachCamera()
        monitors.clear()
        connectListener = null
        clearTimelineP2pListeners()
        listeners.clear()
    }

    override fun requestIdrFrame(channel: Int) {
        // The channel is ignored; a single setIpCam is sent, so the all-channels call below does
        // the same.
        commander?.setIpCam()
    }

    override fun requestIdrFramesAllChannels() {
        requestIdrFrame(0)
    }

    override fun resumePlay(option: StartShowOption) {
        val camera = camera ?: return
        // Only a start-show request with a start command rebuilds the live stream; otherwise an
        // open connection is soft-resumed, and a closed one is only bound with no connect started.
        if (option.isSendStartShow && option.sendStartCommand) {
            reusableConnection = false
            attachCamera()
            playLive(camera)
        } else {
            if (camera.connected) {
                softResumePlay(camera)
            } else {
                reusableConnection = false
                attachCamera()
            }
        }
    }

    override fun screenRecord(channelId: Int, recordPath: String, isFHD: Boolean, listener: MYScreenRecordListener?) {
        val cam = camera
        // The path is kept only on success; isFHD is ignored, and the listener gets false with no
        // camera.
        var success = cam?.enableRecording(channelId, true) ?: false
        if (success) {
            screenRecordPaths[channelId] = recordPath
        }
        listener?.recordResult(success)
    }

    /**
     * Synchronous capture is not supported here and always returns FAIL_M_5.
     */
    override fun screenshot(channelId: Int, snapshotPath: String, isFHD: Boolean): MYScreenShotEnum =
        MYScreenShotEnum.FAIL_M_5

    override fun screenshotAsync(snapshotData: SnapshotData, isFHD: Boolean, listener: MYScreenshotListener) {
        // Stored before validation, so a rejected request still replaces the previous
        // snapshotData.
        this.snapshotData = snapshotData
        val linkedList = snapshotData.params
        if (linkedList == null || linkedList.isEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_4)
            return
        }
        if (monitors.isEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_1)
            return
        }
        // Every current monitor gets the capture callback, including ones that will not be asked
        // to capture.
        monitors.forEach { monitor ->
            monitor.onCaptured = { bitmap ->
                handleCapture(monitor, bitmap)
            }
        }
        snapshotResult.clear()
        listeners[TAG_CAPTURE_LISTENER] = listener
        val captureMonitors = mutableListOf<JaVideoMonitor>()
        linkedList.forEachIndexed { index, params ->
            var monitor: JaVideoMonitor? = null
            // For CAMERA_THIRD the third param takes the third monitor by position, so at least
            // three monitors must be set.
            if (deviceInfo.deviceType == MYDeviceTypeEnum.CAMERA_THIRD && index == 2) {
                monitor = monitors[2]
            } else {
                // Other params match the monitor whose streamId equals their channel. A param left
                // without a monitor gets no bitmap, and handleCapture reports only once every
                // param has one.
                monitor = monitors.firstOrNull { m -> m.streamId == params.channel }
            }
            monitor?.let {
                captureMonitors += it
                params.tempMonitor = it
            }
        }
        LogUtils.d(TAG, "captureMonitor size:${captureMonitors.size}")
        if (captureMonitors.isEmpty()) {
            listeners.remove(TAG_CAPTURE_LISTENER)
            listener.onResult(MYScreenShotEnum.FAIL_M_1)
            return
        }
        captureMonitors.forEach { it.captureBitmap() }
    }

    override fun setAppCameraState(state: Int) {
    }

    override fun setBitRateListener(listener: MYBitRateListener) {
    }

    override fun setCameraTimeListener(listener: MyRegisterCameraTimeListener?) {
        listeners[TAG_CAMERA_TIME_LISTENER] = listener
    }

    /**
     * Like getDeviceVolume, it reports failure to the listener instead of dropping the request.
     */
    override fun setDeviceVolume(volume: Int, type: Int, listener: SetVolumeListener) {
        val cam = camera
        if (cam == null || !cam.connected) {
            listener.onSetVolumeFailure("camera not connected")
            return
        }
        listeners[TAG_SET_VOLUME_LISTENER] = listener
        commander?.setVolume(type, volume)
    }

    /**
     * Same swap as setJaRtcTextureView, but streamId is the plain index with no cameraType-4 remap
     * and no time callback. Lifecycle tracking uses the first view's context, so the list must not
     * be empty.
     */
    override fun setFourCameraTextureView(
        videoMonitors: List<MYVideoMonitor>,
        listener: MYMonitorListener?,
    ) {
        val context = videoMonitors[0].context
        if (context is LifecycleOwner) {
            LiveLifecycleManager.addLifecycleOwner(deviceInfo.deviceId, context)
        }
        val jaVideoMonitors = videoMonitors.map { m ->
            (m.currentView as? JaVideoMonitor)
                ?: (m.setType(2) as JaVideoMonitor)
        }
        readyCount.set(0)
        isRelease = false
        monitors.forEach { it.detachCamera() }
        monitors.clear()
        monitors.addAll(jaVideoMonitors)
        monitors.forEachIndexed { index, monitor ->
            monitor.streamId = index
            monitor.onMonitorReady = {
                listener?.monitorSuccess(monitor.streamId)
                camera?.handler?.removeCallbacks(timeoutRunnable)
                readyCount.incrementAndGet()
                liveReporterHelper.channelFirstFrame(deviceInfo.deviceId, monitor.streamId, "星乔")
                if (readyCount.get() >= ((camera?.numOfStreams ?: 1))) {
                    connectListener?.connectState(MyConnectState.apply {
                        connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL
                        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                    })
                    liveReporterHelper.firstFrameRenderResult(
                        deviceInfo.deviceId,
                        "0",
                        this@JaRtcPlayerServiceImpl.monitors.size,
                    )
                } else {
                    connectListener?.connectState(MyConnectState.apply {
                        connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED
                        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                    })
                }
            }
        }
        updateVideoSizeCallback()
    }

    /**
     * Always sends the zoom-three variant, whatever cameraType is.
     */
    override fun setOpticalZoom(zoomValue: Int, listener: MYIntegerResultListener) {
        val cam = camera ?: return
        if (!cam.connected) return
        listeners[TAG_SET_ZOOM_LISTENER] = listener
        commander?.setZoomThree(zoomValue)
    }

    override fun setSupportPTZRotationInfo(support: Boolean, ptzFlip: Boolean, listener: MYPtzPositionListener?) {
        // The flag is stored whatever support is, and the position listener is kept only while
        // support is true.
        this.ptzFlip = ptzFlip
        if (support) {
            listeners[TAG_PTZ_POSITION_RESULT] = listener
        } else {
            listeners.remove(TAG_PTZ_POSITION_RESULT)
        }
    }

    override fun setTextureView(
        videoMonitors: List<MYVideoMonitor>,
        lifecycleOwner: LifecycleOwner?,
        listener: MYMonitorListener?,
    ) {
        // The lifecycle owner is registered with the manager before the views are swapped.
        LiveLifecycleManager.addLifecycleOwner(deviceInfo.deviceId, lifecycleOwner)
        val jaVideoMonitors = videoMonitors.map { m ->
            (m.currentView as? JaVideoMonitor)
                ?: (m.setType(2) as JaVideoMonitor)
        }
        setJaRtcTextureView(jaVideoMonitors, listener, lifecycleOwner)
    }

    override fun setVideoCallInfo(userId: String, handle: Int, messageId: String) {
    }

    override fun setVideoCallListener(listener: MYGetVideoCallListener?) {
    }

    override fun setVideoDefinition(videoDefinition: MYVideoDefinitionEnum, listener: MYSetVideoDefinitionListener?) {
        // The wrapper lets a stored result reach the caller even when listener is null; it is also
        // called with false when disconnected.
        val setDefinitionListener = object : MYSetVideoDefinitionListener {
            override fun onResult(result: Boolean) {
                listener?.onResult(result)
            }
        }
        val cam = camera
        if (cam == null || !cam.connected) {
            setDefinitionListener.onResult(false)
            return
        }
        listeners[TAG_SET_VIDEO_DEFINITION_LISTENER] = setDefinitionListener
        // Quality is set on channel 0 only.
        commander?.setVideoQuality(0, videoDefinition.code)
    }

    override fun setVideoCallStart() {
    }

    override fun setVideoCallStop() {
    }

    override fun startPlay(playOption: MYPlayOption?, connectListener: MYConnectListener?) {
        val camera = camera ?: return
        // The listener and option are stored first, because the attach and connect steps below
        // report through them.
        this.connectListener = connectListener
        this.playOption = playOption
        hidePrivacy = playOption?.hidePrivacy ?: false

        // The reporter learns whether the connection was already open before any reconnect starts.
        liveReporterHelper.startConnect(
            camera.uid,
            playOption?.scene ?: "live_default",
            "星乔",
            if (this.camera!!.connected) 1 else 0,
        )

        // The reuse path needs both an open connection and a stop-show-free pause; any other case
        // binds again and goes through playLive.
        if (camera.connected && reusableConnection) {
            softResumePlay(camera)
        } else {
            reusableConnection = false
            attachCamera()
            playLive(camera)
        }
    }

    override fun stopIntercom() {
        camera?.enableMicrophone(false)
        commander?.stopSpeak()
    }

    override fun stopPlay() {
        reusableConnection = false
        // Marking the session finished first means a disconnect callback from the disconnect below
        // reports no failure.
        connectFinished.set(true)
        clearConnectTimeout()
        detachCamera()
        camera?.disconnect()
    }

    override fun stopScreenRecord(channelName: Int): Boolean {
        // Returns false with no camera; screenRecordPaths is left as it is.
        return camera?.enableRecording(channelName, false) ?: false
    }

    override fun stopVoiceMonitor(isCardBack: Boolean): Boolean {
        // The isCardBack argument is ignored, and this always mutes.
        return camera?.setMute(true) ?: false
    }

    override fun updateMYDeviceInfo(myDeviceInfo: MYDeviceInfo) {
        // Changing local mode resets the old camera's handle before a camera is looked up for the
        // new info. Monitors and event listeners are not moved to the new camera here.
        if (myDeviceInfo.isLocalMode != deviceInfo.isLocalMode) {
            camera?.handle = 0
        }
        deviceInfo = myDeviceInfo
        camera = RtcCameraManager.getCamera(myDeviceInfo)
        commander = camera?.let { RtcCommander(it) }
    }

    override fun voiceMonitor(isCardBack: Boolean): Boolean {
        return camera?.setMute(false) ?: false
    }

    override fun initVoiceMonitor(activity: AppCompatActivity, listener: MYVoiceMonitorListener) {
    }

    override fun closeFilter(channel: Int) {
    }

    override fun openFilter(channel: Int, filter: String) {
    }

    override fun openFullRangeFilter(channel: Int, lightMask: Float, lowLightMask: Float, extLightMask: Float, width: Int, height: Int) {
    }

    override fun closeFullRangeFilter(channel: Int) {
    }

    override fun pausePlay(option: StopShowOption) {
        // With stop-show, this is a full pause; without it, the stream keeps flowing, and resume
        // or startPlay can reuse it.
        if (option.isSendStopShow) {
            pausePlay()
        } else {
            LogUtils.i(TAG, "pausePlay: 不断流，仅解绑 Monitor，reusableConnection=true")
            reusableConnection = true
            detachCamera()
        }
    }

    override fun enableMonitorSharpenFilter(channel: Int, width: Int, height: Int) {
    }

    override fun disableMonitorSharpenFilter(channel: Int, width: Int, height: Int) {
    }

    override fun enableReduceBitrate(open: Boolean, listener: MYBitrateReduceListener) {
    }

    /**
     * Three disconnect codes count as device offline; any other code becomes the default connect
     * error.
     */
    internal fun isRtcDeviceOfflineError(code: Int): Boolean =
        code == -3002 ||
            code == -3009 ||
            code == -3005

    // endregion
}
