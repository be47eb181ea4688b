/*
 * Adapts one device's player interface onto two lazily built helpers. MYLiveHelper runs the live
 * session, the views and the P2pHandler, and TUTKLiveOptionHelper carries device commands,
 * filters, intercom, recording and playback. The two helpers reach each other through this class.
 * TUTKLiveOptionHelper reads the default AV channel, the handler and the audio route helper from
 * myPlayerHelper through callbacks, and MYLiveHelper's event listener calls back into
 * tutkLiveOptionHelper. Most calls pass the device id read from myDeviceInfo at call time.
 * isMultiCamera is state shared with MYLiveHelper, and several device commands run only after an
 * online check succeeds.
 */
package com.belvirex.androidmysdk.live.impl

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.help.EnsureOnlineHelper
import com.belvirex.androidmysdk.live.help.EnsureOnlinePolicy
import com.belvirex.androidmysdk.live.help.MYLiveHelper
import com.belvirex.androidmysdk.live.help.ReduceBitrateHelper
import com.belvirex.androidmysdk.live.help.ShaderFilterHelper
import com.belvirex.androidmysdk.live.help.TUTKLiveOptionHelper
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.iface.PlayerServiceInterface
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.LiveHelperEventListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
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
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.tutk.IOTC.VideoMonitor

/**
 * One instance serves one device. Apart from the two wrapped definition listeners, it keeps no
 * logic of its own beyond choosing which helper gets each call and adding the device id or device
 * info.
 */
class JaTutkPlayerServiceImpl(myDeviceInfo: MYDeviceInfo) : PlayerServiceInterface {
    /**
     * Can be replaced by updateMYDeviceInfo. getDeviceId reads it on every call, so later commands
     * use the new id, but values taken from it earlier stay as they were.
     */
    var myDeviceInfo: MYDeviceInfo = myDeviceInfo
    /**
     * Read once from the constructor's device info. Because it is a val, getDeviceProgram keeps
     * returning this value even after updateMYDeviceInfo swaps myDeviceInfo.
     */
    private val deviceProgram = this.myDeviceInfo.deviceProgram
    /**
     * MYLiveHelper reads this through LiveHelperEventListener.isMultiCamera, so its value at the
     * moment of that read decides single or multi-camera handling.
     */
    var isMultiCamera = false

    /**
     * Built on first use. It gets bound references and a lambda instead of values, so the channel,
     * handler and audio route helper are read from myPlayerHelper each time the option helper asks
     * for them. The first such read builds myPlayerHelper if it does not exist yet.
     */
    private val tutkLiveOptionHelper: TUTKLiveOptionHelper by lazy {
        TUTKLiveOptionHelper(
            this::getDefaultAvChannel,
            this::getP2pHandler,
            { myPlayerHelper.audioRouteHelper }
        )
    }

    /**
     * The device id is passed as a value when this lazy block first runs. A later
     * updateMYDeviceInfo does not change the id held inside MYLiveHelper, even though calls made
     * from this class do use the new id.
     */
    private val myPlayerHelper: MYLiveHelper by lazy {
        MYLiveHelper(
            this.getDeviceId(),
            object : LiveHelperEventListener {
                // Reads the flag live on each query, so changes made by setTextureView,
                // setFourCameraTextureView or multiCameraDestroy are seen right away.
                override fun isMultiCamera(): Boolean = this@JaTutkPlayerServiceImpl.isMultiCamera

                override fun openVoice(type: Int) {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.openVoice(type)
                }

                override fun clearActivityListeners() {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.clearActivityListeners()
                }

                // Uses the current device id from myDeviceInfo together with the channel that
                // MYLiveHelper supplies.
                override fun requestIdrFrame(channel: Int) {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.requestIdrFrame(
                        this@JaTutkPlayerServiceImpl.getDeviceId(),
                        channel
                    )
                }

                override fun release() {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.release()
                }

                /**
                 * 打开手机喇叭服务
                 */
                override fun startSoundToPhone() {
                    // mSoundOperateHelper is nullable, so this event and the other sound events
                    // below do nothing while it is null.
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.mSoundOperateHelper?.startSoundToPhone()
                }

                /**
                 * 开关手机喇叭服务
                 */
                override fun setSoundToPhoneEnabled(enabled: Boolean) {
                    // The safe call means the enabled flag is dropped, not stored for later, when
                    // mSoundOperateHelper is null.
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.mSoundOperateHelper?.soundToPhoneEnabled =
                        enabled
                }

                override fun getTimeZone(camera: MYCamera?, listener: MYGetTimeZoneListener) {
                    // When camera is null the method returns without calling the listener, so the
                    // caller gets no time-zone callback at all.
                    if (null == camera) return
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.getTimeZone(camera, listener)
                }

                // Unlike getTimeZone, there is no null check here, so a null camera goes straight
                // to the option helper.
                override fun syncPhoneTime2Device(camera: MYCamera?) {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.syncPhoneTime2Device(camera)
                }

                /**
                 * 设置实时对讲发送语音采样率
                 */
                override fun setAudioSampleRate(rate: Int) {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.mSoundOperateHelper?.setAudioSampleRate(
                        rate
                    )
                }

                /**
                 * 开启实时对讲支持 16k采样率
                 */
                override fun startSoundToPhone16K() {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.mSoundOperateHelper?.startSoundToPhone16K()
                }

                /**
                 * 开启实时对讲（支持频道）
                 */
                override fun startSoundToPhoneChannel() {
                    this@JaTutkPlayerServiceImpl.tutkLiveOptionHelper.mSoundOperateHelper?.startSoundToPhoneChannel()
                }


            })
    }

    /**
     * Calling this builds myPlayerHelper if it is not built yet. It is the first route by which
     * the option helper can force MYLiveHelper into existence.
     */
    private fun getDefaultAvChannel() = this.myPlayerHelper.defaultAvChannel

    private fun getDeviceId(): String = this.myDeviceInfo.deviceId

    /**
     * Returns null while MYLiveHelper has no handler. The listener setters below depend on this
     * value.
     */
    private fun getP2pHandler(): P2pHandler? = this.myPlayerHelper.mHandler


    /**
     * Returns the value captured at construction, not the program of the current myDeviceInfo.
     */
    override fun getDeviceProgram(): MYDeviceProgramEnum = this.deviceProgram

    override fun startPlay(option: MYPlayOption?, listener: MYConnectListener?) {
        this.myPlayerHelper.startPlay(this.getDeviceId(), option, listener)
    }

    /**
     * 恢复播放
     */
    override fun resumePlay(option: StartShowOption) {
        // The option is passed by name as startShowOption, so any other MYLiveHelper.resumePlay
        // parameters keep their defaults.
        this.myPlayerHelper.resumePlay(startShowOption = option)
    }

    override fun stopPlay() {
        this.myPlayerHelper.stopPlay()
    }

    override fun getMoveRecordTimeList(
        date: String,
        listener: MYGetMoveDetectListListener?,
        resultListener: MYGetMoveDetectListListener?
    ) {
        this.tutkLiveOptionHelper.getMoveRecordTimeList(
            this.getDeviceId(),
            date,
            listener,
            resultListener
        )
    }

    override fun getRecordFilesList(
        date: String,
        listener: MYGetRecordFilesListListener?,
        resultListener: MYGetRecordFilesListListener?
    ) {
        this.tutkLiveOptionHelper.getRecordFilesList(
            this.getDeviceId(),
            date,
            listener,
            resultListener
        )
    }

    override fun getDetectEventsVideoList(
        searchType: Long,
        eventType: Int,
        isPartner: Boolean,
        callbackListener: MYGetDetectEventVideoListener?,
        resultCallbackListener: MYGetDetectEventVideoListener?
    ) {
        this.tutkLiveOptionHelper.getDetectEventsVideoList(
            this.getDeviceId(), searchType, eventType, isPartner,
            callbackListener, resultCallbackListener
        )
    }

    override fun cmdStartSpeak(durationStatistic: Boolean) {
    }

    override fun enableReduceBitrate(local: Boolean, listener: MYBitrateReduceListener) {
        // Goes to the shared ReduceBitrateHelper with the whole device info and the local flag,
        // not through either per-device helper.
        ReduceBitrateHelper.enableReduceBitrate(this.myDeviceInfo, local, listener)
    }

    override fun getRecordFilesListByTimeRange(
        startTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
        resultListener: MYGetRecordFilesListListener?,
        timezone: Long
    ) {
        this.tutkLiveOptionHelper.getRecordFilesListByTimeRange(
            this.getDeviceId(),
            startTime,
            endTime,
            listener,
            resultListener,
            timezone
        )
    }

    override fun getDetectEventsVideoListByTimeRange(
        startTime: Long,
        endTime: Long,
        eventType: Int,
        isPartner: Boolean,
        callbackListener: MYGetDetectEventVideoListener?,
        resultCallbackListener: MYGetDetectEventVideoListener?,
        timezone: Long
    ) {
        this.tutkLiveOptionHelper.getDetectEventsVideoListByTimeRange(
            this.getDeviceId(), startTime, endTime, eventType, isPartner,
            callbackListener, resultCallbackListener, timezone
        )
    }

    override fun setCameraTimeListener(listener: MyRegisterCameraTimeListener?) {
        // Stored on myPlayerHelper. Calling this also builds MYLiveHelper if it has not been built
        // yet.
        this.myPlayerHelper.mMYCameraTimeListener = listener
    }

    override fun setVideoCallStart() {
        this.tutkLiveOptionHelper.setVideoCallStart(this.myDeviceInfo)
    }

    override fun setVideoCallStop() {
        this.tutkLiveOptionHelper.setVideoCallStop(this.myDeviceInfo)
    }

    override fun setVideoCallInfo(userId: String, handle: Int, messageId: String) {
        this.tutkLiveOptionHelper.setVideoCallInfo(this.myDeviceInfo, userId, handle, messageId)
    }


    override fun setVideoCallListener(listener: MYGetVideoCallListener?) {
        // The listener is stored only if a P2pHandler exists at the time of the call. If the
        // handler is null, the listener is dropped and this class never sets it again.
        this.getP2pHandler()?.mMYGetVideoCallListener = listener
    }

    override fun setBitRateListener(listener: MYBitRateListener) {
        // Same rule as setVideoCallListener: with no handler at call time, the bitrate listener is
        // lost.
        this.getP2pHandler()?.mBitRateListener = listener
    }

    /**
     * The caller's listener is wrapped so the definition the device reports is recorded in
     * myPlayerHelper before the caller sees it.
     */
    override fun getVideoDefinition(listener: MYGetVideoDefinitionListener) {
        this.tutkLiveOptionHelper.getVideoDefinition(this.getDeviceId(),
            object : MYGetVideoDefinitionListener {
                override fun getVideoDefinition(resolution: MYVideoDefinitionEnum) {
                    //记录当前清晰度情况
                    this@JaTutkPlayerServiceImpl.myPlayerHelper
                        .initDefinition(this@JaTutkPlayerServiceImpl.getDeviceId(), resolution)
                    // Forwarded only after initDefinition has run. For example, if the device
                    // reports HD, MYLiveHelper records HD before the caller's listener sees it.
                    listener.getVideoDefinition(resolution)
                }
            })
    }

    /** 释放播放 */
    override fun releasePlay() {
        this.myPlayerHelper.releasePlay()
    }

    /** 暂停播放 */
    override fun pausePlay(option: StopShowOption) {
        this.myPlayerHelper.pausePlay(option)
    }


    override fun pausePlay() {
        // Same as pausePlay(option), using a StopShowOption built with its default values.
        this.myPlayerHelper.pausePlay(StopShowOption())
    }

    override fun updateMYDeviceInfo(myDeviceInfo: MYDeviceInfo) {
        // Only the field is replaced. deviceProgram and the id already held inside MYLiveHelper
        // stay as they were, while later calls that read getDeviceId use the new id.
        this.myDeviceInfo = myDeviceInfo
    }

    override fun setTextureView(
        monitors: List<MYVideoMonitor>,
        lifecycleOwner: LifecycleOwner?,
        listener: MYMonitorListener?
    ) {
        // Each monitor's setType(0) result is cast to MYVideoMonitor.VideoMonitor. Any other
        // result throws ClassCastException before any view reaches MYLiveHelper.
        val temp: ArrayList<VideoMonitor> = arrayListOf()
        for (monitor in monitors) {
            temp.add(monitor.setType(0) as MYVideoMonitor.VideoMonitor)
        }
        // Cleared before the views are handed over, so any isMultiCamera read during
        // setTextureView returns false.
        this.isMultiCamera = false
        this.myPlayerHelper.setTextureView(temp, lifecycleOwner, listener)
    }

    override fun setFourCameraTextureView(
        monitors: List<MYVideoMonitor>,
        listener: MYMonitorListener?
    ) {
        val temp: ArrayList<VideoMonitor> = arrayListOf()
        for (monitor in monitors) {
            temp.add(monitor.setType(0) as MYVideoMonitor.VideoMonitor)
        }
        // Set before setTextureView runs, so MYLiveHelper already sees multi-camera mode while it
        // takes the four views.
        this.isMultiCamera = true
        // No lifecycle owner is passed on the multi-camera path, unlike setTextureView.
        this.myPlayerHelper.setTextureView(temp, null, listener)
    }

    override fun multiCameraDestroy() {
        // The flag is cleared before multiCameraRelease, so anything that reads it during the
        // release already sees single-camera mode.
        this.isMultiCamera = false
        this.myPlayerHelper.multiCameraRelease()
    }

    override fun openFilter(channel: Int, filter: String) {
        this.tutkLiveOptionHelper.openFilter(this.getDeviceId(), channel, filter)
    }

    override fun closeFilter(channel: Int) {
        this.tutkLiveOptionHelper.closeFilter(this.getDeviceId(), channel)
    }

    override fun enableMonitorSharpenFilter(channel: Int, width: Int, height: Int) {
        // Goes straight to the shared ShaderFilterHelper. The device model is read from the
        // current myDeviceInfo along with the id, channel and frame size.
        ShaderFilterHelper.enableSharpen(
            this.getDeviceId(), channel,
            this.myDeviceInfo.deviceModel, width, height
        )
    }

    override fun disableMonitorSharpenFilter(channel: Int, width: Int, height: Int) {
        ShaderFilterHelper.disableSharpen(
            this.getDeviceId(), channel,
            this.myDeviceInfo.deviceModel, width, height
        )
    }

    override fun openFullRangeFilter(
        channel: Int,
        lightMask: Float,
        lowLightMask: Float,
        extLightMask: Float,
        width: Int,
        height: Int
    ) {
        this.tutkLiveOptionHelper.openFullRangeFilter(
            this.getDeviceId(),
            channel,
            lightMask,
            lowLightMask,
            extLightMask,
            width,
            height
        )
    }

    override fun closeFullRangeFilter(channel: Int) {
        this.tutkLiveOptionHelper.closeFullRangeFilter(this.getDeviceId(), channel)
    }

    override fun requestIdrFramesAllChannels() {
        this.tutkLiveOptionHelper.requestIdrFramesAllChannels(this.getDeviceId())
    }

    override fun requestIdrFrame(channel: Int) {
        this.tutkLiveOptionHelper.requestIdrFrame(this.getDeviceId(), channel)
    }

    override fun intercom(openVideoIntercom: Boolean, speakListener: MYIntercomListener?) {
        this.tutkLiveOptionHelper.intercom(this.getDeviceId(), openVideoIntercom, speakListener)
    }

    override fun stopIntercom() {
        this.tutkLiveOptionHelper.stopIntercom(this.getDeviceId())
    }

    override fun getSDCardInfo(listener: MYGetSDCardInfoListener?) {
        this.tutkLiveOptionHelper.getSDCardInfo(this.getDeviceId(), listener)
    }

    override fun getSDCardStatus(listener: MYSDCardStateListener?) {
        // Routed to the option helper's getSDCapacity, not to getSDCardInfo.
        this.tutkLiveOptionHelper.getSDCapacity(this.getDeviceId(), listener)
    }

    override fun setVideoDefinition(
        type: MYVideoDefinitionEnum,
        videoDefinitionListener: MYSetVideoDefinitionListener?
    ) {
        //1，代理控制设置函数调用
        val mVideoDefinitionListener = object : MYSetVideoDefinitionListener {
            override fun onResult(success: Boolean) {
                // The caller hears the result first. The new definition is recorded in
                // MYLiveHelper only when success is true, so after a failure the stored definition
                // stays as it was. This is the reverse order of the wrapper in getVideoDefinition.
                videoDefinitionListener?.onResult(success)
                if (success) {
                    this@JaTutkPlayerServiceImpl.myPlayerHelper
                        .initDefinition(this@JaTutkPlayerServiceImpl.getDeviceId(), type)
                }
            }
        }
        this.tutkLiveOptionHelper
            .setVideoDefinition(this.getDeviceId(), type, mVideoDefinitionListener)

        //2，上报设置清晰度
        this.myPlayerHelper.reportSetDefinition(this.getDeviceId(), null, type.code)
    }


    override fun getVideoSizeListener(listener: VideoSizeListener?) {
        // Despite the name, this stores the listener on MYLiveHelper rather than returning one.
        this.myPlayerHelper.mVideoSizeChangeListener = listener
    }


    override fun getSupportEventIncrement(listener: SupportEventIncrementListener?) {
        this.tutkLiveOptionHelper.getSupportEventIncrement(this.getDeviceId(), listener)
    }

    override fun clearTimelineP2pListeners() {
        this.tutkLiveOptionHelper.clearTimelineP2pListeners()
    }

    override fun setOpticalZoom(zoomIndex: Int, listener: MYIntegerResultListener) {
        // The zoom command is sent only if the check reports online. When the device is offline,
        // listener is never called, so callers get no failure callback.
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo,
            EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                this.tutkLiveOptionHelper
                    .commandSetOpticalZoom(this.getDeviceId(), zoomIndex, listener)
            }
        }
    }

    override fun getOpticalZoom(listener: MYIntegerResultListener) {
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo,
            EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                // Same rule as setOpticalZoom: if the device is offline, no command is sent and
                // the listener is not called.
                this.tutkLiveOptionHelper.commandGetOpticalZoom(this.getDeviceId(), listener)
            }
        }
    }

    override fun setSupportPTZRotationInfo(
        supportPTZRotation: Boolean,
        rotationIsUpDown: Boolean,
        listener: MYPtzPositionListener?
    ) {
        // Takes the whole device info rather than the id, as do setAppCameraState and
        // checkIfOverexposure.
        this.tutkLiveOptionHelper.setSupportPTZRotationInfo(
            this.myDeviceInfo, supportPTZRotation, rotationIsUpDown,
            listener
        )
    }

    override fun setAppCameraState(state: Int) {
        this.tutkLiveOptionHelper.setAppCameraState(this.myDeviceInfo, state)
    }

    override fun screenshot(channel: Int, ssId: String, pushPhoto: Boolean): MYScreenShotEnum {
        // Runs synchronously and returns the option helper's MYScreenShotEnum directly, while
        // screenshotAsync reports through its listener.
        return this.tutkLiveOptionHelper.screenshot(
            this.getDeviceId(), channel, ssId,
            pushPhoto
        )
    }

    override fun screenshotAsync(
        snapshotData: SnapshotData,
        pushPhoto: Boolean,
        listener: MYScreenshotListener
    ) {
        this.tutkLiveOptionHelper.screenshotAsync(
            this.getDeviceId(),
            snapshotData,
            pushPhoto,
            listener
        )
    }

    override fun ptzControl(
        ptzControlEnum: MYPtzControlEnum,
        ptzFlip: Boolean,
        isMultiBall: Boolean,
        multiBallPosition: Int
    ) {
        this.tutkLiveOptionHelper.ptzControl(
            this.getDeviceId(), ptzControlEnum, ptzFlip, isMultiBall,
            multiBallPosition
        )
    }

    override fun ptzControlStop(isMultiBall: Boolean, multiBallPosition: Int) {
        this.tutkLiveOptionHelper.ptzControlStop(
            this.getDeviceId(), isMultiBall,
            multiBallPosition
        )
    }

    override fun getDeviceVolume(listener: GetVolumeListener) {
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo,
            EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                // If the device is offline, no volume is read and the listener gets no callback.
                this.tutkLiveOptionHelper
                    .commandGetVolume(this.getDeviceId(), listener)
            }
        }
    }

    override fun setDeviceVolume(type: Int, vol: Int, listener: SetVolumeListener) {
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo,
            EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                // type and vol are forwarded as given, with no range check here. The command is
                // skipped entirely when the device is offline.
                this.tutkLiveOptionHelper
                    .commandSetVolume(this.getDeviceId(), type, vol, listener)
            }
        }
    }

    override fun initVoiceMonitor(
        activity: AppCompatActivity,
        listener: MYVoiceMonitorListener
    ) {
        // The activity is handed on to the option helper together with the current device id.
        this.tutkLiveOptionHelper.initVoiceMonitor(activity, this.getDeviceId(), listener)
    }

    override fun voiceMonitor(isCardBack: Boolean): Boolean {
        // Maps to openVoiceMonitor and returns its Boolean without change.
        return this.tutkLiveOptionHelper.openVoiceMonitor(this.getDeviceId(), isCardBack)
    }

    override fun stopVoiceMonitor(isCardBack: Boolean): Boolean {
        return this.tutkLiveOptionHelper.stopVoiceMonitor(this.getDeviceId(), isCardBack)
    }

    override fun screenRecord(
        channel: Int,
        recordPath: String,
        enableAudio: Boolean,
        listener: MYScreenRecordListener?
    ) {
        // The record path and audio flag are passed through as given. Recording stops only through
        // stopScreenRecord on the same channel.
        this.tutkLiveOptionHelper
            .screenRecord(this.getDeviceId(), channel, recordPath, enableAudio, listener)
    }

    override fun stopScreenRecord(channel: Int): Boolean {
        return this.tutkLiveOptionHelper.stopScreenRecord(this.getDeviceId(), channel)
    }

    override fun checkIfOverexposure(listener: MYIntegerResultListener?) {
        this.tutkLiveOptionHelper.checkIfOverexposure(this.myDeviceInfo, listener)
    }

    override fun attachMonitor(monitors: Map<MYVideoMonitor, Int>) {
        val temp: MutableMap<VideoMonitor, Int> = mutableMapOf()
        for (item: Map.Entry<MYVideoMonitor, Int> in monitors) {
            // Each key's currentView is cast to VideoMonitor and throws ClassCastException if it
            // is another type. If two keys share one view, the entry iterated later overwrites the
            // earlier channel.
            temp[item.key.currentView as VideoMonitor] = item.value
        }
        this.myPlayerHelper.attachMonitor(temp)
    }

    override fun checkDeviceConnection(): Boolean {
        // Returns MYLiveHelper's own answer, with no online check of its own.
        return this.myPlayerHelper.checkDeviceConnection()
    }

    override fun openWipers(seconds: Int, listener: MYBooleanResultListener) {
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                // If the device is offline, the wipers are not opened and the listener is not
                // called.
                this.tutkLiveOptionHelper.commandOpenWipers(this.getDeviceId(), seconds, listener)
            }
        }
    }

    override fun getOperatorsAndSignals(listener: MYGetOperatorsAndSignalsListener?) {
        EnsureOnlineHelper.ensureP2POnline(
            this.myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY
        ) { isOnline: Boolean ->
            if (isOnline) {
                // The listener is nullable. If the device is offline, the request is never sent.
                this.tutkLiveOptionHelper.getOperatorsAndSignals(this.getDeviceId(), listener)
            }
        }
    }

    /**
     * TUTK's：设备录像回放 开始
     */
    override fun recordReplayStart(
        startTimeMillis: Long, autoPlay: Boolean, autoDecode: Boolean,
        isPureAudio: Boolean, seekStartTimeMillis: Long, seekEndTimeMillis: Long, listener: MYPlaybackListener?
    ) {
        // Maps to the option helper's startPlayback, with every argument passed through in the
        // same order, including both seek bounds.
        this.tutkLiveOptionHelper.startPlayback(
            this.getDeviceId(), startTimeMillis, autoPlay, autoDecode, isPureAudio, seekStartTimeMillis, seekEndTimeMillis, listener
        )
    }

    /**
     * TUTK's：设备录像回放 停止
     */
    override fun recordReplayEnd() {
        // Only the device id is passed, so this stop call carries no channel or audio-only flag.
        this.tutkLiveOptionHelper.recordReplayEnd(
            this.getDeviceId()
        )
    }

    /**
     * TUTK's:设备录像回放 暂停
     */
    override fun recordReplayPause(isPureAudio: Boolean) {
        this.tutkLiveOptionHelper.recordReplayPause(
            this.getDeviceId(),
            isPureAudio
        )
    }

    /**
     * TUTK's:设备录像回放 继续
     */
    override fun recordReplayResume(isPureAudio: Boolean) {
        // isPureAudio is forwarded here as in recordReplayPause.
        this.tutkLiveOptionHelper.recordReplayResume(
            this.getDeviceId(),
            isPureAudio
        )
    }

    /**
     * TUTK's:设备录像回放快进
     * @param rate 快进速率
     */
    override fun recordReplayFastForward(rate: MYPlaybackMultipleEnum) {
        // The speed enum is forwarded unchanged with the current device id.
        this.tutkLiveOptionHelper.recordReplayFastForward(
            this.getDeviceId(),
            rate
        )
    }

    companion object {
        const val TAG = "MYSDK-JaTutkPlayerServiceImpl"
    }
}
