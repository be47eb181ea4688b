/*
 * Handles RTC camera callbacks and turns them into state changes on the shared
 * JaRtcPlayerServiceImpl and calls to its registered listeners; the class keeps no state of its
 * own. onError either reports the device offline, schedules a delayed reconnect, or gives up,
 * using the service's retry counter. onTransmitBegin marks the stream live, cancels the connect
 * timeout and starts live play, after a phone-time sync in local mode. onReceiveUserData
 * dispatches device responses by message type, parses the payload and hands the result to the
 * listener stored under a key in service.listeners. When no listener is stored under that key, the
 * response is dropped, and in some cases it is not parsed at all.
 */
package com.belvirex.androidmysdk.live.impl

import avPackets.PacketHeader

import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.live.listener.MYSettingTimezoneListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.androidmysdk.util.PlayerUtil
import com.belvirex.androidmysdk.util.toHexString
import com.belvirex.jp2p.camera.SimpleRtcCameraEventListener
import com.belvirex.jp2p.utils.toIntLittle
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.tutk.IOTC.Packet

import java.util.TimeZone

/**
 * Registered as the camera's event listener, with every callback reading and writing fields of the
 * given service.
 */
internal class CameraEventListener(private val service: JaRtcPlayerServiceImpl) : SimpleRtcCameraEventListener() {

    override fun onError(code: Int, message: String?) {
        // The connection is reported with result -1, while onTransmitBegin reports 2.
        super.onError(code, message)
        service.liveReporterHelper.onConnectResult(service.deviceInfo.deviceId, -1)
        service.readyCount.set(0)
        // Each error uses up one retry. With reconnectCount 2, the first error leaves 1 and
        // schedules a retry. The next error leaves 0, and the branch at the else reports
        // CONNECT_CONNECT_FAIL.
        service.reconnectCount.set(service.reconnectCount.get() - 1)

        // An offline error is reported as offline unless playOption marks a distribution-network
        // connection. A null playOption counts as not distribution, because the test is != true.
        // onTransmitBegin clears the flag, so it only affects connections that never began
        // transmitting.
        if (service.isRtcDeviceOfflineError(code) && service.playOption?.isDistributionNetwork != true) {
            service.notifyConnectFailed(MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE)
        } else {
            if (service.needRetry.get() && service.reconnectCount.get() > 0) {
                service.clearConnectTimeout()
                // Removing the pending runnable before posting leaves at most one retry queued,
                // however many errors arrive within the 1000 ms delay. If the camera or its
                // handler is null, nothing is scheduled.
                service.camera?.handler?.let {
                    it.removeCallbacks(service.retConnectRunnable)
                    it.postDelayed(service.retConnectRunnable, 1000L)
                }
            } else {
                service.notifyConnectFailed(MYConnectErrorEnum.CONNECT_CONNECT_FAIL)
            }
        }
    }

    override fun onReceiveUserData(msgType: Int, data: ByteArray?) {
        super.onReceiveUserData(msgType, data)
        // Message types not listed fall through to the empty else branch and are ignored.
        when (msgType) {
            5024 -> {
                val map = PlayerUtil.handleDeviceTimezone(data)
                if (map != null) {
                    // A missing or null flag is stored as false. A missing gmtTimeZone keeps the
                    // previous value.
                    service.isDSTTime = (map["isDayLightTime"] as Boolean?) ?: false
                    val uuzTimeZone = map["gmtTimeZone"] as String?
                    service.gmtTimeZone = uuzTimeZone ?: service.gmtTimeZone
                    // The date formatter uses the device zone when it is non-empty and otherwise
                    // the GMT zone. TimeZone.getTimeZone falls back to GMT for IDs it does not
                    // recognise. The listener still receives the raw device zone, which may be
                    // null.
                    val timezone = map["deviceTimeZone"] as String?
                    service.dateFormat.timeZone = TimeZone.getTimeZone(
                        if (timezone.isNullOrEmpty()) {
                            service.gmtTimeZone
                        } else {
                            timezone
                        }
                    )

                    (service.listeners["k"] as MYSettingTimezoneListener?)?.apply {
                        onSuccess(service.isDSTTime, service.gmtTimeZone, timezone)
                    }
                }
            }
            5043 -> {
                // Handled the same way as 5024, except the payload is parsed by
                // handleNewDeviceTimezone and the resulting GMT zone is logged.
                val map = PlayerUtil.handleNewDeviceTimezone(data)
                if (map != null) {
                    service.isDSTTime = (map["isDayLightTime"] as Boolean?) ?: false

                    val uuzTimeZone = map["gmtTimeZone"] as String?
                    service.gmtTimeZone = uuzTimeZone ?: service.gmtTimeZone

                    val timezone = map["deviceTimeZone"] as String?
                    service.dateFormat.timeZone = TimeZone.getTimeZone(
                        if (timezone.isNullOrEmpty()) {
                            service.gmtTimeZone
                        } else {
                            timezone
                        }
                    )
                    LogUtils.d(
                        "MYSDK-JaRtcPlayerServiceImpl",
                        "gmtTimezone:${service.gmtTimeZone}"
                    )
                    (service.listeners["k"] as MYSettingTimezoneListener?)?.apply {
                        onSuccess(service.isDSTTime, service.gmtTimeZone, timezone)
                    }
                }
            }
            2135 -> {
                (service.listeners["v"] as MYGetSDCardInfoListener?)?.apply {
                    // The header is parsed only when a listener is registered, and only its
                    // command, length and sequence are passed on.
                    val sdcardInfo = PacketHeader.parse(data)
                    this.onGetSDCardInfo(
                        sdcardInfo.command,
                        sdcardInfo.length,
                        sdcardInfo.sequence
                    )
                }
            }
            69634 -> {
                // The position is decoded using service.ptzFlip, and a null decode result is
                // dropped. The uid falls back to an empty string when there is no camera.
                P2pHandler.prasePtzPosition(service.ptzFlip, data)?.let {
                    (service.listeners["n"] as MYPtzPositionListener?)?.apply {
                        onResult(service.camera?.uid ?: "", 0, it)
                    }
                }
            }
            32778 -> {
                LogUtils.d(
                    "MYSDK-JaRtcPlayerServiceImpl",
                    "IOTYPE_USER_IPCAM_SYNC_PHONE_TIME_RESP result:${data?.get(0)?.toInt()}"
                )
                data?.let {
                    val result = data[0].toInt()
                    // Only a first byte of 0 triggers onSuccess. Any other result produces no
                    // callback at all.
                    if (result == 0) {
                        (service.listeners["l"] as MYSettingListener?)?.apply {
                            onSuccess()
                        }
                    }
                }
            }
            1073741825 -> {
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "data:${data?.toHexString(true)}")
                // At least 8 bytes are required. The value is read from a copy of the payload into
                // timeBase, which the log then formats with the device-zone formatter.
                if (data != null && data.size >= 8) {
                    val time = Packet.bytes2Long(data.clone(), 8)
                    service.timeBase = time
                    LogUtils.d(
                        "MYSDK-JaRtcPlayerServiceImpl",
                        "time:${service.timeBase} date:${service.dateFormat.format(
                            service
                                .timeBase
                        )}"
                    )
                }
            }
            66329, 805306449 -> { //获取到全录像事件列表
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "获取到全录像事件列表--66329  0x10319")
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "data:${data?.toHexString(true)}")
                // Both message types are parsed relative to searchDataZeroTime. The parsed list is
                // delivered to the listener under "q" and to timelineRecordFilesListener.
                PlayBackHelp.searchPlayBackVideo(
                    data,
                    service.searchDataZeroTime,
                    service.listeners["q"] as MYGetRecordFilesListListener?,
                    service.timelineRecordFilesListener
                )
            }
            66331,
            66333 -> {
                // 录像回调
                PlayBackHelp.handlePlaybackCallback(
                    data,
                    service.listeners["s"] as MYPlaybackListener?
                )
            }
            66337 -> {
                // Reads a little-endian int at offset 0, and 0 means success.
                val result = Packet.byteArrayToInt_Little(data, 0)
                (service.listeners["a"] as MYSetVideoDefinitionListener?)?.apply {
                    onResult(result == 0)
                }
            }
            66339 -> {
                // The quality byte sits at index 4, so at least 5 bytes are needed. The parsed
                // value is reported to liveReporterHelper before the listener is called.
                if (data != null && data.size > 4) {
                    val myvde = PlayerUtil.qualityNum2Enum(data[4])
                    service.liveReporterHelper.setClarity(
                        service.deviceInfo.deviceId,
                        myvde!!
                    )
                    (service.listeners["b"] as MYGetVideoDefinitionListener?)?.apply {
                        getVideoDefinition(myvde)
                    }
                }
            }

            66353 -> {
                (service.listeners["m"] as MYSDCardStateListener?)?.apply {
                    // The payload is parsed only when a listener is registered.
                    val state = PlayerUtil.handleSDCardStatue(data)
                    getState(state)
                }
            }
            69636, 805306382 -> {
                (service.listeners["e"] as MYIntegerResultListener?)?.apply {
                    if (data != null) {
                        // Byte.toInt is signed, so a first byte of 0xFF is reported as -1.
                        onSuccess(data[0].toInt())
                    }
                }
            }
            262291 -> {
                if (data != null) {
                    val result = data[0]
                    (service.listeners["j"] as MYIntegerResultListener?)?.apply {
                        onSuccess(result.toInt())
                    }
                }
            }
            327697 -> {
                if (data != null) {
                    // Motion-alarm records are parsed relative to searchDataZeroTime. The result
                    // goes to the listener under "t" and to timelineMoveDetectListener.
                    PlayBackHelp.handleAlarmRecord(
                        data,
                        service.searchDataZeroTime,
                        service.listeners["t"] as MYGetMoveDetectListListener?,
                        service.timelineMoveDetectListener
                    )
                }
            }
            805306374, 805306451 -> //获取检测事件回调
            {
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "获取侦测事件录像回调 805306374 0x30000006")
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "data:${data?.toHexString(true)}")
                if (data != null) {
                    LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "data:not null")
                    // The device's lowPowerDevice and supportEventEnd flags are passed along, and
                    // they shape how the event records are parsed. Results go to both the listener
                    // under "r" and the timeline listener.
                    PlayBackHelp.handleDetectEvents(
                        data,
                        service.searchDataZeroTime,
                        service.deviceInfo.lowPowerDevice,
                        service.supportEventEnd,
                        service.listeners["r"] as MYGetDetectEventVideoListener?,
                        service.timelineDetectEventListener
                    )
                }
            }
            805306425 -> {
                (service.listeners["h"] as MYGetOperatorsAndSignalsListener?)?.apply {
                    if (data != null && data.size >= 2) {
                        // Byte 0 is mapped to an operator by PlayerUtil.getOperators. Byte 1 is
                        // passed as the signal value, which is a signed byte.
                        val operator = PlayerUtil.getOperators(data[0])
                        val signal = data[1].toInt()
                        onResult(operator, signal)
                    }
                }
            }
            805306422 -> {
                (service.listeners["g"] as MYBooleanResultListener?)?.apply {
                    // Any reply of this type counts as success, and the payload is not read.
                    onSuccess(true)
                }
            }
            805306380 -> {
                (service.listeners["c"] as GetVolumeListener?)?.apply {
                    if (data == null) {
                        onGetVolumeFailure("result data error")
                    } else {
                        if (data.size >= 8) {
                            // Left and right are little-endian ints at offsets 0 and 4, and the
                            // listener receives right first. For example, bytes 0A 00 00 00 14 00
                            // 00 00 give left 10 and right 20, so the call is
                            // onGetVolumeSuccess(20, 10).
                            val left = data.toIntLittle(0)
                            val right = data.toIntLittle(4)
                            onGetVolumeSuccess(right, left)
                        } else {
                            onGetVolumeFailure("result data error")
                        }
                    }
                }
            }
            805306378 -> {
                (service.listeners["d"] as SetVolumeListener?)?.apply {
                    if (data == null) {
                        onSetVolumeFailure("result data error")
                    } else {
                        // Any non-null payload is treated as success, and its contents are not
                        // checked.
                        onSetVolumeSuccess()
                    }
                }
            }
            805306447 -> {
                (service.listeners["u"] as SupportEventIncrementListener?)?.apply {
                    // A null or short payload becomes (-1, 0). Support is reported only when err
                    // is 0 and the flag is exactly 1, so err 0 with flag 2 gives false.
                    val result = if (data != null && data.size >= 8) {
                        val err = Packet.byteArrayToInt_Little(data, 0)
                        val isSupport = Packet.byteArrayToInt_Little(data, 4)
                        arrayOf(err, isSupport)
                    } else {
                        arrayOf(-1, 0)
                    }
                    getEventIncrement((result[0] == 0 && result[1] == 1))
                }
            }

            else -> {}
        }
    }

    override fun onRecordingClose(channel: Int, filePath: String?) {
        super.onRecordingClose(channel, filePath)
        // A null path means there is nothing to move. The move runs later on whatever thread
        // GlobalHandler posts to.
        filePath ?: return
        GlobalHandler.post {
            // The mapping is removed before the move, so each channel's recording is moved at most
            // once. A missing or empty destination leaves the file at filePath.
            val dest = service.screenRecordPaths.remove(channel)
            if (dest?.isNotEmpty() == true) {
                FileUtils.moveFile(filePath, dest)
            }
        }
    }

    override fun onTransmitBegin(numOfStreams: Int) {
        // The distribution-network flag is cleared first. Once transmission has begun, a later
        // offline error is therefore reported as CONNECT_ERROR_STATE_OFFLINE.
        service.playOption?.isDistributionNetwork = false
        super.onTransmitBegin(numOfStreams)
        service.liveReporterHelper.onConnectResult(service.deviceInfo.deviceId, 2)
        service.connectListener?.apply {
            // MyConnectState is referenced without a constructor, so this sets connectEnum on one
            // shared instance before passing it to the listener.
            val result = MyConnectState
            result.connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
            connectState(result)
        }
        // Cancels the pending connect-timeout runnable, because transmission has already started.
        service.camera?.handler?.removeCallbacks(service.timeoutRunnable)
        service.hidePrivacyCallBack()
        // In local mode, live play starts only from the time-sync callback, so it waits for the
        // sync to succeed. In both branches, live play does not start while hidePrivacy is true.
        if (service.deviceInfo.isLocalMode){
            service.syncPhoneTime2Device {
                LogUtils.d("MYSDK-JaRtcPlayerServiceImpl", "onTransmitBegin syncPhoneTime2Device success")
                if (!service.hidePrivacy) {
                    service.commander?.playLive()
                }
            }
        }else{
            if (!service.hidePrivacy) {
                service.commander?.playLive()
            }
        }

    }

    override fun onTransmitEnd() {
        super.onTransmitEnd()
        // Resets readyCount to 0, as onError does.
        service.readyCount.set(0)
    }
}
