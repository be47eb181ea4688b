package com.belvirex.jp2p

import android.os.Handler
import android.os.Looper

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.help.CameraSessionManager
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.jp2p.bean.RtcConnectArgs
import com.belvirex.jp2p.bean.RtcStatReport
import com.belvirex.jp2p.bean.RtcVideoFrame
import com.belvirex.jp2p.camera.FrameReceiver
import com.belvirex.jp2p.camera.RtcCameraEventListener
import com.belvirex.jp2p.utils.JLog
import com.belvirex.jp2p.utils.packageUserCmdData

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class RtcCamera(
    var name: String,
    val uid: String,
    var password: String,
    var isGlobalDev: Boolean = false,
    var localMode: Boolean = false,
    var isLowPower:Boolean = false,
    var wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
    var cameraType: Int = 0,
    private val deviceType: Int = 0
) : RtcCameraEventListener
{

    // Copy-on-write lets callbacks iterate while listeners register or unregister from another
    // thread. Each forEach walks a snapshot.
    private val eventListenerList by lazy { CopyOnWriteArrayList<RtcCameraEventListener>() }
    private val frameReceivers by lazy { CopyOnWriteArrayList<FrameReceiver>() }
    internal val handler by lazy { Handler(Looper.getMainLooper()) }
    // RTC handle
    var handle = 0
    // number of video streams reported by onTransmitBegin
    var numOfStreams = 0

    var preConnect = false
    var lastConnectTime = 0L
    var lastCheckConnectTime = 0L
    //自动重连次数
    var preConnectTryCount = 0

    //是否连接状态
    private var connectStatus = false

    // record path.
    var recordPath = ""

    // get check uid
    private fun checkUid(): String {
        return uid
    }

    private fun start(recordPath: String?): Int {
        // Any earlier session is stopped first, so calling start again replaces the old handle
        // instead of leaving it running.
        stop()
        handle = BelvirexRtc.startP2P(this,RtcConnectArgs().apply {
            device_uid = checkUid()
            // A null path is sent as an empty string.
            record_path = recordPath ?: ""
            bind_passwd = password
            force_g711_encode = true
            // localMode takes precedence over testEnvironment.
            if (localMode){
                link_addr1 = "10.68.68.22"
                link_port1 = 22000
            } else {
                if (LiveServiceImpl.testEnvironment) {
                    link_addr1 = "rtc-test.example"
                    link_port1 = 443
                } else {
                    link_addr1 = "rtc.example"
                    link_port1 = 443
                }
            }

            is_live = true
            is_global_dev = isGlobalDev
            is_lowpower_dev = isLowPower
        })
        return handle
    }

    private fun stop(): Int {
        // A handle of 0 means no session. Nothing is stopped then and 0 is returned. Otherwise
        // handle is reset after stopP2P, so a second stop is a no-op.
        return if (handle > 0 ){
            BelvirexRtc.stopP2P(handle).apply {
                handle = 0
            }
        } else 0
    }

    fun addFrameReceiver(receiver: FrameReceiver){
        // Duplicates are skipped, so a receiver gets each frame once.
        if (!frameReceivers.contains(receiver)){
            frameReceivers.add(receiver)
        }
    }

    /**
     * connect rtc device
     */
    fun connect(){
        val recordPath = getDefaultRecordPath(BaseApplication.context)
        val dir = File(recordPath)
        // With an empty path no directory is created.
        if (recordPath.isNotEmpty() && !dir.exists()){
            dir.mkdirs()
        }
        start(recordPath).also {
            JLog.d("RtcCamera","camera $uid handle:$it,recordPath:$recordPath testEnvironment:${LiveServiceImpl.testEnvironment} isGlobalDev:$isGlobalDev isLocal:$localMode")
        }

        CameraSessionManager.getInstance().updateRtcConnectData(uid, true)
    }

    fun disconnect(){
        // The session manager is told before the native session stops, mirroring connect, which
        // reports after start.
        CameraSessionManager.getInstance().updateRtcConnectData(uid, false)
        stop()
    }

    /**
     * set microphone enable:Enabled Set the microphone opening.
     * @param  enable: whether to enable the microphone.
     * @return 0 if success to set microphone
     */
    fun enableMicrophone(enable: Boolean): Int {
        // As in sendUserData, 100 stands for "not connected" and no native call is made.
        return if (connected) BelvirexRtc.enableMicrophone(handle,enable) else 100
    }

    /**
     * set recording with the specified camera.
     * @param chn The specified camera number , 0 for camera 0 , n for the nth camera
     * @param enable: Enabled Set a for the camera recording.
     * @return true if recording was set successfully, otherwise false
     */
    fun enableRecording(chn: Int, enable: Boolean): Boolean {
        // -1 stands in when not connected, so the result is false without a native call.
        val result = if (connected) BelvirexRtc.enableRecording(handle, chn, enable) else -1
        JLog.d("RtcCamera", "enableRecording result:$result,chn:$chn enable:$enable")
        return  result == 0
    }

    // Both must hold: a live handle and an open transmission. connectStatus turns true only in
    // onTransmitBegin and false on onError, onTransmitEnd or signalling status 0, so a fresh
    // handle alone does not count as connected.
    val connected: Boolean get() = handle > 0 && connectStatus

    override fun onCameraFind(
        status: Int,
        finder: String?,
        addr: String?,
        mppo: Int,
        mppn: Int,
        mrb: Int
    ) {
        // Listener callbacks run on the main looper. The arguments are captured now and delivered
        // later.
        handler.post {
            eventListenerList.forEach {
                it.onCameraFind(
                    status,
                    finder,
                    addr,
                    mppo,
                    mppn,
                    mrb
                )
            }
        }
    }

    /**
     * when a captured video frame is available, forward it to all frame receivers
     * @param frame captured video frame
     */
    internal fun onCaptureFrame(frame: RtcVideoFrame?) {
        // Frames go to receivers on the calling thread, with no main-thread hop, unlike the event
        // callbacks.
        frameReceivers.forEach {
            it.onCaptureFrame(frame)
        }
    }

    override fun onClientNatType(natType: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onClientNatType(natType)
            }
        }
    }

    override fun onDeviceNatType(natType: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onDeviceNatType(natType)
            }
        }
    }

    override fun onError(code: Int, error: String?) {
        // The state is cleared before the post, so connected already reads false when listeners
        // run.
        connectStatus = false
        handler.post {
            eventListenerList.forEach {
                it.onError(code, error)
            }
        }
    }

    override fun onMicrophoneFind(status: Int, finder: String?, addr: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onMicrophoneFind(status, finder, addr)
            }
        }
    }

    override fun onReceiveUserData(type: Int, data: ByteArray?) {
        handler.post {
            eventListenerList.forEach {
                it.onReceiveUserData(type, data)
            }
        }
    }

    /**
     * when video data received.need to call {@link #setShouldReceive(int, boolean)}
     * @param frame receive video frame
     * @param chn The channel of receiving video
     */
    internal fun onReceiveFrame(chn: Int, frame: RtcVideoFrame) {
        frameReceivers.forEach {
            it.onReceiveFrame(chn,frame)
        }
    }


    override fun onRecordingClose(channel: Int, filePath: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onRecordingClose(channel, filePath)
            }
        }
    }

    override fun onSignallingStateChanged(status: Int) {
        // Only status 0 clears the state. Other values leave connectStatus as it was and never set
        // it true.
        if (status == 0){
            connectStatus = false
        }
        JLog.d("RTC设备" + uid + " 信令发生改变" + status)
        handler.post {
            eventListenerList.forEach {
                it.onSignallingStateChanged(status)
            }
        }
    }

    override fun onSnipVideoFrame(channel: Int, filePath: String?, success: Boolean) {
        handler.post {
            eventListenerList.forEach {
                it.onSnipVideoFrame(
                    channel,
                    filePath,
                    success
                )
            }
        }
    }

    override fun onSpeakerFind(status: Int, finder: String?, addr: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onSpeakerFind(
                    status,
                    finder,
                    addr
                )
            }
        }
    }

    override fun onStatReport(report: RtcStatReport?) {
        handler.post {
            eventListenerList.forEach {
                it.onStatReport(report)
            }
        }
    }

    override fun onTransModeChange(mode: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onTransModeChange(mode)
            }
        }
    }

    /**
     * when video transmission start.need to call {@link #setShouldReceive(int, boolean)}
     * @param numOfStreams The number of video transmission streams
     */
    override fun onTransmitBegin(numOfStreams: Int) {
        JLog.d("camera onTransmitBegin $numOfStreams")
        // Stored before the post, so listeners reading numOfStreams or connected see the new
        // values.
        this.numOfStreams = numOfStreams
        connectStatus = true
        handler.post {
            eventListenerList.forEach {
                it.onTransmitBegin(numOfStreams)
            }
        }
    }

    override fun onTransmitEnd() {
        connectStatus = false
        handler.post {
            eventListenerList.forEach {
                it.onTransmitEnd()
            }
        }
    }

    /**
     * register camera event listener
     * @param listener listener
     */
    fun registerCameraEventListener(listener: RtcCameraEventListener){
        if (!eventListenerList.contains(listener)){
            eventListenerList.add(listener)
        }
    }

    /**
     * release resources
     */
    fun release() {
        // Disconnect runs first. After the clears, events already posted find no listeners.
        disconnect()
        frameReceivers.clear()
        eventListenerList.clear()
    }

    /**
     * remove frame receiver
     * @param receiver
     */
    fun removerFrameReceiver(receiver: FrameReceiver){
        frameReceivers.remove(receiver)
    }

    /**
     * send user data to device
     * @param cmd user cmd
     * @param content content
     */
    fun sendUserData(cmd: Int, content: ByteArray): Int {
        return if (connected){
            val userCmd = packageUserCmdData(cmd, content)
            val error = BelvirexRtc.sendUserData(handle, userCmd, userCmd.size)
            // On -1006 the handle is dropped without stopP2P. connected then reads false, and a
            // later stop or disconnect will not call into BelvirexRtc with it.
            if (error == -1006){
                handle = 0
            }
            error
        } else { 100 }
    }

    /**
     * set mute
     * @param mute: true is mute ，false is unmute.
     * @return true or false(default,failed to mute)
     */
    fun setMute(mute: Boolean): Boolean {
        // Short-circuit: when not connected, enableSpeaker is not called and false is returned.
        // The speaker flag is the inverse of mute.
        return connected && BelvirexRtc.enableSpeaker(handle, !mute) == 0
    }

    /**
     * set receiving video data with the specified channel.
     * @param chn The specified channel number , -1 for all channel , 0 for next channel , 1 for the first channel , ...
     * @param enable: whether to receive video data.
     * @return result of the RTC call
     */
    fun setShouldReceive(enable: Boolean, chn: Int = -1): Int {
        // Not gated on connected. The current handle, possibly 0, goes straight to BelvirexRtc.
        return BelvirexRtc.setShouldReceive(handle, chn, enable)
    }

    /**
     * snip current this camera video
     * @param chn The specified camera number , 0 for camera 0 , n for the nth camera
     * @param path path.
     * @return 0if success to snip camera video
     */
    fun snipVideoFrame(chn: Int, path: String): Int {
        // Not gated on connected either. The handle is passed as it stands.
        return BelvirexRtc.snipVideoFrame(handle, chn, path)
    }

    /**
     * remove camera event listener
     * @param listener listener
     */
    fun unRegisterCameraEventListener(listener: RtcCameraEventListener){
        eventListenerList.remove(listener)
    }
}
