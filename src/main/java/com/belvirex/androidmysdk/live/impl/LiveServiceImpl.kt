/*
 * Routes live view, playback, PTZ, intercom, SD card and timeline requests for a device to a
 * per-device player delegate, which it creates on first use and keys by device id. The delegate is
 * backed by RTC or TUTK depending on the device info. init starts the TUTK SDK and then the RTC
 * library, and initRtc reads flags that setRtcEnvironment and setLogEnable saved in shared
 * preferences. Timeline calls go to a lazily built repository, whose creation wires
 * SDCardTimelineCacheCoordinator handlers back into this service. releasePlay shuts a delegate
 * down and clears that device's capability and cache state. Most forwarding methods do nothing
 * when the device info is null or has an empty id, and the ones that return a value fall back to
 * false or FAIL_M_1.
 */
package com.belvirex.androidmysdk.live.impl

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.belvirex.androidmysdk.live.help.timeline.IncrementCapabilityStore
import com.belvirex.androidmysdk.live.help.timeline.SDCardTimelineCacheCoordinator
import com.belvirex.androidmysdk.live.help.timeline.TimelineDataRepository
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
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
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.jp2p.BelvirexRtc
import com.belvirex.jp2p.getDefaultLogPath
import com.belvirex.jp2p.getDefaultSslPath
import com.belvirex.jp2p.bean.RtcInitArgs
import com.belvirex.jp2p.utils.JLog
import com.belvirex.mqttlibrary.SSLConstant
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import com.tutk.IOTC.Camera
import com.tutk.IOTC.LogLevel
import com.tutk.IOTC.TUTKGlobalAPIs
import com.tutk.IOTC.TUTKRegion
import com.tutk.utils.IOTCameraProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import wakeup.RtcWakeUpManager

/**
 * One instance holds every device delegate, so calls for different devices share the map and the
 * lock taken by getDelegateService.
 */
class LiveServiceImpl : MYLiveServiceInterface {
    companion object {
        val TAG: String = LogConstant.getConnectTAGName("LiveServiceImpl")
        /**
         * Shared-preferences key for the video dump flag: setRtcEnvironment writes it and only
         * initRtc reads it, so a change is not applied until the next init.
         */
        private const val RTC_DUMP_KEY = "rdk"
        /**
         * Shared-preferences key for the RTC test environment flag: setRtcEnvironment writes it
         * and initRtc reads it back into testEnvironment.
         */
        private const val RTC_TEST_ENV_KEY = "ptk"
        /**
         * Shared-preferences key that setLogEnable writes as enable && logEnableLive, so initRtc
         * starts with the same RTC log level the app chose last time.
         */
        private const val LOG_ENABLE = "rtc_log_enable"

        //rtc 是否启用测试环境
        @JvmStatic
        var testEnvironment = false
    }

    /**
     * Device id to delegate. The map is concurrent because clearTimelineP2pListeners and
     * releasePlay read or remove entries without the lock that getDelegateService holds while it
     * replaces entries.
     */
    private val delegateServices: ConcurrentHashMap<String, PlayerServiceInterface> by lazy { ConcurrentHashMap() }
    /**
     * Written by setTimelineCacheInvalidatedListener and read when the coordinator's invalidation
     * handler fires, so a write on one thread is seen by a handler running on another. While it is
     * null, invalidations are dropped.
     */
    @Volatile
    private var timelineCacheInvalidatedListener: ((String) -> Unit)? = null
    /**
     * Builds RtcInitArgs from three persisted flags and the default log and SSL paths, starts
     * BelvirexRtc with them, and then starts the wake-up manager with the same application.
     */
    private fun initRtc(application: Application) {
        // Loaded into the companion flag before BelvirexRtc.init runs.
        testEnvironment = SdkSharedPrefsService.getBoolean(RTC_TEST_ENV_KEY, false)
        val rtcInitArgs = RtcInitArgs()
        //是否开启音视频保存
        val enableVideoDump = SdkSharedPrefsService.getBoolean(RTC_DUMP_KEY, false)
        rtcInitArgs.enable_video_recv_dump = enableVideoDump
        rtcInitArgs.log_path = getDefaultLogPath(application)
        rtcInitArgs.ssl_ca_filepath = getDefaultSslPath(application)
        val rtcLogEnabled = SdkSharedPrefsService.getBoolean(LOG_ENABLE, false)
        // rtc 日志等级
        val loglevel = if (rtcLogEnabled) 0 else 6
        rtcInitArgs.log_level = loglevel
        JLog.d("log level:$loglevel, enable_video_dump:$enableVideoDump")
        BelvirexRtc.init(application, rtcInitArgs)
        RtcWakeUpManager.initJaWakeup(application)
    }
    /**
     * TUTK is started before RTC, so MYApplication and the MQTT CA path are set up before
     * BelvirexRtc.init runs. millInitListener goes only to the TUTK init callback, so what it
     * reports is not tied to the RTC start.
     */
    override fun init(
        application: Application, privateKey: String,
        sdkLicenseKey: String, millInitListener: MYInitListener?
    ) {
        initTUTKSdk(application,privateKey,sdkLicenseKey,millInitListener)
        initRtc(application)

    }

    /**
     * 初始化sdk
     *
     * @param application        上下文
     * @param privateKey：密钥
     * @param sdkLicenseKey  apikey
     */
    @SuppressLint("HardwareIds")
    fun initTUTKSdk(
        application: Application,
        privateKey: String,
        sdkLicenseKey: String,
        millInitListener: MYInitListener? = null
    ) {
        // The instance is not stored, so any effect of this line happens inside its constructor.
        MYApplication(application)
        SSLConstant.initMqttCAPath(application)
        val context: Context = application.applicationContext
        // The field is assigned only while it is null, so calling init again keeps the context set
        // by the first call.
        if (IOTCameraProvider.a == null) {
            IOTCameraProvider.a = context
        }
        // The init outcome reaches millInitListener through InitTutkSdkCallback, which also
        // receives this service.
        Camera.TK_initIOTCWithLicenseKey(application,
            privateKey,
            sdkLicenseKey,
            InitTutkSdkCallback(millInitListener,this))

        LogUtils.d(TAG, "tutk-version = " + Camera.TK_getIOTCameraVersion())
        // The region is set to REGION_CN on every init, after the license init call has been made.
        TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_CN)
    }

    /**
     * An empty folderPath only logs a warning and returns, leaving LogUtils, TUTK logging, the RTC
     * level and the saved flag as they were. Otherwise it creates the folder if it is missing and
     * sets up all three loggers from the same two switches.
     */
    override fun setLogEnable(enable: Boolean, logEnableLive: Boolean, folderPath: String) {
        if (TextUtils.isEmpty(folderPath)) {
            LogUtils.w(TAG, "日志文件夹路径为空！")
            return
        }
        //日志文件夹不存在新建
        val f = File(folderPath)
        if (!f.exists()) {
            f.mkdirs()
        }
        LogUtils.d(TAG, "日志开关 = $enable 直播开关 = $logEnableLive")
        LogUtils.init(enable,folderPath)
        // For example, folderPath "/data/logs" gives "/data/logs/tutkLog".
        val tutkLogPath = folderPath + File.separator + "tutkLog"
        // Release builds send TUTK logs only to the file and other builds use Both. In each branch
        // TUTK logging is on only when both switches are true, for example enable=true with
        // logEnableLive=false turns it off.
        if(LogUtils.getRelease()){
            if (enable && logEnableLive){
                Camera.TK_setLogEnable(true, tutkLogPath,
                    LogLevel.LEVEL_VERBOSE,  Camera.LogOutputMode.File)
            }else{
                Camera.TK_setLogEnable(false, tutkLogPath,
                    LogLevel.LEVEL_VERBOSE, Camera.LogOutputMode.File)
            }
        }else{
            if (enable && logEnableLive){
                Camera.TK_setLogEnable(true, tutkLogPath,
                    LogLevel.LEVEL_VERBOSE,  Camera.LogOutputMode.Both)
            }else{
                Camera.TK_setLogEnable(false, tutkLogPath,
                    LogLevel.LEVEL_VERBOSE,Camera.LogOutputMode.Both)
            }
        }

        // enable=true and logEnableLive=true gives 0, and any other pair gives 6, the same values
        // initRtc derives from the saved flag.
        val rtcLogLevel = if(enable && logEnableLive) 0 else 6
        // Persisted so that initRtc picks the same level at the next start. BelvirexRtc.setLogLevel
        // below applies it to the running instance.
        SdkSharedPrefsService.putBoolean(LOG_ENABLE, enable && logEnableLive)
        BelvirexRtc.setLogLevel(rtcLogLevel)
    }

    /**
     * Both flags are saved for the next initRtc. Only testEnvironment changes in memory at once,
     * and initRtc later overwrites it with the saved value. The video dump flag is not applied to
     * an RTC instance that is already running.
     */
    override fun setRtcEnvironment(isTestEnvironment: Boolean, enableVideoDump: Boolean) {
        SdkSharedPrefsService.putBoolean(RTC_TEST_ENV_KEY, isTestEnvironment)
        SdkSharedPrefsService.putBoolean(RTC_DUMP_KEY, enableVideoDump)
        testEnvironment = isTestEnvironment
    }

    /**
     * Like every getDelegateService caller, this creates a delegate for the device if none exists
     * yet, even though it only registers a listener.
     */
    override fun getVideoSizeListener(iDeviceInfo: MYDeviceInfo?, videoSizeListener: VideoSizeListener?) {
        val playerServiceInterface = getDelegateService(iDeviceInfo)
        playerServiceInterface?.getVideoSizeListener(videoSizeListener)
    }

    override fun getSupportEventIncrement(
        myDeviceInfo: MYDeviceInfo?,
        listener: SupportEventIncrementListener?
    ) {
        getDelegateService(myDeviceInfo)?.getSupportEventIncrement(listener)
    }
    /**
     * The first timeline call builds timelineRepository, which also installs the coordinator
     * handlers that forward cache invalidations to the app.
     */
    override fun probeTimelineCapabilities(myDeviceInfo: MYDeviceInfo?) {
        timelineRepository.probeTimelineCapabilities(myDeviceInfo)
    }
    /**
     * All arguments go to the repository unchanged, and the repository decides how includeToday
     * and bypassCache are applied.
     */
    override fun refreshTimelineCache(
        myDeviceInfo: MYDeviceInfo?,
        date: String,
        option: MYTimelineLoadOption,
        listener: MYTimelineDataListener?,
        includeToday: Boolean,
        bypassCache: Boolean,
    ) {
        timelineRepository.refreshTimelineCache(
            myDeviceInfo,
            date,
            option,
            listener,
            includeToday,
            bypassCache,
        )
    }

    override fun getCachedTimelineData(deviceId: String, date: String): MYTimelineData? {
        return timelineRepository.getCachedTimelineData(deviceId, date)
    }

    /**
     * date is nullable and passed through as is. The coordinator's cancel handler uses the
     * one-argument form of the repository call.
     */
    override fun cancelTimelineLoad(deviceId: String, date: String?) {
        timelineRepository.cancelTimelineLoad(deviceId, date)
    }

    override fun clearTimelineCache(deviceId: String) {
        timelineRepository.clearTimelineCache(deviceId)
    }
    /**
     * The handler reads this field each time it fires, so a listener set before or after the
     * repository exists takes effect from the next invalidation. Passing null stops forwarding.
     */
    override fun setTimelineCacheInvalidatedListener(listener: ((String) -> Unit)?) {
        timelineCacheInvalidatedListener = listener
    }

    /**
     * Reads the map directly rather than calling getDelegateService, so it never creates or
     * replaces a delegate. An empty id or an unknown device does nothing.
     */
    internal fun clearTimelineP2pListeners(deviceId: String) {
        if (deviceId.isEmpty()) return
        delegateServices[deviceId]?.clearTimelineP2pListeners()
    }
    /**
     * Built once on first access, since by lazy is synchronized by default. The two handlers are
     * assigned to the shared coordinator object, so if several instances exist, the last instance
     * to build its repository is the one whose repository receives cancellations and whose
     * listener receives invalidations.
     */
    private val timelineRepository: TimelineDataRepository by lazy {
        TimelineDataRepository(this).also { repository ->
            SDCardTimelineCacheCoordinator.cancelTimelineLoadHandler = { deviceId ->
                repository.cancelTimelineLoad(deviceId)
            }
            SDCardTimelineCacheCoordinator.onCacheInvalidatedHandler = { deviceId ->
                timelineCacheInvalidatedListener?.invoke(deviceId)
            }
        }
    }

    /**
     * Reduces raw error codes to a small set. For example -40032 and -20031 become -3, -1005
     * becomes -1004, and -10003, -10000, -1004 and -3 stay the same. Anything else, including 0
     * and positive values, becomes -1.
     */
    internal fun getErrorCode(errorCode: Int): Int {
        return when (errorCode) {
            -40032,
            -20031 -> -3
            -10003 -> -10003
            -10000 -> -10000
            -1005,
            -1004 -> -1004
            -3 -> -3
            else -> -1
        }
    }

    /**
     * Synchronized, so two threads asking for the same device cannot both build a delegate. A null
     * info or an empty id returns null. An existing delegate is reused, with its info refreshed,
     * only when its device program equals info.deviceProgram. Otherwise the old delegate is
     * released and replaced. For example, device "A" seen first with program X and later with
     * program Y gets a new delegate on the second call.
     */
    @Synchronized
    fun getDelegateService(info: MYDeviceInfo?): PlayerServiceInterface? {
        val deviceId = info?.deviceId
        if (info == null || deviceId.isNullOrEmpty()) {
            return null
        }
        val service = delegateServices[deviceId]
        // The RTC or TUTK choice is made only when a delegate is created, so a matching program
        // keeps the existing delegate type even if isRTCDevice has changed in info.
        if (service != null && service.getDeviceProgram() == info.deviceProgram) {
            service.updateMYDeviceInfo(info)
            return service
        }
        // The old delegate is removed and released before its replacement is built, so two
        // delegates never sit under one id.
        delegateServices.remove(deviceId)?.releasePlay()
        val newService: PlayerServiceInterface = if (info.isRTCDevice) {
            JaRtcPlayerServiceImpl(info)
        } else {
            JaTutkPlayerServiceImpl(info)
        }
        delegateServices[deviceId] = newService
        return newService
    }

    /**
     * getDelegateService can build a delegate just so it can be released here, for example when
     * none existed yet or the program changed. The entry is then removed without the lock. With an
     * empty id nothing is found, and the capability and coordinator stores are left untouched.
     */
    override fun releasePlay(iDeviceInfo: MYDeviceInfo?) {
        iDeviceInfo ?: return
        val playerServiceInterface = getDelegateService(iDeviceInfo)
        playerServiceInterface?.releasePlay()
        val deviceId = iDeviceInfo.deviceId.orEmpty()
        delegateServices.remove(deviceId)
        if (deviceId.isNotEmpty()) {
            IncrementCapabilityStore.clear(deviceId)
            SDCardTimelineCacheCoordinator.clear(deviceId)
        }
    }

    /**
     * The monitors and owner go straight to the delegate, which handles lifecycle binding.
     */
    override fun setTextureView(
        myDeviceInfo: MYDeviceInfo,
        videoMonitors: List<MYVideoMonitor>,
        owner: LifecycleOwner?,
        listener: MYMonitorListener?
    ) {
        getDelegateService(myDeviceInfo)?.setTextureView(videoMonitors, owner, listener)
    }

    /**
     * playOption and connectListener may be null and are passed as they are. If there is no
     * delegate the listener is never called.
     */
    override fun startPlay(myDeviceInfo: MYDeviceInfo,playOption: MYPlayOption?, connectListener: MYConnectListener?) {
        val playerServiceInterface = getDelegateService(myDeviceInfo)
        playerServiceInterface?.startPlay(playOption, connectListener)
    }

    override fun stopPlay(iDeviceInfo: MYDeviceInfo?) {
        val playerServiceInterface = getDelegateService(iDeviceInfo)
        playerServiceInterface?.stopPlay()
    }

    override fun pausePlay(iDeviceInfo: MYDeviceInfo?) {
        val playerServiceInterface = getDelegateService(iDeviceInfo)
        playerServiceInterface?.pausePlay()
    }

    /**
     * Resumes with a default StartShowOption. The overload below lets the caller supply one.
     */
    override fun resumePlay(iDeviceInfo: MYDeviceInfo?) {
        val playerServiceInterface = getDelegateService(iDeviceInfo)
        playerServiceInterface?.resumePlay(StartShowOption())
    }

    override fun pausePlay(iDeviceInfo: MYDeviceInfo?, option: StopShowOption) {
        getDelegateService(iDeviceInfo)?.pausePlay(option)
    }

    override fun resumePlay(iDeviceInfo: MYDeviceInfo?, option: StartShowOption) {
        getDelegateService(iDeviceInfo)?.resumePlay(option)
    }


    /**
     * Returns FAIL_M_1 when there is no delegate, which is the case for a null or empty device id.
     */
    override fun screenshot(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        snapshotPath: String,
        enableNewScreenshot: Boolean
    ): MYScreenShotEnum {
        val playerServiceInterface = getDelegateService(deviceInfo)
        return playerServiceInterface?.screenshot(channel, snapshotPath, enableNewScreenshot)
            ?: MYScreenShotEnum.FAIL_M_1
    }

    override fun screenshotAsync(
        deviceInfo: MYDeviceInfo,
        snapshotData: SnapshotData,
        enableNewScreenshot: Boolean,
        listener: MYScreenshotListener
    ) {
        getDelegateService(deviceInfo)?.screenshotAsync(snapshotData, enableNewScreenshot, listener)
    }

    override fun screenRecord(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        recordPath: String,
        enableMaxDefinition: Boolean,
        listener: MYScreenRecordListener?
    ) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.screenRecord(channel, recordPath, enableMaxDefinition, listener)
    }

    /**
     * Returns false both when there is no delegate and when the delegate reports false, so callers
     * cannot tell the two apart.
     */
    override fun stopScreenRecord(deviceInfo: MYDeviceInfo, channel: Int): Boolean {
        return getDelegateService(deviceInfo)?.stopScreenRecord(channel) ?: false
    }

    /**
     * Returns false when no delegate exists, the same value used for a failed call.
     */
    override fun voiceMonitor(deviceInfo: MYDeviceInfo, mute: Boolean): Boolean {
        return getDelegateService(deviceInfo)?.voiceMonitor(mute) ?: false
    }

    override fun stopVoiceMonitor(deviceInfo: MYDeviceInfo, mute: Boolean): Boolean {
        return getDelegateService(deviceInfo)?.stopVoiceMonitor(mute) ?: false
    }

    /**
     * The map gives each monitor an Int, and the delegate decides what that number means.
     */
    override fun attachMonitor(iDeviceInfo: MYDeviceInfo?, videoMonitorMap: Map<MYVideoMonitor, Int>) {
        getDelegateService(iDeviceInfo)?.attachMonitor(videoMonitorMap)
    }

    override fun ptzControl(
        iDeviceInfo: MYDeviceInfo?,
        ptzControlEnum: MYPtzControlEnum,
        ptzFlip: Boolean,
        isMultiBall: Boolean,
        multiBallPosition: Int
    ) {
        // If the device id is empty the PTZ command is dropped without any callback.
        getDelegateService(iDeviceInfo)?.ptzControl(ptzControlEnum, ptzFlip, isMultiBall, multiBallPosition)
    }

    override fun ptzControlStop(
        iDeviceInfo: MYDeviceInfo?,
        isMultiBall: Boolean,
        multiBallPosition: Int
    ) {
        getDelegateService(iDeviceInfo)?.ptzControlStop(isMultiBall, multiBallPosition)
    }

    override fun setVideoCallStart(iDeviceInfo: MYDeviceInfo?) {
        getDelegateService(iDeviceInfo)?.setVideoCallStart()
    }

    override fun setVideoCallStop(iDeviceInfo: MYDeviceInfo?) {
        getDelegateService(iDeviceInfo)?.setVideoCallStop()
    }

    override fun setVideoCallInfo(
        deviceInfo: MYDeviceInfo,
        userId: String,
        inviteType: Int,
        messageId: String
    ) {
        getDelegateService(deviceInfo)?.setVideoCallInfo(userId, inviteType, messageId)
    }

    override fun setVideoCallListener(
        iDeviceInfo: MYDeviceInfo?,
        videoCallListener: MYGetVideoCallListener?
    ) {
        getDelegateService(iDeviceInfo)?.setVideoCallListener(videoCallListener)
    }

    override fun setCameraTimeListener(
        iDeviceInfo: MYDeviceInfo?,
        listener: MyRegisterCameraTimeListener?
    ) {
        getDelegateService(iDeviceInfo)?.setCameraTimeListener(listener)
    }

    override fun intercom(deviceInfo: MYDeviceInfo, open: Boolean, listener: MYIntercomListener?) {
        getDelegateService(deviceInfo)?.intercom(open, listener)
    }

    override fun stopIntercom(deviceInfo: MYDeviceInfo) {
        getDelegateService(deviceInfo)?.stopIntercom()
    }

    override fun cmdStartSpeak(iDeviceInfo: MYDeviceInfo?, open: Boolean) {
        getDelegateService(iDeviceInfo)?.cmdStartSpeak(open)
    }

    override fun openWipers(
        iDeviceInfo: MYDeviceInfo?,
        position: Int,
        listener: MYBooleanResultListener
    ) {
        getDelegateService(iDeviceInfo)?.openWipers(position, listener)
    }

    override fun recordReplayStart(
        deviceInfo: MYDeviceInfo,
        recordStartTimeMillis: Long,
        autoPlay: Boolean,
        autoDecode: Boolean,
        isPureAudio: Boolean,
        seekStartTimeMillis: Long,
        seekEndTimeMillis: Long,
        listener: MYPlaybackListener?
    ) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.recordReplayStart(recordStartTimeMillis,autoPlay,
            autoDecode,isPureAudio,seekStartTimeMillis, seekEndTimeMillis,listener)
    }

    override fun recordReplayPause(deviceInfo: MYDeviceInfo, isPureAudio: Boolean) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.recordReplayPause(isPureAudio)
    }

    override fun recordReplayResume(deviceInfo: MYDeviceInfo, isPureAudio: Boolean) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.recordReplayResume(isPureAudio)
    }

    override fun recordReplayEnd(deviceInfo: MYDeviceInfo) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.recordReplayEnd()
    }

    override fun recordReplayFastForward(
        deviceInfo: MYDeviceInfo,
        playbackMultipleEnum: MYPlaybackMultipleEnum
    ) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.recordReplayFastForward( playbackMultipleEnum)
    }

    override fun getRecordFilesList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetRecordFilesListListener?
    ) {
        // The public overload passes no app listener. The internal form below also clears the
        // shared playback list first.
        getRecordFilesList(deviceInfo, date, listener, null)
    }

    override fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        beginTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
    ) {
        // Leaves beginTimestamp at its default, so it equals beginTime.
        getRecordFilesListByTimeRange(deviceInfo, beginTime, endTime, listener, null)
    }

    override fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        timestamp: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?
    ) {
        // Passes a null app listener, and the internal form clears the shared detect-event map
        // before forwarding.
        getDetectEventsVideoList(deviceInfo, timestamp, step, isForward, listener, null)
    }


    override fun getMoveRecordTimeList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetMoveDetectListListener?
    ) {
        // Passes a null app listener. Unlike the other list queries, the internal form clears
        // nothing first.
        getMoveRecordTimeList(deviceInfo, date, listener, null)
    }

    override fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?
    ) {
        // Public entry point with no app listener; beginTimestamp takes its default of startTime.
        getDetectEventsVideoListByTimeRange(deviceInfo, startTime, endTime, step, isForward, listener, null)
    }

    override fun setVideoDefinition(
        deviceInfo: MYDeviceInfo,
        videoDefinition: MYVideoDefinitionEnum,
        listener: MYSetVideoDefinitionListener?
    ) {
        // If there is no delegate the listener is never called, so a caller waiting on it gets no
        // result.
        getDelegateService(deviceInfo)?.setVideoDefinition(videoDefinition, listener)
    }

    override fun getVideoDefinition(
        deviceInfo: MYDeviceInfo,
        getVideoDefinitionListener: MYGetVideoDefinitionListener
    ) {
        getDelegateService(deviceInfo)?.getVideoDefinition(getVideoDefinitionListener)
    }

    /**
     * This setting is global rather than per device: it goes to the NetWorkUtil singleton and
     * creates no delegate.
     */
    override fun setNetworkListener(networkChangeListener: NetworkChangeListener?) {
        NetWorkUtil.getInstance().setNetWorkListener(networkChangeListener)
    }


    /**
     * PlayBackHelp's playback list is cleared before the delegate lookup, so even a call with a
     * null or empty device id empties it.
     */
    internal fun getRecordFilesList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetRecordFilesListListener?,
        appListener: MYGetRecordFilesListListener?
    ) {
        PlayBackHelp.clearPlaybackBeanList()
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.getRecordFilesList(date, listener, appListener)
    }

    /**
     * beginTimestamp defaults to beginTime and is forwarded as its own argument, so the delegate
     * gets both values even when they are equal.
     */
    internal fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        beginTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
        appListener: MYGetRecordFilesListListener?,
        beginTimestamp: Long = beginTime
    ) {
        PlayBackHelp.clearPlaybackBeanList()
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.getRecordFilesListByTimeRange(
            beginTime,
            endTime,
            listener,
            appListener,
            beginTimestamp,
        )
    }

    /**
     * Clears PlayBackHelp's shared detect-event map before the lookup, in the same way
     * getRecordFilesList clears the playback list.
     */
    internal fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        timestamp: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?,
        appListener: MYGetDetectEventVideoListener?
    ) {
        PlayBackHelp.clearDetectEventMap()
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.getDetectEventsVideoList(
            timestamp,
            step,
            isForward,
            listener,
            appListener,
        )
    }

    /**
     * beginTimestamp defaults to startTime when the caller does not pass it.
     */
    internal fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?,
        appListener: MYGetDetectEventVideoListener?,
        beginTimestamp: Long = startTime
    ) {
        // The clear runs even if no delegate is found afterwards.
        PlayBackHelp.clearDetectEventMap()
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.getDetectEventsVideoListByTimeRange(
            startTime,
            endTime,
            step,
            isForward,
            listener,
            appListener,
            beginTimestamp,
        )
    }

    /**
     * Unlike the other internal list queries, this clears no shared PlayBackHelp state before
     * forwarding.
     */
    internal fun getMoveRecordTimeList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetMoveDetectListListener?,
        appListener: MYGetMoveDetectListListener?
    ) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.getMoveRecordTimeList(date, listener, appListener)
    }

    /**
     * state is an Int passed straight to the delegate without any range check here.
     */
    override fun setAppCameraState(deviceInfo: MYDeviceInfo, state: Int) {
        val playerServiceInterface = getDelegateService(deviceInfo)
        playerServiceInterface?.setAppCameraState(state)
    }

    override fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        width: Int,
        height: Int
    ) {
        getDelegateService(deviceInfo)?.enableMonitorSharpenFilter(channel, width, height)
    }

    override fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        width: Int,
        height: Int
    ) {
        getDelegateService(deviceInfo)?.disableMonitorSharpenFilter(channel, width, height)
    }

    override fun openFilter(deviceInfo: MYDeviceInfo, channel: Int, filter: String) {
        getDelegateService(deviceInfo)?.openFilter(channel, filter)
    }

    override fun closeFilter(deviceInfo: MYDeviceInfo, channel: Int) {
        getDelegateService(deviceInfo)?.closeFilter(channel)
    }

    override fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        lightMask: Float,
        lowLightMask: Float,
        extLightMask: Float,
        width: Int,
        height: Int
    ) {
        // The three mask floats and the size go through unchanged. No bounds are enforced in this
        // class.
        getDelegateService(deviceInfo)?.openFullRangeFilter(channel, lightMask, lowLightMask, extLightMask, width, height)
    }

    override fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, channel: Int) {
        getDelegateService(deviceInfo)?.closeFullRangeFilter(channel)
    }

    override fun initVoiceMonitor(
        activity: AppCompatActivity,
        deviceInfo: MYDeviceInfo,
        listener: MYVoiceMonitorListener
    ) {
        // The activity goes to the delegate along with the listener.
        getDelegateService(deviceInfo)?.initVoiceMonitor(activity, listener)
    }

    override fun setDeviceVolume(
        info: MYDeviceInfo?,
        speakerVolume: Int,
        microVolume: Int,
        listener: SetVolumeListener
    ) {
        // Both values must lie in 0..100 inclusive. For example (100, 0) is forwarded, while (101,
        // 50) or (-1, 50) calls onSetVolumeFailure right away on the caller's thread. Valid values
        // with no delegate call the listener neither way.
        if (speakerVolume in 0..100 && microVolume in 0..100) {
            getDelegateService(info)?.setDeviceVolume(speakerVolume, microVolume, listener)
        } else {
            listener.onSetVolumeFailure("speakerVolume and micVolume must in 0..100")
        }
    }

    override fun checkIfOverexposure(
        deviceInfo: MYDeviceInfo?,
        listener: MYIntegerResultListener?
    ) {
        getDelegateService(deviceInfo)?.checkIfOverexposure(listener)
    }

    override fun setSupportPTZRotationInfo(
        deviceInfo: MYDeviceInfo?,
        supportPTZRotation: Boolean,
        rotationIsUpDown: Boolean,
        listener: MYPtzPositionListener?
    ) {
        getDelegateService(deviceInfo)?.setSupportPTZRotationInfo(supportPTZRotation, rotationIsUpDown, listener)
    }

    override fun getDeviceVolume(
        info: MYDeviceInfo?,
        listener: GetVolumeListener
    ) {
        // If there is no delegate the listener is never called.
        getDelegateService(info)?.getDeviceVolume(listener)
    }


    override fun getSDCardStatus(
        deviceInfo: MYDeviceInfo?,
        listener: MYSDCardStateListener?
    ) {
        // A null deviceInfo leaves the listener uncalled.
        getDelegateService(deviceInfo)?.getSDCardStatus(listener)
    }

    override fun getSDCardInfo(
        deviceInfo: MYDeviceInfo?,
        listener: MYGetSDCardInfoListener?
    ) {
        getDelegateService(deviceInfo)?.getSDCardInfo(listener)
    }

    override fun setOpticalZoom(
        deviceInfo: MYDeviceInfo?,
        zoomValue: Int,
        listener: MYIntegerResultListener
    ) {
        // zoomValue is not range-checked here, unlike the volume values in setDeviceVolume.
        getDelegateService(deviceInfo)?.setOpticalZoom(zoomValue, listener)
    }

    override fun getOpticalZoom(
        deviceInfo: MYDeviceInfo?,
        listener: MYIntegerResultListener
    ) {
        getDelegateService(deviceInfo)?.getOpticalZoom(listener)
    }

    override fun getOperatorsAndSignals(
        deviceInfo: MYDeviceInfo?,
        listener: MYGetOperatorsAndSignalsListener?
    ) {
        getDelegateService(deviceInfo)?.getOperatorsAndSignals(listener)
    }

    /**
     * requestIdrFrame targets one channel, and requestIdrFramesAllChannels below leaves the choice
     * of channels to the delegate.
     */
    override fun requestIdrFrame(deviceInfo: MYDeviceInfo?, channel: Int) {
        getDelegateService(deviceInfo)?.requestIdrFrame(channel)
    }

    override fun requestIdrFramesAllChannels(deviceInfo: MYDeviceInfo?) {
        getDelegateService(deviceInfo)?.requestIdrFramesAllChannels()
    }
    /**
     * Returns false when there is no delegate. A delegate is created first if the id is valid but
     * not in the map.
     */
    override fun checkDeviceConnection(deviceInfo: MYDeviceInfo?): Boolean {
        LogUtils.d("MYLiveServiceImpl", "checkDeviceConnection")
        return getDelegateService(deviceInfo)?.checkDeviceConnection() ?: false
    }

    override fun enableReduceBitrate(deviceInfo: MYDeviceInfo, enable: Boolean, listener: MYBitrateReduceListener) {

    }

    /**
     * Registers the bit-rate listener on the delegate, creating the delegate if needed.
     */
    override fun setBitRateListener(deviceInfo: MYDeviceInfo?, listener: MYBitRateListener) {
        getDelegateService(deviceInfo)?.setBitRateListener(listener)
    }


}
