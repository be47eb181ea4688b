package com.belvirex.basic.app

import android.app.Application
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener

/**
 * The app's door to the device SDK's live service (one shared instance, getInstance; a screen
 * may also keep its own). Answers that a screen waits for come to its Handler as messages (the
 * MSG_ codes, values in the message's Bundle).
 */
class PlayHelp {

    /** The device now shown: set by setTextureView/startPlay, used by the calls that take no device. */
    private var deviceInfo: MYDeviceInfo? = null

    /** A video call's progress as the screen sees it: the state and its value (for a start, the device's answer). */
    fun interface VideoCallListener {
        fun onVideoCall(state: MYVideoCallStateEnum, value: Any?)
    }

    /** Starts the device SDK (TUTK with its private and licence keys, then RTC). */
    fun initSDK(application: Application, privateKey: String, licenseKey: String) {
        service().init(application, privateKey, licenseKey, null)
    }

    /** The device SDK's logs: on or off, whether the live (RTC) log is kept too, and their folder. */
    fun setLogEnable(enable: Boolean, logEnableLive: Boolean, folderPath: String) {
        service().setLogEnable(enable, logEnableLive, folderPath)
    }

    /** The phone's network coming and going, for the screen's reconnects. */
    fun setNetworkListener(listener: NetworkChangeListener?) {
        service().setNetworkListener(listener)
    }

    /** Binds the device's video to its monitors; this device becomes the one played. */
    fun setTextureView(myDeviceInfo: MYDeviceInfo, monitors: List<MYVideoMonitor>, owner: LifecycleOwner?,
                       listener: MYMonitorListener?) {
        deviceInfo = myDeviceInfo
        service().setTextureView(myDeviceInfo, monitors, owner, listener)
    }

    /** Connects to the device and starts its live video. */
    fun startPlay(myDeviceInfo: MYDeviceInfo, option: MYPlayOption?, listener: MYConnectListener?) {
        deviceInfo = myDeviceInfo
        service().startPlay(myDeviceInfo, option, listener)
    }

    fun stopPlay() = service().stopPlay(deviceInfo)

    fun pausePlay() = service().pausePlay(deviceInfo)

    fun resumePlay() = service().resumePlay(deviceInfo)

    fun resumePlay(option: StartShowOption) = service().resumePlay(deviceInfo, option)

    /** Releases the device's player; no device is played afterwards. */
    fun releasePlay() {
        service().releasePlay(deviceInfo)
        deviceInfo = null
    }

    /** Puts the played device's channels on the given monitors (monitor to channel). */
    fun attachMonitor(monitors: Map<MYVideoMonitor, Int>) = service().attachMonitor(deviceInfo, monitors)

    /** Plays the device's recording at the given speed. */
    fun recordReplayFastForward(myDeviceInfo: MYDeviceInfo, multiple: MYPlaybackMultipleEnum) =
        service().recordReplayFastForward(myDeviceInfo, multiple)

    fun playBackPause(myDeviceInfo: MYDeviceInfo, isPureAudio: Boolean) =
        service().recordReplayPause(myDeviceInfo, isPureAudio)

    fun playBackResume(myDeviceInfo: MYDeviceInfo, isPureAudio: Boolean) =
        service().recordReplayResume(myDeviceInfo, isPureAudio)

    fun playBackEnd(myDeviceInfo: MYDeviceInfo) = service().recordReplayEnd(myDeviceInfo)

    /** The SD card's recordings of the day (yyyy-MM-dd): MSG_RECORD_LIST, "playbackBeanList" and "searchDataZeroTime". */
    fun searchPlayBackVideo(myDeviceInfo: MYDeviceInfo, date: String, handler: Handler?) {
        service().getRecordFilesList(myDeviceInfo, date, MYGetRecordFilesListListener { list, zeroTime ->
            val data = Bundle()
            data.putParcelableArrayList("playbackBeanList", list)
            data.putLong("searchDataZeroTime", zeroTime)
            send(handler, MSG_RECORD_LIST, data, null)
        })
    }

    /** The day's motion events, to mark the timeline red: MSG_MOVE_DETECT_LIST, "moveDetectEventList". */
    fun getMoveRecordTimeList(myDeviceInfo: MYDeviceInfo, date: String, handler: Handler?) {
        service().getMoveRecordTimeList(myDeviceInfo, date, MYGetMoveDetectListListener { eventType, list ->
            val data = Bundle()
            data.putInt("eventType", eventType)
            data.putParcelableArrayList("moveDetectEventList", list)
            send(handler, MSG_MOVE_DETECT_LIST, data, null)
        })
    }

    /**
     * The detected events of one type from the day's midnight (ms), with their end times where the
     * device keeps them: MSG_DETECT_EVENT_LIST, "detectEventList" and "eventType".
     */
    fun getDetectEventsVideoList(myDeviceInfo: MYDeviceInfo, zeroTime: Long, eventType: Int,
                                 supportEventEnd: Boolean, handler: Handler?) {
        service().getDetectEventsVideoList(myDeviceInfo, zeroTime, eventType, supportEventEnd,
            MYGetDetectEventVideoListener { type, list ->
                val data = Bundle()
                data.putInt("eventType", type)
                data.putParcelableArrayList("detectEventList", list)
                send(handler, MSG_DETECT_EVENT_LIST, data, null)
            })
    }

    /** Readies listening to the device's sound; the callers read no result of it. */
    fun initVoiceMonitor(activity: AppCompatActivity, myDeviceInfo: MYDeviceInfo) {
        service().initVoiceMonitor(activity, myDeviceInfo) { }
    }

    /** Starts listening to the device's sound (isMute as the live service takes it). */
    fun openVoiceMonitor(myDeviceInfo: MYDeviceInfo, isMute: Boolean): Boolean =
        service().voiceMonitor(myDeviceInfo, isMute)

    fun stopVoiceMonitor(myDeviceInfo: MYDeviceInfo, isMute: Boolean): Boolean =
        service().stopVoiceMonitor(myDeviceInfo, isMute)

    fun stopIntercom(myDeviceInfo: MYDeviceInfo) = service().stopIntercom(myDeviceInfo)

    /** The device's stream quality, as its code in "get_definition". */
    fun getVideoDefinition(myDeviceInfo: MYDeviceInfo, handler: Handler?) {
        service().getVideoDefinition(myDeviceInfo) { definition ->
            val data = Bundle()
            data.putInt("get_definition", definition.code)
            send(handler, MSG_GET_DEFINITION, data, null)
        }
    }

    /** Switches the stream quality (its code); whether it took comes back in "set_definition". */
    fun setVideoDefinition(myDeviceInfo: MYDeviceInfo, definition: Int, handler: Handler?) {
        val value = MYVideoDefinitionEnum.values().firstOrNull { it.code == definition } ?: return
        service().setVideoDefinition(myDeviceInfo, value) { result ->
            val data = Bundle()
            data.putBoolean("set_definition", result)
            send(handler, MSG_SET_DEFINITION, data, null)
        }
    }

    /** Starts or ends talking to the device; whether it took comes back in "intercom_result". */
    fun intercom(myDeviceInfo: MYDeviceInfo, isTalk: Boolean, handler: Handler?) {
        service().intercom(myDeviceInfo, isTalk) { result ->
            val data = Bundle()
            data.putBoolean("intercom_result", result)
            send(handler, MSG_INTERCOM, data, null)
        }
    }

    /** The SD card's state, as the message's SDCardStatusEnum object. */
    fun getSDCardState(myDeviceInfo: MYDeviceInfo, handler: Handler?) {
        service().getSDCardStatus(myDeviceInfo) { state -> send(handler, MSG_SD_CARD_STATE, Bundle(), state) }
    }

    /** The camera's optical zoom level, in "zoom". */
    fun getOpticalZoom(myDeviceInfo: MYDeviceInfo, handler: Handler?) {
        service().getOpticalZoom(myDeviceInfo, zoomListener(handler))
    }

    /** Sets the camera's optical zoom level; the level the camera then reports comes back as getOpticalZoom's does. */
    fun setOpticalZoom(myDeviceInfo: MYDeviceInfo, zoom: Int, handler: Handler?) {
        service().setOpticalZoom(myDeviceInfo, zoom, zoomListener(handler))
    }

    private fun zoomListener(handler: Handler?) = MYIntegerResultListener { zoom ->
        val data = Bundle()
        data.putInt("zoom", zoom)
        send(handler, MSG_GET_OPTICAL_ZOOM, data, null)
    }

    /** Runs the camera's wiper (its action type); the screen's own timeout ends its wait, no answer is handed on. */
    fun openWipers(myDeviceInfo: MYDeviceInfo, type: Int, handler: Handler?) {
        service().openWipers(myDeviceInfo, type) { }
    }

    /** The device's speaker and microphone volumes, in "speakerVolume" and "micVolume". */
    fun getVolume(myDeviceInfo: MYDeviceInfo, handler: Handler?) {
        service().getDeviceVolume(myDeviceInfo, object : GetVolumeListener {
            override fun onGetVolumeSuccess(outVolume: Int, inVolume: Int) {
                val data = Bundle()
                data.putInt("speakerVolume", outVolume)
                data.putInt("micVolume", inVolume)
                send(handler, MSG_GET_VOLUME, data, null)
            }

            override fun onGetVolumeFailure(msg: String) {}
        })
    }

    /** Sets the device's speaker and microphone volumes; once set, they come back as getVolume's do. */
    fun setVolume(myDeviceInfo: MYDeviceInfo, speakerVolume: Int, micVolume: Int, handler: Handler?) {
        service().setDeviceVolume(myDeviceInfo, speakerVolume, micVolume, object : SetVolumeListener {
            override fun onSetVolumeSuccess() {
                val data = Bundle()
                data.putInt("speakerVolume", speakerVolume)
                data.putInt("micVolume", micVolume)
                send(handler, MSG_SET_VOLUME, data, null)
            }

            override fun onSetVolumeFailure(msg: String) {}
        })
    }

    /**
     * Replays the SD card's recording from recordStartTime (optionally only seekStart..seekEnd).
     * Each answer of the device comes back as the message's PlayBackCommandEnum object, with the
     * device's result (for a start, the channel it replays on) in "channel".
     */
    fun startPlayBackVideo(myDeviceInfo: MYDeviceInfo, recordStartTime: Long, autoPlay: Boolean,
                           autoDecode: Boolean, isPureAudio: Boolean, seekStartTime: Long,
                           seekEndTime: Long, handler: Handler?) {
        service().recordReplayStart(myDeviceInfo, recordStartTime, autoPlay, autoDecode, isPureAudio,
            seekStartTime, seekEndTime) { command, result ->
            val data = Bundle()
            data.putInt("channel", result)
            send(handler, MSG_PLAYBACK, data, command)
        }
    }

    /** Saves the channel's current picture to path; true when it was written. */
    fun snapshot(myDeviceInfo: MYDeviceInfo, path: String, channel: Int, isOriginal: Boolean): Boolean =
        service().screenshot(myDeviceInfo, channel, path, isOriginal) == MYScreenShotEnum.SUCCESS

    /** Records the channel's video (with its sound when withAudio) to path. */
    fun screenRecord(myDeviceInfo: MYDeviceInfo, withAudio: Boolean, path: String, channel: Int,
                     listener: MYScreenRecordListener?) {
        service().screenRecord(myDeviceInfo, channel, path, withAudio, listener)
    }

    /** Ends the channel's recording; true when the file was closed. */
    fun stopRecord(myDeviceInfo: MYDeviceInfo, channel: Int): Boolean = service().stopScreenRecord(myDeviceInfo, channel)

    /** The camera's flip/mirror setting, read through the device's settings. */
    fun getFlipMirror(myDeviceInfo: MYDeviceInfo, listener: FlipMirrorListener?) {
        LiveServiceFactory.getSettingService(myDeviceInfo).getFlipMirror(listener)
    }

    /** Puts the picture filter (contrast and saturation raised) on the channel. */
    fun openFilter(myDeviceInfo: MYDeviceInfo, channel: Int) {
        service().openFilter(myDeviceInfo, channel, PICTURE_FILTER)
    }

    fun enableMonitorSharpenFilter(myDeviceInfo: MYDeviceInfo, channel: Int, width: Int, height: Int) =
        service().enableMonitorSharpenFilter(myDeviceInfo, channel, width, height)

    fun disableMonitorSharpenFilter(myDeviceInfo: MYDeviceInfo, channel: Int, width: Int, height: Int) =
        service().disableMonitorSharpenFilter(myDeviceInfo, channel, width, height)

    /** The pan/tilt head's position reports (when supported; flip: the picture is turned). */
    fun setSupportPTZRotationInfo(myDeviceInfo: MYDeviceInfo, support: Boolean, flip: Boolean,
                                  listener: MYPtzPositionListener?) {
        service().setSupportPTZRotationInfo(myDeviceInfo, support, flip, listener)
    }

    /** The played device's clock, as its frames arrive. */
    fun registerCameraTimeListener(listener: MyRegisterCameraTimeListener?) =
        service().setCameraTimeListener(deviceInfo, listener)

    fun getVideoSizeListener(myDeviceInfo: MYDeviceInfo, listener: VideoSizeListener?) =
        service().getVideoSizeListener(myDeviceInfo, listener)

    /**
     * The text size (sp) of the screens' own time labels over a picture of this many pixels, so
     * that they match the time the device prints on its video: smaller for larger pictures.
     */
    fun getTimeSize(totalPixels: Int): Float = when {
        totalPixels >= 2560 * 1440 -> 8f
        totalPixels >= 1920 * 1080 -> 9f
        totalPixels >= 1280 * 720 -> 10f
        else -> 11f
    }

    /** Whether the device's picture was overexposed. */
    fun getOverexposure(myDeviceInfo: MYDeviceInfo, listener: MYIntegerResultListener?) =
        service().checkIfOverexposure(myDeviceInfo, listener)

    /** The 4G device's carrier and signal. */
    fun getOperatorsAndSignals(myDeviceInfo: MYDeviceInfo, listener: MYGetOperatorsAndSignalsListener?) =
        service().getOperatorsAndSignals(myDeviceInfo, listener)

    fun enableReduceBitrate(myDeviceInfo: MYDeviceInfo, enable: Boolean, listener: MYBitrateReduceListener) =
        service().enableReduceBitrate(myDeviceInfo, enable, listener)

    /** The device's answers in a video call: the state it reports comes as the answer to the call's start. */
    fun setVideoCallListener(listener: VideoCallListener?) {
        service().setVideoCallListener(deviceInfo, listener?.let { l ->
            MYGetVideoCallListener { state -> l.onVideoCall(MYVideoCallStateEnum.VIDEOCALLSTART_RESP, state) }
        })
    }

    /** Tells the device which account took the call (the call's key and message). */
    fun setVideoCallInfo(myDeviceInfo: MYDeviceInfo, userId: String, keyNo: Int, messageId: String) =
        service().setVideoCallInfo(myDeviceInfo, userId, keyNo, messageId)

    fun setVideoCallStart(myDeviceInfo: MYDeviceInfo?) = service().setVideoCallStart(myDeviceInfo)

    fun setVideoCallStop(myDeviceInfo: MYDeviceInfo?) = service().setVideoCallStop(myDeviceInfo)

    /** Hands the state of the app's own camera (video call) to the device. */
    fun setAppCameraState(myDeviceInfo: MYDeviceInfo, cameraState: Int) =
        service().setAppCameraState(myDeviceInfo, cameraState)

    /** Each bit-rate sample of the device's stream (bytes per second), in "bitRate". */
    fun setBitrateListener(myDeviceInfo: MYDeviceInfo, handler: Handler?) {
        service().setBitRateListener(myDeviceInfo, MYBitRateListener { _, bitRate ->
            val data = Bundle()
            data.putLong("bitRate", bitRate)
            send(handler, MSG_BIT_RATE, data, null)
        })
    }

    companion object {
        /** What the screens' handlers get back: the answer's message code (msg.what). */
        const val MSG_BIT_RATE = 130
        const val MSG_SET_DEFINITION = 4096
        const val MSG_GET_DEFINITION = 4097
        const val MSG_INTERCOM = 4098
        const val MSG_GET_VOLUME = 4099
        const val MSG_SET_VOLUME = 4100
        const val MSG_GET_OPTICAL_ZOOM = 4101
        const val MSG_RECORD_LIST = 4105
        const val MSG_DETECT_EVENT_LIST = 4112
        const val MSG_SD_CARD_STATE = 4113
        const val MSG_PLAYBACK = 4114
        const val MSG_MOVE_DETECT_LIST = 4115

        /** The picture filter openFilter puts on (the one the four-picture screen uses). */
        private const val PICTURE_FILTER = "eq=contrast=1.2:brightness=0:saturation=1.2"

        private val INSTANCE = PlayHelp()

        @JvmStatic
        fun getInstance(): PlayHelp = INSTANCE

        private fun service() = LiveServiceFactory.getLiveService()

        /** Hands an answer to a screen's handler; a screen gone (null handler) gets none. */
        private fun send(handler: Handler?, what: Int, data: Bundle, obj: Any?) {
            if (handler == null) return
            val message = handler.obtainMessage(what, obj)
            message.data = data
            handler.sendMessage(message)
        }
    }
}
