/*
 * Drives one device's live stream over the TUTK P2P layer. startPlay looks up the camera and loads
 * its connect config, then takes one of several paths: reuse a live session, switch channels only,
 * or run connect. connect applies the wake-up strategy and starts each AV channel after a 200 ms
 * delay. Connection states from P2pHandler feed a switch that arms session, channel and startShow
 * watchdogs; each watchdog calls reConnect while the total-timeout countdown runs, until the retry
 * limit is reached. Monitor ready callbacks fill a ready set that decides, per device type,
 * whether the live is whole or partial. Pages are tracked by LifecycleOwner so the last destroyed
 * page can release everything, while pausePlay, stopPlay and releasePlay undo the work to growing
 * depth.
 */
package com.belvirex.androidmysdk.live.help

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.Constant
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.live.config.LiveConnectConfig
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.listener.ConnectSelfListener
import com.belvirex.androidmysdk.live.listener.LiveHelperEventListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MediaDataListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.P2PHandlerEventListener
import com.belvirex.androidmysdk.live.listener.SimpleIRegisterIOTCListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.util.CameraVideoUtils
import com.belvirex.androidmysdk.util.ConnectTimeDownUtil
import com.belvirex.androidmysdk.util.resolveAvChannels
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.Packet
import com.tutk.IOTC.VideoMonitor
import com.tutk.IOTC.camera.InterfaceCtrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.joinToString
import wakeup.RtcWakeUpManager
import wakeup.WakeUpHelper

/**
 * The constructor's deviceId is used for pause, resume, disconnect and decode setup, while
 * startPlay takes its own deviceId argument to look up the camera.
 */
class MYLiveHelper(val deviceId: String, val liveHelperEventListener: LiveHelperEventListener) {

    /**
     * Per-page record keyed by its LifecycleOwner; clearPageInfo empties it, and its
     * myConnectListener is what resolveActiveConnectListener can hand back to the handler when
     * another page's listener goes away.
     */
    data class PageInfo(
        val lifecycleOwner: LifecycleOwner,
        var isActive: Boolean = false,
        var videoMonitors: ArrayList<VideoMonitor> = ArrayList(),
        var connectListener: MYMonitorListener? = null,   // setTextureView 时设置的 monitor 出图监听
        var myConnectListener: MYConnectListener? = null   // startPlay 时绑定的连接状态回调
    )

    /**
     * Pages seen by setTextureView; activePageCount rises once per new owner here and falls in
     * each onDestroy, and reaching zero allows a full release when not in multi-camera mode.
     */
    private val lifecycleOwners = ConcurrentHashMap<LifecycleOwner, PageInfo>()
    /**
     * One observer per owner, so a repeat setTextureView replaces the destroy hook instead of
     * stacking a second one.
     */
    private val lifecycleObservers = ConcurrentHashMap<LifecycleOwner, DefaultLifecycleObserver>()
    private var activePageCount = 0
    /**
     * Page most recently passed to setTextureView; bindConnectListenerToActivePage prefers it over
     * the first active entry.
     */
    private var lastActiveLifecycleOwner: LifecycleOwner? = null
    private val liveReporterHelper: LiveReporterHelper by lazy { LiveReporterHelper() }
    /**
     * Connect start time per device id, written each time performConnect issues the connect.
     */
    private val connectionSpendTime: ConcurrentHashMap<String, Long> by lazy { ConcurrentHashMap() }

    /**
     * Given lambdas rather than values, so the helper reads the current camera and channel at each
     * use, including after startPlay or releasePlay changes them.
     */
    val audioRouteHelper = LiveAudioRouteHelper({ mMYCamera }, { defaultAvChannel })

    /**
     * 标识 pausePlay 未发送 stopShow 后，下次 startPlay 是否复用既有连接重新出图。
     */
    @Volatile
    private var reusableConnection = false

    /**
     * Created in the first startPlay and nulled in releasePlay; every watchdog and delayed connect
     * is posted on it, so while it is null those posts are silently skipped.
     */
    var mHandler: P2pHandler? = null

    /**
     * AV channel used for commands and state reports; switched to the first connected channel when
     * the play option allows a fast channel, and reset to 0 on release.
     */
    var defaultAvChannel = 0
    private var mDeviceTime = 0L

    /**
     * Resolved in startPlay; the timeout getters fall back to fixed defaults while it is null.
     */
    private var mLiveConnectConfig: LiveConnectConfig? = null

    var mMediaDataListener: MediaDataListener? = null
    var mMYCameraTimeListener: MyRegisterCameraTimeListener? = null
    var mVideoSizeChangeListener: VideoSizeListener? = null

    private var mMYCamera: MYCamera? = null

    /**
     * Caller's listener from the latest startPlay; softResumeKeepConnection notifies it directly
     * instead of going through the handler.
     */
    private var mConnectListener: MYConnectListener? = null
    private var mSimpleIRegisterIOTCListener: SimpleIRegisterIOTCListener? = null


    companion object {
        private val TAG = LogConstant.getConnectTAGName(MYLiveHelper::class.java.simpleName)

        /**
         * Attempt counter for reConnect. Because it lives in the companion object it is shared by
         * every MYLiveHelper, and it is reset to 1 by startPlay, by a live channel and by
         * releasePlay.
         */
        var mConnectNum: Int = 1

    }

    /**
     * Starts the shared countdown, and its finish fails the attempt as a timeout. reConnect only
     * retries while this countdown is counting, so the countdown also marks that a connect flow is
     * in progress.
     */
    private fun setConnectTimeOut(m_l_totoalTimeOut: Long) {
        ConnectTimeDownUtil.getInstance()
            .onTimeStart(m_l_totoalTimeOut, object : ConnectTimeDownUtil.TimeListenerCallBack {
                override fun onTimeTick(ll: Long) {
                }

                override fun onTimeFinish() {
                    LogUtils.e(TAG, "直播连接超时!")
                    setConnectFail(true)
                }
            })

    }

    private fun cancelTimeDown() {
        ConnectTimeDownUtil.getInstance().onTimeDestroy()
    }

    /**
     * Reports the failure before detaching the caller's listener from the handler, so the failure
     * is the last state delivered. The countdown and all watchdogs are then stopped so none of
     * them can trigger another retry.
     */
    private fun setConnectFail(isConnectTimeOut: Boolean) {
        if (isConnectTimeOut) {
            setConnectFailState(MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT)
        } else {
            setConnectFailState(MYConnectErrorEnum.CONNECT_CONNECT_FAIL)
        }
        mHandler?.setMYConnectListener(null)

        cancelTimeDown()
        removeRunable()
    }

    /**
     * Clears queued commands and drops the old session before anything else, so the wake-up
     * strategy and the new connect never run on top of an existing session; returns early when no
     * camera is set.
     */
    private fun connect() {
        val camera = mMYCamera ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        camera.TK_removeAllCmd()
        P2pPlayUtils.disconnect(deviceId)

        liveReporterHelper.scene = camera.getMYPlayOption().scene ?: "live_default"

        val strategy = camera.wakeUpStrategy
        // Only the RTC-based strategies need the report context; a TUTK-only strategy skips it.
        if (strategy == MYWakeUpStrategyEnum.TUTK_AND_RTC || strategy == MYWakeUpStrategyEnum.RTC_ONLY) {
            RtcWakeUpManager.putReportContext(
                camera.deviceId, liveReporterHelper, camera.wakeUpStrategy
            )
        }
        WakeUpHelper.applyWakeUpStrategy(
            camera.deviceId, camera.wakeUpStrategy, camera.devicePassword
        )

        performConnect(camera)
    }

    /**
     * Runs 200 ms after the disconnect in connect, and only if mHandler exists. The runnable
     * reports using mMYCamera but connects and starts the camera captured here.
     */
    private fun performConnect(camera: MYCamera) {
        liveReporterHelper.printDisconnectStackTrace("before call connect, called disconnect")
        mHandler?.postDelayed(
            {
                liveReporterHelper.startConnect(
                    mMYCamera?.deviceId,
                    mMYCamera?.getMYPlayOption()?.scene ?: "live_default",
                    "tutk"
                )
                P2pPlayUtils.connect(camera)

                connectionSpendTime[mMYCamera?.deviceId ?: ""] = System.currentTimeMillis()
                start(camera)
            }, 200
        )
    }

    /**
     * Time startPlay began. It feeds the load cost in decodeSuccess and the 3-second offline
     * window; decodeSuccess sets it to 0, which effectively closes that window afterwards.
     */
    var mLoadTime: Long = 0

    /**
     * Hooks the handler's internal state callback that moves the watchdog chain forward:
     * CONNECTING arms the session watchdog, SESSIONED the channel watchdog, and the first live
     * channel the startShow watchdog. Afterwards it replaces the media-data listener so frames,
     * device time and video size reach this helper's listeners.
     */
    private fun setConnectListener(listener: MYConnectListener?) {
        mMYCamera ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        mConnectListener = listener
        mHandler?.setMYConnectListener(mConnectListener)
        mHandler?.setConnectListener(object : ConnectSelfListener {

            override fun connectState(myConnectState: MyConnectState, index: Int) {
                when (myConnectState.connectEnum) {
                    MYConnectEnum.CONNECT_STATE_NO_STARTED -> {

                    }
                    MYConnectEnum.CONNECT_STATE_CONNECTING -> {
                        // Only one watchdog runs at a time, because each stage clears all of them
                        // before arming its own.
                        removeRunable()
                        mHandler?.postDelayed(mSessionRunable, getSessionTimeoutMs())
                    }
                    MYConnectEnum.CONNECT_STATE_SESSIONED -> {
                        removeRunable()
                        mHandler?.postDelayed(mChannelRunable, getChannelTimeoutMs())
                    }
                    MYConnectEnum.CONNECT_STATE_LIVEDING -> {
                        // With no monitor attached there is nothing to show, so the flow stops
                        // here without reporting a failure.
                        if (mVideoMonitors.isEmpty()) {
                            removeRunable()
                            cancelTimeDown()
                            return
                        }
                        logD("通道连接成功！$index")
                        // A channel went live, so later reConnect calls get the full retry budget
                        // again.
                        mConnectNum = 1
                        // Only the first channel to connect can become the command channel;
                        // channels that connect later leave defaultAvChannel unchanged.
                        if (myConnectState.firstStartConnected && mMYCamera!!.getMYPlayOption().isSupportFastChannel) {
                            defaultAvChannel = index
                            logD("支持选择快的通道发送命令 ，avChannel = $defaultAvChannel")
                        }
                        val isHidePrivacy = mMYCamera?.getMYPlayOption()?.hidePrivacy == true
                        if (isHidePrivacy) {
                            logD("设备开启了隐私遮蔽")
                            removeRunable()
                            cancelTimeDown()
                            setConnectFailState(MYConnectErrorEnum.CONNECT_HIDE_PRIVACY)
                            return
                        }
                        // Each live channel starts showing on its own index; fromBackToFore passes
                        // on whether the app just returned to the foreground.
                        val startShowOption = StartShowOption()
                        startShowOption.fromBackToFore = BaseApplication.fromBackgroundToForeground
                        resumePlay(
                            index, startShowOption
                        )
                        // One-time setup for the session's first live channel: startShow watchdog,
                        // channel command, audio, time zone and, in local mode, a phone-to-device
                        // time sync.
                        if (myConnectState.firstStartConnected) {
                            logD("第一个通道连接成功！")
                            DecodeDelayHelper.applyForDevice(deviceId)
                            removeRunable()

                            logD("startShow超时时间: ${getStartShowTimeoutMs()}ms")
                            mHandler?.postDelayed(mStartShowRunable, getStartShowTimeoutMs())

                            // Command 810 carries an 8-byte payload: the first 4 bytes are copied
                            // from Packet.intToByteArray_Little(defaultAvChannel) and the last 4
                            // stay zero.
                            mMYCamera!!.TK_sendIOCtrlToChannel(
                                defaultAvChannel,
                                810,
                                ByteArray(8).also {
                                    val src = Packet.intToByteArray_Little(defaultAvChannel)
                                    System.arraycopy(src, 0, it, 0, 4)
                                }
                            )

                            logD("直播与卡回放是否在同一通道 = ${mMYCamera?.getMYPlayOption()?.isLivePlaybackSameChannel}")

                            // Audio opens on channel 0 when live and playback share a channel, and
                            // on channel 1 otherwise.
                            if (mMYCamera?.getMYPlayOption()?.isLivePlaybackSameChannel == true) {
                                liveHelperEventListener.openVoice( 0)
                            } else {
                                liveHelperEventListener.openVoice( 1)
                            }

                            val timeZoneCallback = TimeZoneCallback(this@MYLiveHelper)
                            liveHelperEventListener.getTimeZone(mMYCamera, timeZoneCallback)
                            if (mMYCamera?.isLocalMode == true) {
                                liveHelperEventListener.syncPhoneTime2Device(mMYCamera)
                            }
                        }
                    }
                    MYConnectEnum.CONNECT_STATE_CHANNEL_CONNECTING -> {}
                    // A partial or full first frame ends the connect flow, so the watchdogs and
                    // the countdown stop.
                    MYConnectEnum.CONNECT_STATE_PART_LIVED -> {
                        removeRunable()
                        cancelTimeDown()
                    }
                    MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL -> {
                        removeRunable()
                        cancelTimeDown()
                    }
                    MYConnectEnum.CONNECT_STATE_FAILED -> {

                    }
                }
                // Error handling runs after the state switch on the same callback, so a single
                // callback can both arm a watchdog and trigger a retry.
                when (myConnectState.errorConnectEnum) {
                    MYConnectErrorEnum.CONNECT_START_SHOW_TIME_RECEPTION -> {
                        logE("startShow 出图超时，进行重连！")
                        reConnect()
                    }
                    // For these errors only the watchdogs stop; the countdown keeps running and
                    // fails the attempt as a timeout when it finishes.
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_MAX_SESSIONS,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_POOR_ERROR_AUTHKEY,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_ERROR_PASSWORD,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_POOR_NETWORK_SIGNAL -> {
                        removeRunable()
                    }
                    // An ordinary device that reports offline ends the attempt by stopping the
                    // countdown. In network-setup mode or for a door lock, the setup flag is
                    // cleared so it applies once, and a retry happens only if offline arrived
                    // within 3000 ms of startPlay: loading at t with offline at t+2500 retries,
                    // while offline at t+3500 does not.
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE -> {
                        val isDistributionNetwork =
                            mMYCamera?.getMYPlayOption()?.isDistributionNetwork
                        logD("设备离线，当前是否配网阶段 = $isDistributionNetwork")
                        removeRunable()
                        if (isDistributionNetwork != true && mMYCamera?.isDoorLockDevice != true) {
                            cancelTimeDown()
                            return
                        }
                        mMYCamera?.getMYPlayOption()?.isDistributionNetwork = false

                        if (System.currentTimeMillis() - mLoadTime < 3000) {
                            logE("配网阶段或者门锁,进入直播3秒内显示离线，进行重连")
                            reConnect()
                            return
                        }
                    }
                    // Low-power devices get a retry on timeout; for other devices the countdown is
                    // stopped.
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_TIMEOUT -> {
                        removeRunable()
                        if (mMYCamera?.lowPowerDevice == true) {
                            logD("低功耗设备连接失败进行重连")
                            reConnect()
                            return
                        }
                        cancelTimeDown()
                    }
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT -> {

                    }
                    else -> {}
                }
            }
        })

        // Unregister the previous media listener before creating the new one, so frames are not
        // delivered to two listeners.
        mMediaDataListener?.let { mMYCamera?.TK_unregisterMediaDataListener(it) }
        mMediaDataListener = MediaDataListener(mHandler, liveReporterHelper, liveHelperEventListener)
        mMYCamera?.TK_registerMediaDataListener(mMediaDataListener)
        mMediaDataListener?.setVideoRecvFrameListener(videoRecvFrameListener)
        mMediaDataListener?.setVideoSizeListener(object : VideoSizeListener {
            override fun getVideoSize(width: Int, height: Int) {
                mVideoSizeChangeListener?.getVideoSize(width, height)
            }
        })
        CameraVideoUtils.deleteNakedStreamFile(mMYCamera)
        CameraVideoUtils.getNakedStreamFile(mMYCamera)
    }

    /**
     * Starts every AV channel that resolveAvChannels returns for the device type and
     * channel-sharing flag; used after a fresh connect and for a channel-only switch.
     */
    internal fun start(camera: MYCamera) {
        val isLiveSameChannel = camera.getMYPlayOption().isLivePlaybackSameChannel
        if (!isLiveSameChannel) {
            LogUtils.i(TAG, "直播与卡回放不在同一通道,连接通道1")
        }
        val channels = resolveAvChannels(camera.deviceType, isLiveSameChannel)
        for (avChannel in channels) {
            camera.TK_start(avChannel, 0, true)
        }
    }

    /**
     * Marks the camera as living and pushes a LIVEDING state for avChannel through the handler;
     * used when an existing session already has all its channels.
     */
    private fun setLivingState(avChannel: Int) {
        mMYCamera?.isLivingState = true
        mHandler?.dealConnectState(MYConnectEnum.CONNECT_STATE_LIVEDING, null, avChannel)
    }

    /**
     * Attaches monitors and, when given an owner, records the page and hooks its destroy. Each
     * monitor's ready callback adds its channel to mMonitorsReadySet, and showSoftMonitorView then
     * judges whether the live is whole. Call it before startPlay: startPlay starts the countdown
     * only when monitors are already set, and reConnect does nothing without that countdown.
     */
    fun setTextureView(videoMonitors: ArrayList<VideoMonitor>, lifecycleOwner: LifecycleOwner? = null, mMonitorListener: MYMonitorListener?) {
        if (lifecycleOwner != null) {
            lastActiveLifecycleOwner = lifecycleOwner
            // Checked before getOrPut, so a repeat call for the same page does not raise
            // activePageCount again.
            val isNewPage = !lifecycleOwners.containsKey(lifecycleOwner)
            val info = lifecycleOwners.getOrPut(lifecycleOwner) { PageInfo(lifecycleOwner) }
            info.isActive = true
            info.videoMonitors = videoMonitors
            info.connectListener = mMonitorListener
            if (isNewPage) {
                activePageCount++
            }
        }
        mVideoMonitors = videoMonitors

        for (x in videoMonitors.indices) {
            val videoMonitor: VideoMonitor = videoMonitors[x]
            videoMonitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {
                override fun monitorIsReady(i: Int, b: Boolean) {
                    super.monitorIsReady(i, b)

                    // Channel 0 reports its first frame once; a second ready on it is ignored
                    // until the set is cleared.
                    if (i == 0 && mMonitorsReadySet.containsKey(i)) {
                        LogUtils.w(TAG, "通道0 加载成功过 不继续加载！")
                        return
                    }
                    var va = i
                    // On CAMERA_THIRD a second ready on channel 1 is recorded as index 2, so two
                    // channels can fill all three entries 0, 1 and 2.
                    if (mMYCamera?.deviceType == MYDeviceTypeEnum.CAMERA_THIRD && i == 1 && mMonitorsReadySet.containsKey(i)) {
                        va = 2
                    }

                    liveReporterHelper.channelFirstFrame(
                        mMYCamera?.deviceId,
                        va,
                        "tutk"
                    )
                    val one = (i == 0)
                    if (one) {
                        // Bitrate-change setup is enabled only from channel 0's first frame.
                        ReduceBitrateHelper.enableSetupChangeBitrate(mMYCamera, 0, mMediaDataListener)
                    }
                    mMonitorsReadySet[va] = true

                    val hex = System.identityHashCode(videoMonitor).toString(16)
                    logD(
                        "准备完毕：$i , " +
                                "newChannel = $va ," +
                                "monitorSet = ${mMonitorsReadySet.toString()} monitor:\$ monitor@" + hex
                    )
                    mHandler?.mConnectDetailMap?.put(va, "已出图")

                    showSoftMonitorView()
                    ShaderFilterHelper.applyOnMonitorReady(deviceId, va, mMYCamera?.deviceModel ?: "")
                    mMonitorListener?.monitorSuccess(va)
                }
            })
        }
        if (lifecycleOwner != null) {
            // Remove the old observer before adding the new one, so onDestroy runs once per page.
            lifecycleObservers[lifecycleOwner]?.let {
                lifecycleOwner.lifecycle.removeObserver(it)
            }
            val observer = object : DefaultLifecycleObserver {
                // Lowers the count and clears the page state; a full release follows only for the
                // last page outside multi-camera mode, and removing the observer stops later
                // events.
                override fun onDestroy(owner: LifecycleOwner) {
                    activePageCount--
                    logD("页面销毁，活跃页面数: $activePageCount")
                    clearPageInfo(owner)
                    lifecycleObservers.remove(owner)
                    if (activePageCount <= 0 && !liveHelperEventListener.isMultiCamera()) {
                        logI("最后一个页面销毁，释放所有资源")
                        releasePlay()
                    }
                    owner.lifecycle.removeObserver(this)
                }
            }
            lifecycleObservers[lifecycleOwner] = observer
            lifecycleOwner.lifecycle.addObserver(observer)
        }
        // Removing before adding keeps liveReporterHelper registered once per owner.
        lifecycleOwner?.lifecycle?.removeObserver(liveReporterHelper)
        lifecycleOwner?.lifecycle?.addObserver(liveReporterHelper)
    }

    /**
     * If the removed page owned the current connect listener, the handler moves to another active
     * page's listener, or to null if there is none; activity listeners are cleared once the count
     * of active pages reaches zero.
     */
    private fun clearPageInfo(lifecycleOwner: LifecycleOwner) {
        val pageInfo = lifecycleOwners.remove(lifecycleOwner) ?: return
        pageInfo.isActive = false
        pageInfo.videoMonitors.clear()
        pageInfo.connectListener = null
        if (mConnectListener === pageInfo.myConnectListener) {
            mConnectListener = null
            mHandler?.setMYConnectListener(resolveActiveConnectListener())
        }
        pageInfo.myConnectListener = null
        if (lastActiveLifecycleOwner == lifecycleOwner) {
            lastActiveLifecycleOwner = null
        }
        if (activePageCount <= 0) {
            liveHelperEventListener.clearActivityListeners()
        }

        logI("清理页面状态")
        removeRunable()

    }

    private fun clearReadySet() {
        mMonitorsReadySet.clear()
    }

    /**
     * Monitors from the last setTextureView; pause and resume operate on these.
     */
    private var mVideoMonitors = ArrayList<VideoMonitor>()

    /**
     * Channel indexes that have shown a first frame since the last clear; it is emptied on
     * startPlay, pause, resume, attachMonitor and release so that each show is counted anew.
     */
    private var mMonitorsReadySet = ConcurrentHashMap<Int, Boolean>()

    /**
     * Decides from the ready set whether the live is complete. Single and ling cameras need
     * channel 0 or 1, double and door-lock cameras need both, three-lens cameras need 0, 1 and 2,
     * and four-lens cameras need 0 to 3; when short of that, multi-lens types report PART_LIVED.
     */
    private fun showSoftMonitorView() {
        mMYCamera ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        when (mMYCamera?.deviceType) {
            MYDeviceTypeEnum.CAMERA_SINGLE,
            MYDeviceTypeEnum.CAMERA_LING -> {
                if (!mMonitorsReadySet.containsKey(0) && !mMonitorsReadySet.containsKey(1)) {
                    return
                }
                decodeSuccess()
                liveReporterHelper.firstFrameRenderResult(mMYCamera?.deviceId, "0", 1, "0", mMYCamera?.sessionMode)
            }
            MYDeviceTypeEnum.CAMERA_DOUBLE,
            MYDeviceTypeEnum.CAMERA_DOOR_LOCK -> {
                if (mMonitorsReadySet.containsKey(0) && mMonitorsReadySet.containsKey(1)) {
                    decodeSuccess()
                    liveReporterHelper.firstFrameRenderResult(mMYCamera?.deviceId, "0", 2, "0, 1", mMYCamera?.sessionMode)
                } else {
                    setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED)
                    liveReporterHelper.firstFrameRenderResult(mMYCamera?.deviceId, "1", 2, if (mMonitorsReadySet.containsKey(0)) "0" else "1", mMYCamera?.sessionMode)
                }
            }
            MYDeviceTypeEnum.CAMERA_THIRD ,
            MYDeviceTypeEnum.CAMERA_REAL_THIRD-> {
                if (mMonitorsReadySet.containsKey(0) && mMonitorsReadySet.containsKey(1) && mMonitorsReadySet.containsKey(2)) {
                    decodeSuccess()
                } else {
                    setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED)
                }
                // Joins the ready keys with commas and trims the trailing comma, so keys 0 and 2
                // give a two-item list; the status is "0" only when all three are ready.
                var cnt = ""
                for ((key, _) in mMonitorsReadySet) {
                    cnt += "$key,"
                }
                if (cnt.isNotEmpty()) {
                    cnt = cnt.substring(0, cnt.length - 1)
                }

                liveReporterHelper.firstFrameRenderResult(mMYCamera?.deviceId, if (mMonitorsReadySet.size == 3) "0" else "1", 3, cnt, mMYCamera?.sessionMode)
            }
            MYDeviceTypeEnum.CAMERA_FOURTH -> {
                if (mMonitorsReadySet.containsKey(0) && mMonitorsReadySet.containsKey(1) && mMonitorsReadySet.containsKey(2) && mMonitorsReadySet.containsKey(3)) {
                    decodeSuccess()
                } else {
                    setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED)
                }
            }
            else -> {}
        }
    }

    /**
     * Session watchdog, armed on CONNECTING: retries if no session exists after the session
     * timeout. The log shows whole seconds, so the 10000 ms default appears as 10.
     */
    private val mSessionRunable = Runnable {
        val timeOutMs = getSessionTimeoutMs()
        val sessionTimeOut = timeOutMs / 1000
        if (mMYCamera?.TK_isSessionConnected() != true) {
            logE("设备" + sessionTimeOut + "秒session还未连上，进行重连")
            reConnect()
        }
    }

    /**
     * Defaults when no config is loaded: session 10000 ms, channel 6000 ms, one retry, and
     * startShow 8000 ms.
     */
    private fun getSessionTimeoutMs(): Long {
        return mLiveConnectConfig?.sessionTimeoutMs ?: 10000
    }

    private fun getChannelTimeoutMs(): Long {
        return mLiveConnectConfig?.channelTimeoutMs ?: 6000
    }

    private fun getMaxRetryCount(): Int {
        return mLiveConnectConfig?.maxRetryCount ?: 1
    }

    private fun getStartShowTimeoutMs(): Long {
        return mLiveConnectConfig?.startShowTimeoutMs ?: 8000
    }

    /**
     * Channel watchdog: retries only if none of channels 0, 1 and 2 is connected; a single
     * connected channel is enough to keep waiting.
     */
    private val mChannelRunable = Runnable {
        val channel0Connected = getChannelConnected(0)
        val channel1Connected = getChannelConnected(1)
        val channel2Connected = getChannelConnected(2)

        if (!channel0Connected && !channel1Connected && !channel2Connected) {
            val timeOutMs = getChannelTimeoutMs()
            val sessionTimeOut = timeOutMs / 1000
            logE("设备" + sessionTimeOut + "秒channel一个都没有连上，进行重连")
            reConnect()
        }
    }

    /**
     * startShow watchdog: retries if no monitor has shown a frame by the timeout.
     */
    private val mStartShowRunable = Runnable {
        if (mMonitorsReadySet.isEmpty()) {
            logE("设备" + getStartShowTimeoutMs() / 1000 + "秒startShow一个都没有成功，进行重连")
            reConnect()
        }
    }

    private fun removeRunable() {
        mHandler?.removeCallbacks(mSessionRunable)
        mHandler?.removeCallbacks(mChannelRunable)
        mHandler?.removeCallbacks(mStartShowRunable)
    }

    /**
     * Retries only while the countdown runs. With the default maximum of 1, the first call raises
     * mConnectNum from 1 to 2 and reconnects; the second finds 2 > 1 and fails the attempt.
     */
    private fun reConnect() {
        if (!ConnectTimeDownUtil.getInstance().timeIsCounting()) {
            LogUtils.i(TAG, "非拉流流程，不重新进行连接！")
            return
        }
        if (mConnectNum > getMaxRetryCount()) {
            setConnectFail(false)
        } else {
            logD("连接次数 = " + ++mConnectNum + "  deviceID: " + deviceId)
            connect()
        }
    }



    /**
     * Logs whole seconds since startPlay, so 4500 ms prints as 4. It then zeroes mLoadTime so
     * later calls skip the log, and reports PART_LIVED_ALL.
     */
    private fun decodeSuccess() {
        mMYCamera ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }

        if (mLoadTime > 0) {
            val cost = System.currentTimeMillis() - mLoadTime
            logI("解码成功 连接总耗时：" + cost / 1000 + "秒")
        }
        mLoadTime = 0

        setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL)

        logD("MyConnectState = $MyConnectState")
    }

    /**
     * Device time arrives in seconds and is multiplied by 1000 for Date, then formatted with sdf
     * in the phone's default time zone.
     */
    val videoRecvFrameListener = object : MediaDataListener.VideoRecvFrameListener {

        override fun getDeviceGunTime(deviceTime: Long) {
            mDeviceTime = deviceTime
            val time: String = sdf.format(Date(deviceTime * 1000))
            mMYCameraTimeListener?.getDeviceTime(mDeviceTime, time)
        }
    }

    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    /**
     * Without stopShow, the session and channels are left up, so the next startPlay that finds a
     * live session can show again through softResumeKeepConnection instead of resetting. With
     * stopShow, that reuse is off. The ready set and the watchdogs are cleared either way.
     */
    fun pausePlay(stopShowOption: StopShowOption) {
        if (!stopShowOption.isSendStopShow) {
            logI("pausePlay: 不发送 stopShow，仅解绑 Monitor，reusableConnection=true")
            reusableConnection = true
        } else {
            reusableConnection = false
        }
        clearReadySet()
        removeRunable()
        P2pPlayUtils.pausePlay(deviceId, stopShowOption, mVideoMonitors)
    }

    /** Stops the show (telling the device) and closes the device's session; the listeners stay for the next startPlay. */
    fun stopPlay() {
        pausePlay(StopShowOption().apply { isSendStopShow = true })
        cancelTimeDown()
        P2pPlayUtils.disconnect(deviceId)
    }

    /**
     * Order matters here: the config is loaded before the countdown, and the handler is created
     * before the listeners and the connect. After that, exactly one path runs: a delayed
     * background reconnect, a channel-only switch, reuse of a session whose channels are all up,
     * or a fresh connect.
     */
    fun startPlay(deviceId: String, myPlayOption: MYPlayOption?, mConnectListener: MYConnectListener?) {
        // The argument, not the constructor's deviceId, picks the camera, and mMYCamera is
        // overwritten even when the lookup returns null.
        val cameraById = P2pCameraManager.getCameraById(deviceId)
        mMYCamera = cameraById
        cameraById ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }

        logD("startPlay() ，deviceId  = $deviceId , deviceName = ${cameraById.deviceName}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioRouteHelper.start()
        }
        clearReadySet()
        cameraById.setMYPlayOption(myPlayOption)

        mLiveConnectConfig = LiveConfigProvider.resolve(cameraById)
        LiveConfigProvider.applyToPlayOption(cameraById.getMYPlayOption(), mLiveConnectConfig!!)
        // The countdown and the session alive timeout are set only if monitors were attached
        // first; a totalTimeOut of 20000 passes 20 seconds.
        if (mVideoMonitors.isNotEmpty()) {
            val totalTimeOut = cameraById.getMYPlayOption().totalTimeOut
            setConnectTimeOut(totalTimeOut)
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(
                (totalTimeOut / 1000).toInt()
            )
        }
        // The first call creates the handler; later calls reuse it and set its firstConnectChannel
        // back to true.
        if (mHandler == null) {
            this.mHandler = P2pHandler(cameraById, object : P2PHandlerEventListener {
                override fun openVoice(avChannel: Int) {
                    liveHelperEventListener.openVoice(avChannel)
                }
            })
        } else {
            mHandler?.firstConnectChannel = true
        }

        removeRunable()
        mLoadTime = System.currentTimeMillis()

        // The caller's listener is recorded on the active page before it is wired, so
        // clearPageInfo can hand it off later.
        bindConnectListenerToActivePage(mConnectListener)
        setConnectListener(mConnectListener)

        // Replacing the IOTC listener keeps a single listener reporting session and channel
        // results; session results other than 1 are reported as connect results.
        mSimpleIRegisterIOTCListener?.apply { cameraById.TK_unregisterIOTCListener(this) }
        mSimpleIRegisterIOTCListener = object : SimpleIRegisterIOTCListener(mHandler) {
            override fun receiveChannelInfo(mMYCamera: Camera?, resultCode: Int, avChannel: Int) {
                LogUtils.d(TAG, "receiveChannelInfo")
                liveReporterHelper.onCreateChannelResult(mMYCamera?.devUID ?: "", "tutk", resultCode.toString(), avChannel)
                super.receiveChannelInfo(mMYCamera, resultCode, avChannel)
            }

            override fun receiveSessionInfo(mMYCamera: Camera?, resultCode: Int) {
                super.receiveSessionInfo(mMYCamera, resultCode)
                if (resultCode != 1) {
                    liveReporterHelper.onConnectResult(mMYCamera?.devUID ?: "", resultCode)
                }
            }
        }.apply {
            cameraById.TK_registerIOTCListener(this)
        }

        // Each startPlay gets a fresh retry budget.
        mConnectNum = 1
        // A pending all-device disconnect takes precedence: the reconnect is posted 500 ms later
        // and nothing else runs now.
        if (reconnectIfBackgroundDisconnected("有主动断开连接，执行重连！")) {
            reusableConnection = false
            return
        }

        // For a single camera with separate live and playback channels, the session is kept and
        // only the channels are started.
        if (myPlayOption != null && !myPlayOption.isLivePlaybackSameChannel) {
            if (cameraById.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
                reusableConnection = false
                liveReporterHelper.startConnect(
                    cameraById.deviceId,
                    myPlayOption.scene ?: "live_default",
                    "tutk"
                )
                mHandler?.firstConnectChannel = true
                LogUtils.i(TAG, "直播与卡回放不在同一通道，单独切换通道")
                start(cameraById)
                return
            }
        }

        val session = cameraById.TK_isSessionConnected()
        val isLiveSameChannel = cameraById.getMYPlayOption().isLivePlaybackSameChannel
        val channels = resolveAvChannels(cameraById.deviceType, isLiveSameChannel)
        val connectStatus = channels.joinToString { "ch$it=${getChannelConnected(it)}" }
        logI("session = $session, $connectStatus, reusableConnection=$reusableConnection")
        logI("设备类型，deviceType = ${cameraById.deviceType}")

        when {
            session -> {
                // Reuse needs every expected channel connected; a single missing channel forces a
                // full connect.
                val hasChannel = channels.all { getChannelConnected(it) }
                if (!hasChannel) {
                    reusableConnection = false
                    connect()
                    return
                }

                liveReporterHelper.startConnect(
                    cameraById.deviceId,
                    cameraById.getMYPlayOption().scene ?: "live_default",
                    "tutk",
                    1
                )

                // Paused without stopShow: show again over the kept connection.
                if (reusableConnection) {
                    softResumeKeepConnection(cameraById)
                    return
                }

                // When not reusing, each channel is marked living and the background-to-foreground
                // flag is cleared.
                for (avChannel in channels) {
                    setLivingState(avChannel)
                }
                connectedAndShow()
            }
            else -> {
                reusableConnection = false
                connect()
            }
        }
    }

    /**
     * 复用 pausePlay 保留的连接重新出图，不重置 session
     */
    private fun softResumeKeepConnection(camera: MYCamera) {
        // Consumes the reuse flag and stops the countdown and watchdogs, since the connection is
        // already up. It sends startShow without the start command, then notifies only the
        // caller's listener with a non-first LIVEDING state, without going through the handler's
        // state switch.
        logI("reusableConnection resume: keep session, startShow without 0x1ff")
        reusableConnection = false

        cancelTimeDown()
        removeRunable()

        if (camera.getMYPlayOption().hidePrivacy == true) {
            logD("设备开启了隐私遮蔽，复用连接仅回调隐私态")
            setConnectFailState(MYConnectErrorEnum.CONNECT_HIDE_PRIVACY)
            return
        }

        val startShowOption = StartShowOption()
        startShowOption.isSendStartShow = true
        startShowOption.isSendStartCommand = false
        resumePlay(startShowOption = startShowOption)

        mConnectListener?.connectState(MyConnectState.apply {
            connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
            firstStartConnected = false
            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
        })

    }

    /**
     * Returns the first active page that has a listener; the map's iteration order decides among
     * several.
     */
    private fun resolveActiveConnectListener(): MYConnectListener? {
        return lifecycleOwners.values.firstOrNull { it.isActive && it.myConnectListener != null }?.myConnectListener
    }

    /**
     * Undoes startPlay and setConnectListener: unregisters listeners and drops all pending handler
     * messages before nulling the handler, then clears the camera, config, channel and shared
     * connect state. Another startPlay, which creates a new handler, is needed before playing
     * again.
     */
    fun releasePlay() {

        LogUtils.d(TAG, "releasePlay() 释放资源")
        reusableConnection = false

        mMYCamera?.TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener)
        mMYCamera?.TK_unregisterMediaDataListener(mMediaDataListener)

        mSimpleIRegisterIOTCListener = null
        mMYCameraTimeListener = null
        mVideoSizeChangeListener = null

        removeRunable()

        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null

        mConnectListener = null
        mVideoMonitors.clear()
        clearReadySet()

        defaultAvChannel = 0
        mMYCamera = null
        mLiveConnectConfig = null
        mConnectNum = 1
        MyConnectState.clear()
        liveHelperEventListener.release()
        cancelTimeDown()
        ReduceBitrateHelper.release()
        audioRouteHelper.release()
    }

    /**
     * Releases only when no page is counted; otherwise the pages' destroy path does the release.
     */
    fun multiCameraRelease() {
        if (activePageCount <= 0) {
            releasePlay()
        }
    }

    /**
     * Clears the ready set so first frames are counted again; a pending all-device disconnect
     * turns this call into a delayed reconnect instead.
     */
    fun resumePlay(avChannel: Int? = null, startShowOption: StartShowOption) {
        if (mMYCamera == null) {
            return
        }
        if (reconnectIfBackgroundDisconnected("异常断开连接，执行重连！")) {
            reusableConnection = false
            return
        }
        reusableConnection = false
        clearReadySet()
        P2pPlayUtils.resumePlay(deviceId, avChannel, mVideoMonitors, startShowOption)
    }

    /**
     * The ready set is cleared so the newly attached monitors report their first frame afresh.
     */
    fun attachMonitor(videoMonitorMap: Map<VideoMonitor, Int>) {
        clearReadySet()
        P2pPlayUtils.attachMonitor(deviceId, videoMonitorMap)
    }

    /**
     * Returns true whenever the global disconnect flag is set; the flag is cleared inside the
     * posted block 500 ms later, not at this point.
     */
    private fun reconnectIfBackgroundDisconnected(logInfo: String): Boolean {
        if (!Constant.TUTK_DISCONNECT_ALL_DEVICE) {
            return false
        }
        mHandler?.postDelayed({
            Constant.TUTK_DISCONNECT_ALL_DEVICE = false
            logI(logInfo)
            connect()
        }, 500)
        return true
    }

    /**
     * Falls back to the first active page when none was set last; with no page at all, the
     * listener is not recorded anywhere.
     */
    private fun bindConnectListenerToActivePage(listener: MYConnectListener?) {
        val activeId = lastActiveLifecycleOwner
            ?: lifecycleOwners.entries.firstOrNull { it.value.isActive }?.key
        activeId?.let { lifecycleOwners[it]?.myConnectListener = listener }
    }

    private fun getChannelConnected(avChannel: Int): Boolean {
        return mMYCamera?.TK_isChannelConnected(avChannel) ?: false
    }

    /**
     * Clears the background-to-foreground flag once a reused session is live.
     */
    private fun connectedAndShow() {
        if (BaseApplication.fromBackgroundToForeground) {
            BaseApplication.fromBackgroundToForeground = false
        }
    }

    fun logD(msg: String) {
        LogUtils.d(TAG, msg)
    }

    fun logI(msg: String) {
        LogUtils.i(TAG, msg)
    }

    fun logE(msg: String) {
        LogUtils.e(TAG, msg)
    }

    /**
     * The failure is sent on defaultAvChannel with no connect state.
     */
    fun setConnectFailState(myConnectError: MYConnectErrorEnum){
        mHandler?.dealConnectState(null, myConnectError, defaultAvChannel)
    }

    /**
     * Writes the state into the shared MyConnectState object before dispatching, so that object
     * holds the latest state.
     */
    fun setConnectState(connectState: MYConnectEnum){
        MyConnectState.connectEnum = connectState
        mHandler?.dealConnectState(MyConnectState.connectEnum, null, defaultAvChannel)
    }
    /**
     * Checks the session only, not whether any channel is connected.
     */
    fun checkDeviceConnection(): Boolean{
        return mMYCamera?.TK_isSessionConnected() == true
    }
    /**
     * This method and the two below only forward clarity settings and switch events to
     * liveReporterHelper.
     */
    fun initDefinition(definition: String?, myVideoDefinitionEnum: MYVideoDefinitionEnum) {
        liveReporterHelper.setClarity(definition, myVideoDefinitionEnum)
    }

    fun reportSetDefinition(definition: String?, source: Int? = null, fromType: Int) {
        liveReporterHelper.claritySwitchClick(definition, source, fromType)
    }

    fun reportSetDefinitionResult(definition: String?, errorCode: String, source: Int? = null, fromType: Int) {
        liveReporterHelper.claritySwitchResult(definition, errorCode, source, fromType)
    }



}
