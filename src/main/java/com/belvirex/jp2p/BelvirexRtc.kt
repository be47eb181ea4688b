/*
 * Singleton facade over the native JaRTC instance. init fills in log and certificate paths and the
 * three master server addresses, then starts the native layer with one shared event callback.
 * startP2P registers an RtcCamera in a shared list, and stopP2P removes it before stopping the
 * native session. Each native event that carries a handle is routed to the registered camera with
 * that handle; events for an unknown handle are dropped. Capture and receive frames are built and
 * delivered on a single background thread, while all other events are handled on the thread that
 * raised them.
 */
package com.belvirex.jp2p

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.util.toHexString
import com.belvirex.jp2p.bean.RtcCameraArgs
import com.belvirex.jp2p.bean.RtcConnectArgs
import com.belvirex.jp2p.bean.RtcInitArgs
import com.belvirex.jp2p.bean.RtcServer
import com.belvirex.jp2p.bean.RtcVideoFrame
import com.belvirex.jp2p.utils.JLog
import com.belvirex.jp2p.utils.unpackUserCmdData
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

object BelvirexRtc {

    /**
     * Minimum gap in milliseconds between two onReceiveFrame log lines; it is compared against
     * differences of System.currentTimeMillis, so at most one frame line is logged per 3000 ms.
     */
    private const val LOG_FRAME_INFO_INTERVAL = 3000

    private val permissions: Array<String> by lazy {
        arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Set to true only when rtcInitiate returns 0 and back to false only when native terminate
     * returns 0, so a repeated init after success returns 0 without touching the native layer.
     */
    private val initialized: AtomicBoolean by lazy {
        AtomicBoolean(false)
    }

    var recordPath = ""

    @JvmStatic
    fun enumerateCamera() = jaRtc.RtcForappEnumerateCamera()

    @JvmStatic
    fun enumerateMicrophone() = jaRtc.RtcForappEnumerateMicrophone()

    @JvmStatic
    fun enumerateSpeaker() = jaRtc.RtcForappEnumerateSpeaker()

    /**
     * Stops at the first permission that is not granted and returns false; an empty array returns
     * true.
     */
    private fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Registered cameras. It is a copy-on-write list, so lookups from callback and executor
     * threads iterate a snapshot while startP2P and stopP2P modify it. startP2P keeps at most one
     * entry per uid by replacing instead of appending.
     */
    private val cameras by lazy { CopyOnWriteArrayList<RtcCamera>() }

    /**
     * Written and read only inside executor tasks in this object; volatile makes the value visible
     * between threads.
     */
    @Volatile
    private var lastLogTime = 0L

    /**
     * One worker thread, so frame tasks run one at a time in submission order. A slow camera frame
     * handler delays every later frame of every camera.
     */
    private val executor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    /**
     * A null handle yields null without searching. Otherwise it returns the first camera whose
     * handle matches, and any exception during the search is printed and reported as null.
     */
    private fun findCameraByHandle(handle: Int?): RtcCamera? {
        try {
            if (handle == null) return null
            return cameras.find { camera ->
                camera.handle == handle
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private val jaRtc by lazy { JaRTC.sInstance }

    private fun hasPermission(context: Context): Boolean {
        return checkPermissions(context, permissions)
    }

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, initArgs: RtcInitArgs = RtcInitArgs()): Int {
        // Returns the same code as a fresh success, and the caller's initArgs are left unchanged
        // in this case.
        if (initialized.get()) {
            return 0
        }

        // Null or empty paths are replaced in the caller's own initArgs object, so the defaults
        // stay visible to the caller after the call.
        if (initArgs.log_path.isNullOrEmpty()) {
            initArgs.log_path = getDefaultLogPath(context)
        }

        if (initArgs.ssl_ca_filepath.isNullOrEmpty()) {
            initArgs.ssl_ca_filepath = getDefaultSslPath(context)
        }

        // In the test environment all three master slots get the same TestMaster address and port.
        // Otherwise slots 1, 2 and 3 get Master1, Master2 and Master3 respectively.
        if (LiveServiceImpl.testEnvironment) {
            RtcServer.TestMaster.run {
                initArgs.master_addr1 = address
                initArgs.master_port1 = port
                initArgs.master_addr2 = address
                initArgs.master_port2 = port
                initArgs.master_addr3 = address
                initArgs.master_port3 = port
            }
        } else {
            RtcServer.Master1.run {
                initArgs.master_addr1 = address
                initArgs.master_port1 = port
            }
            RtcServer.Master2.run {
                initArgs.master_addr2 = address
                initArgs.master_port2 = port
            }
            RtcServer.Master3.run {
                initArgs.master_addr3 = address
                initArgs.master_port3 = port
            }
        }

        // Registers rtcEventCallback, which is created here on first use. Every later native event
        // reaches the routing code below through it.
        val errorCode = jaRtc.rtcInitiate(context.applicationContext, initArgs, rtcEventCallback)
        // On any nonzero code the flag stays false, so the next init call runs the native
        // initiation again.
        if (errorCode == 0) {
            initialized.set(true)
        }
        return errorCode
    }

    @JvmStatic
    fun checkInitSuccess(code:Int): Boolean {
        // Accepts -1001 as well as 0. init sets the flag only for 0, so after -1001 this reports
        // success while the next init still calls rtcInitiate.
        return code == 0 || code == -1001
    }

    @JvmStatic
    fun onTerminate() {
        // Only the flag depends on the result; registered cameras stay in the list after
        // termination.
        val errorCode = jaRtc.RtcForappTerminate()
        if (errorCode == 0) {
            initialized.set(false)
        }
    }

    internal fun detectNatType(handle: Int) = jaRtc.RtcForappDetectNatType(handle)

    private fun findCameraByUid(uid: String?): RtcCamera? {
        // A null uid returns null before searching. Otherwise the match is by string equality, and
        // exceptions are printed and reported as null.
        if (uid == null) return null
        try {
            return cameras.find { camera ->
                camera.uid == uid
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    internal fun enableMicrophone(handle: Int, enable: Boolean) =
        jaRtc.RtcForappEnableMicrophone(handle, enable)

    internal fun enableRecording(handle: Int, channel: Int, enable: Boolean) =
        jaRtc.RtcForappEnableRecording(handle, channel, enable)

    internal fun enableSpeaker(handle: Int, enable: Boolean) =
        jaRtc.RtcForappEnableSpeaker(handle, enable)

    private val rtcEventCallback by lazy {
        // Device discovery callbacks only log. The others look up the camera by handle and forward
        // to it, and restart events are ignored.
        object : RtcEventCallback {

            override fun onCameraFind(
                cid: Int,
                name: String?,
                guid: String?,
                width: Int,
                height: Int,
                maxFps: Int
            ) {
                JLog.d(
                    "onCaptureFind" +
                            " : cid:" + cid +
                            " , name:" + name +
                            " , guid:" + guid +
                            " , width:" + width +
                            " , height:" + height +
                            ", maxFps:$maxFps"

                )
            }

            override fun onCaptureFrame(
                handle: Int,
                width: Int,
                height: Int,
                dataY: ByteArray?,
                dataU: ByteArray?,
                dataV: ByteArray?,
                timestamp: Int
            ) {
                // Every capture frame is logged, unlike received frames, which are throttled
                // below.
                JLog.d(
                    "onCaptureFrame" +
                            " : handle:" + handle +
                            " "
                )
                // The camera lookup runs inside the executor task. A camera removed between the
                // native callback and the task's run therefore gets no frame.
                executor.execute {
                    val camera: RtcCamera? = findCameraByHandle(handle)
                    if (camera != null) {
                        val rtcVideoFrame = RtcVideoFrame().apply {
                            picture_width = width
                            picture_height = height
                            data_y = dataY
                            data_u = dataU
                            data_v = dataV
                            this.timestamp = timestamp
                        }
                        camera.onCaptureFrame(rtcVideoFrame)
                    }
                }
            }

            override fun onClientNatType(handle: Int, type: Int) {
                JLog.d(
                    "onClientNatType" +
                            ": handle:" + handle +
                            " , type:" + type
                )

                // NAT, error and state events are forwarded on the calling thread, not through the
                // executor. They can reach a camera before frames that are still queued.
                val camera: RtcCamera? = findCameraByHandle(handle)
                if (camera != null) {
                    camera.onClientNatType(type)
                }
            }

            override fun onDeviceNatType(handle: Int, type: Int) {
                JLog.d(
                    "onDeviceNatType" +
                            ": handle:" + handle +
                            " , type:" + type
                )
                val camera: RtcCamera? = findCameraByHandle(handle)
                if (camera != null) {
                    camera.onDeviceNatType(type)
                }
            }

            override fun onError(handle: Int, errCode: Int, errInfo: String?) {
                JLog.d(
                    "onError" +
                            ": handle:" + handle +
                            " ,errCode:" + errCode +
                            " , errInfo:" + (errInfo ?: "") +
                            " "
                )
                val camera: RtcCamera? = findCameraByHandle(handle)
                if (camera != null) {
                    camera.onError(errCode, errInfo)
                }
            }

            override fun onMicrophoneFind(rid: Int, name: String?, guid: String?) {
                JLog.d(
                    "onRecorderFind" +
                            " : rid:" + rid +
                            " , name:" + name +
                            " , guid:" + guid +
                            " "
                )
            }

            override fun onReceiveFrame(
                handle: Int,
                streamId: Int,
                width: Int,
                height: Int,
                dataY: ByteArray?,
                dataU: ByteArray?,
                dataV: ByteArray?,
                timestamp: Int,
                absoluteTimestamp: Long
            ) {
                executor.execute {

                    // Log frame info at most once per interval
                    val currentTimeMillis = System.currentTimeMillis()
                    // With lastLogTime starting at 0, the first frame always logs. After a log at
                    // time T, a frame at T+2999 is skipped and one at T+3000 logs and moves
                    // lastLogTime to T+3000.
                    if (currentTimeMillis - lastLogTime >= LOG_FRAME_INFO_INTERVAL) {
                        lastLogTime = currentTimeMillis
                        JLog.d(
                            "onReceiveFrame" +
                                    ": handle:" + handle +
                                    ", streamId:" + streamId +
                                    ", width:" + width +
                                    " height:" + height +
                                    " ,timeStamp:" + timestamp +
                                    ",absoluteTimestamp " + absoluteTimestamp +
                                " "
                        )
                    }

                    val camera: RtcCamera? = findCameraByHandle(handle)
                    if (camera != null) {

                        val rtcVideoFrame = RtcVideoFrame().apply {
                            picture_width = width
                            picture_height = height
                            data_y = dataY
                            data_u = dataU
                            data_v = dataV
                            this.timestamp = timestamp
                            // Only received frames carry absoluteTimestamp; capture frames leave
                            // it unset.
                            this.absoluteTimestamp = absoluteTimestamp
                        }
                        // The stream id is passed alongside the frame. onTransmitBegin earlier
                        // reports how many streams the session has.
                        camera.onReceiveFrame(streamId, rtcVideoFrame)
                    }
                }
            }

            override fun onStreamRestarted(handle: Int) {

            }

            override fun onStreamRestarting(handle: Int) {

            }

            override fun onReceiveUserData(handle: Int, data: ByteArray?, length: Int) {
                // Null payloads are dropped before logging or lookup. The separate length
                // argument, not the array size, is what gets unpacked.
                if (null == data) return
                JLog.d(
                        "onReceiveUserData" +
                                ": handle:" + handle +
                                " , data:" + data.toHexString() +
                                " ,len" + length
                )
                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.run {
                    // Unpacks the first length bytes into a pair and hands its two parts to the
                    // camera as separate arguments.
                    val pair = data.unpackUserCmdData(length)
                    onReceiveUserData(pair.first, pair.second)
                }

            }

            override fun onRecordingClose(handle: Int, channel: Int, filename: String?) {
                JLog.d(
                    "onRecordingClose" +
                            ": handle:" + handle +
                            "  , filename:" + filename +
                            " "
                )

                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.onRecordingClose(channel, filename)
            }

            override fun onSignallingStateChanged(handle: Int, state: Int) {

                // Unlike the other handle-based events, state changes are forwarded without a log
                // line.
                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.onSignallingStateChanged(state)
            }

            override fun onSnipVideoFrame(
                handle: Int,
                channel: Int,
                filePath: String?,
                success: Boolean
            ) {
                JLog.d(
                    "onSnipVideoFrame" +
                            ": handle:" + handle +
                            " ,channel:" + channel +
                            " , filePath:" + (filePath ?: "") +
                            " ,success:" + success +
                            " "
                )

                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.onSnipVideoFrame(channel, filePath, success)
            }

            override fun onSpeakerFind(pid: Int, name: String?, guid: String?) {
                JLog.d(
                    "onPlayOutFind" +
                            " : pid:" + pid +
                            " , name:" + name +
                            " , guid:" + guid +
                            " "
                )
            }

            override fun onTransModeChange(handle: Int, mode: Int) {
                JLog.d(
                    "onTransModeChange" +
                            " : handle:" + handle +
                            " , mode:" + mode +
                            " "
                )
                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.onTransModeChange(mode)
            }

            override fun onTransmitBegin(handle: Int, numOfStreams: Int) {
                JLog.d(
                    "onTransmitBegin" +
                            " : handle:" + handle +
                            " , numOfStreams:" + numOfStreams +
                            " "
                )
                val camera: RtcCamera? = findCameraByHandle(handle)
                if (camera != null) {
                    // The stream count is stored on the camera before its onTransmitBegin runs, so
                    // the camera's handler already sees the new value.
                    camera.numOfStreams = numOfStreams
                    camera.onTransmitBegin(numOfStreams)
                }
            }

            override fun onTransmitEnd(handle: Int) {
                JLog.d(
                    "onTransmitEnd" +
                            ": handle:" + handle +
                            " "
                )

                val camera: RtcCamera? = findCameraByHandle(handle)
                camera?.onTransmitEnd()
            }
        }
    }

    @JvmStatic
    fun setLogLevel(level: Int) = jaRtc.RtcForappSetLogLevel(level)

    @JvmStatic
    fun switchMicrophone(guid: String) = jaRtc.RtcForappSwitchMicrophone(guid)

    @JvmStatic
    fun switchSpeaker(guid: String) = jaRtc.RtcForappSwitchSpeaker(guid)

    private fun removeCamera(camera: RtcCamera?) {
        // A null camera is a no-op. Removal uses equality on the list, and any exception is
        // printed rather than thrown.
        camera?.run {
            try {
                cameras.remove(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun openCamera(handle: Int, captureArgs: RtcCameraArgs): Int {
        return jaRtc.RtcForappOpenCamera(handle, captureArgs)
    }

    internal fun sendUserData(handle: Int, bytes : ByteArray, length : Int) : Int {
        Log.d(this.javaClass.simpleName,"消息长度$length")
        // The length is passed separately from the array, so it may be smaller than bytes.size.
        return jaRtc.RtcForappSendUserData(handle, bytes, length)
    }

    internal fun setShouldReceive(handle: Int, streamId: Int, shouldReceive: Boolean) =
        jaRtc.RtcForappSetShouldReceive(handle, streamId, shouldReceive)

    internal fun snipVideoFrame(handle: Int, channel: Int, filePath: String) =
        jaRtc.RtcForappSnipVideoFrame(handle, channel, filePath)

    internal fun startP2P(camera: RtcCamera, connectArgs: RtcConnectArgs): Int {
        // An existing entry with the same uid is replaced in place, keeping its position. If that
        // entry vanished between the find and indexOf calls, index is -1 and the new camera is not
        // added at all.
        val existingCamera = findCameraByUid(camera.uid)
        if (existingCamera == null) {
            cameras.add(camera)
        } else {
            val index = cameras.indexOf(existingCamera)
            if (index != -1) {
                cameras[index] = camera
            }
        }
        // The camera stays registered even when the native start returns an error; nothing here
        // removes it on failure.
        return jaRtc.RtcForappStartP2P(connectArgs)
    }

    internal fun stopP2P(handle: Int): Int {
        // The camera is removed before the native stop. Any callback for this handle raised during
        // or after stopping finds no camera and is dropped.
        removeCamera(findCameraByHandle(handle))
        return jaRtc.RtcForappStopP2P(handle)
    }
}
