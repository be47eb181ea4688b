/*
 * Reads and changes camera settings over the P2P control channel. Each public method chooses a
 * request code, a response code and a request payload, then calls P2PControlHelper.sendControl
 * with two lambdas. The first lambda pushes the bytes to the camera through sendUserData. The
 * second lambda looks at each incoming response code and decodes the awaited payload at fixed byte
 * offsets, mostly as little-endian ints, before calling the listener. Simple query-and-parse calls
 * go through the private sendControl wrapper, which matches a single response code. Methods that
 * need their own matching call P2PControlHelper directly. On most failures the listener is simply
 * not called.
 */
package com.belvirex.androidmysdk.setting.help

import android.text.TextUtils
import android.text.format.DateUtils
import avPackets.ZeroBuffer
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.live.help.P2PControlHelper
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.setting.bean.NetworkInfo
import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo
import com.belvirex.androidmysdk.setting.bean.RecordModeData
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessResp
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.PlayerUtil
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.utils.toIntLittle
import com.belvirex.sdk.http.toLogString
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import java.util.Arrays
import java.util.Calendar
import java.util.TimeZone
import kotlin.text.Charsets

/**
 * Keeps no mutable state besides the constant TAG. Each call is independent, and results reach the
 * caller only through the listener passed in, whenever P2PControlHelper hands back a matching
 * response.
 */
object SettingP2pHelper {
    const val TAG = "MYSDK-SETTING-SettingP2pHelper"

    /**
     * Sends a 4-byte zero int as the request and reports the first little-endian int of the reply
     * as the switch status.
     */
    fun getAutoTrackSwitch(deviceInfo: MYDeviceInfo?, autoTrackListener: GetAutoTrackSwitchListener?) {
        val bytes = Packet.intToByteArray_Little(0)
        sendControl(deviceInfo, 327683, bytes, 327684) { result ->
            result?.let {
                // More than three bytes guarantees the four bytes read at offset 0. A shorter or
                // null payload is dropped and the listener is not called.
                if (it.size > 3) {
                    var switchStatus = Packet.byteArrayToInt_Little(it, 0)
                    autoTrackListener?.onResult(switchStatus)
                }
            }
        }
    }

    /**
     * The payload is GetRecordReq.parseContent(0) and only the reply's first int is used. The flow
     * otherwise matches getAutoTrackSwitch.
     */
    fun getBuzzerStatus(deviceInfo: MYDeviceInfo?, getBuzzerStatusListener: GetBuzzerStatusListener?) {
        var mSMsgAVIoctrlGetRecordReq = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        sendControl(deviceInfo, 262280, mSMsgAVIoctrlGetRecordReq, 262281) { result ->
            result?.let {
                if (it.size > 3) {
                    var data = Packet.byteArrayToInt_Little(it, 0)
                    getBuzzerStatusListener?.onResult(data)
                }
            }
        }
    }

    /**
     * Fetches the detection area for MOVE, PET or HUMAN. Its response handler understands two
     * payload shapes: a 32-byte area config under code 262265, and a single bit-packed byte under
     * the type's own response code.
     */
    fun getDetectionArea(deviceInfo: MYDeviceInfo?, detectionTypeEnum: DetectionTypeEnum, detectionAreaListener: GetDetectionAreaListener?) {
        var getReqStatus : Int? = null
        var getRespStatus : Int? = null
        // Any other detection type leaves both codes null, so the elvis returns below end the call
        // before anything is sent.
        when(detectionTypeEnum){
            DetectionTypeEnum.MOVE->{
                getReqStatus = 262264
                getRespStatus = 262265
            }
            DetectionTypeEnum.PET->{
                getReqStatus = 805306405
                getRespStatus = 805306406
            }
            DetectionTypeEnum.HUMAN->{
                getReqStatus = 32794
                getRespStatus = 32795
            }
            else->{
            }
        }
        getReqStatus?: return
        getRespStatus?: return
        // The same GetVideoModeReq payload with 0 is sent for every detection type; only the
        // request code differs.
        var mSMsgAVIoctrlGetRecordReq = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, getReqStatus, mSMsgAVIoctrlGetRecordReq) },
                { code, _, result ->
                    when (code) {
                        // area config response: 25 area bytes followed by 7 more bytes
                        262265 -> {
                            result ?: return@sendControl true
                            // A payload shorter than 32 bytes makes one of the arraycopy calls
                            // throw. The exception is caught and logged, the listener is not
                            // called, and the response still counts as handled.
                            try {
                                var data = ByteArray(25)
                                System.arraycopy(result, 0, data, 0, 25)
                                var mute = ByteArray(7)
                                System.arraycopy(result, 25, mute, 0, 7)
                                // Reverses the 25 area bytes, so the device's first byte becomes
                                // the last. setDetectionArea reverses its head argument before
                                // sending, so passing this array back as head restores the
                                // device's order.
                                val areaCfg1 = data.reversedArray()
                                detectionAreaListener?.onResult(areaCfg1, mute)
                            } catch (e: Exception) {
                                LogUtils.d(TAG, "getDetectionArea (${detectionTypeEnum}) result error:${e.toLogString()}")
                            }
                            return@sendControl true
                        }
                        // For MOVE this code equals 262265, and the earlier branch always wins
                        // because the first matching when branch is taken. This branch therefore
                        // only runs for PET and HUMAN.
                        getRespStatus -> {
                            result ?:run{return@sendControl true}
                            val value = result[0]
                            // Only the first payload byte is used. Elements 4 to 7 of the array
                            // returned by CommonUtil.byteToBit become the area config, and mute is
                            // passed as null.
                            var bit : ByteArray = CommonUtil.byteToBit(value)
                            val areaCfg = ByteArray(4)
                            System.arraycopy(bit,4, areaCfg, 0, 4)
                            LogUtils.i(TAG, "getDetectionArea ${detectionTypeEnum} ${Arrays.toString(areaCfg)}")
                            detectionAreaListener?.onResult(areaCfg, null)
                            return@sendControl true
                        }
                    }
                    // Reached only when the code matched neither branch above, both of which
                    // return true, so this evaluates to false.
                    return@sendControl code == getRespStatus
                })
    }

    /**
     * 获取侦测开关的状态
     */
    fun getDetectionSwitch(deviceInfo: MYDeviceInfo?, dte: DetectionTypeEnum, getDetectionSwitchListener: GetDetectionSwitchListener?) {
        // The response code is always the request code plus one; for example, MOVE sends 66342 and
        // waits for 66343. Any type other than MOVE, PET or HUMAN returns without sending.
        var mSMsgAVIoctrlGetRecordReq1 = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        var getReqStatus = -1
        when(dte){
            DetectionTypeEnum.MOVE ->{
                getReqStatus = 66342
            }
            DetectionTypeEnum.PET ->{
                getReqStatus = 805306395
            }
            DetectionTypeEnum.HUMAN ->{
                getReqStatus = 805306385
            }
            else->{ return }
        }
        sendControl(deviceInfo, getReqStatus, mSMsgAVIoctrlGetRecordReq1, getReqStatus+0x01) { result ->
            result?:run{return@sendControl}
            if (result.size > 3) {
                // The switch value is the second little-endian int, at bytes 4 to 7; the first
                // four bytes are skipped.
                var moveAlarmSwitch = Packet.byteArrayToInt_Little(result, 4)
                getDetectionSwitchListener?.onResult(moveAlarmSwitch)
            }
        }
   }

    /**
     * 获取侦测类型
     */
    fun getDetectionType(deviceInfo: MYDeviceInfo?, getDetectionTypeListener: GetDetectionTypeListener?) {
        // Reports the first little-endian int of the 32791 reply as the motion type. There is no
        // length check before the read.
        var mSMsgAVIoctrlGetRecordReq = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        sendControl(deviceInfo, 32790, mSMsgAVIoctrlGetRecordReq, 32791) { result ->
            result?:run{return@sendControl}
            var motionType = Packet.byteArrayToInt_Little(result, 0)
            getDetectionTypeListener?.onResult(motionType)
        }
    }

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(deviceInfo: MYDeviceInfo?,getDeviceInfoListener: GetDeviceInfoListener?) {
        // Decodes three things from one 66353 reply: the name from bytes 0 to 15, a version int at
        // bytes 32 to 35, and SD card data from the whole payload via
        // PlayBackHelp.parseSDCardData. getSDCapacity sends the same request and parses the same
        // reply.
        var mSMsgAVIoctrlDeviceInfoReq = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
        sendControl(deviceInfo, 66352, mSMsgAVIoctrlDeviceInfoReq, 66353) { result ->
            result?:run{return@sendControl}
            var deviceNameByte = ByteArray(16)
            System.arraycopy(result, 0, deviceNameByte, 0, 16)
            var deviceName = PlayerUtil.getString(deviceNameByte)
            // The version int is turned into its decimal text, for example 123 becomes "123",
            // before PlayerUtil.versionFormat reshapes it.
            var version: String = Packet.byteArrayToInt_Little(result, 32).toString()
            version = PlayerUtil.versionFormat(version)
            val mNvrDevInfo = PlayBackHelp.parseSDCardData(result)
            getDeviceInfoListener?.onResult(OldDeviceInfo(deviceName,version,mNvrDevInfo))
        }
    }

    fun getDevicePirSetting(deviceInfo: MYDeviceInfo?, pirResultListener: GetPirResultListener?) {
        var mSMsgAVIoctrlGetRecordReq1 = ZeroBuffer.emptyBytes
        // The request body is ZeroBuffer.emptyBytes. The reply holds two little-endian ints: PIR
        // first, then shake-proof.
        sendControl(deviceInfo, 5120, mSMsgAVIoctrlGetRecordReq1, 5122) { result ->
            result?: run { return@sendControl }
            // Eight bytes are needed for the two 4-byte fields; anything shorter is dropped
            // without calling the listener.
            if (result.size < 8) {
                return@sendControl
            }
            val data = ByteArray(4)
            System.arraycopy(result, 0, data, 0, 4)
            val pir = Packet.byteArrayToInt_Little(data)
            // The 4-byte scratch array is reused. The first int has already been decoded into pir,
            // so overwriting it here is harmless.
            System.arraycopy(result, 4, data, 0, 4)
            val shakeProof = Packet.byteArrayToInt_Little(data)
            pirResultListener?.onResult(pir, shakeProof)
        }
    }

    /**
     * Unlike most getters here, deviceInfo is non-nullable, and failure is reported instead of
     * dropped.
     */
    fun getDeviceVolume(deviceInfo: MYDeviceInfo, volumeListener: GetVolumeListener?) {
        val data = byteArrayOf(0, 0, 0, 0)
        sendControl(deviceInfo, 805306379, data, 805306380) { result ->
            if (result != null && result.size >= 8) {
                // The maximum comes first and the current volume second, but the listener takes
                // them in the opposite order. For example, bytes 10 0 0 0 7 0 0 0 give max 10 and
                // volume 7, and produce onGetVolumeSuccess(7, 10).
                val maxVolume = result.toIntLittle(0)
                val volume = result.toIntLittle(4)
                volumeListener?.onGetVolumeSuccess(volume, maxVolume)
            } else {
                // A null payload, or one shorter than 8 bytes, is reported through the failure
                // callback. No other getter in this object does that.
                volumeListener?.onGetVolumeFailure("result data error")
            }
        }
    }

    fun getFlipMirror(deviceInfo: MYDeviceInfo?, flipMirrorListener: FlipMirrorListener?) {
        // A null deviceInfo returns before sending, so the listener is never called.
        deviceInfo?:run{return}
        var mSMsgAVIoctrlGetRecordReq1 = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, 66418, mSMsgAVIoctrlGetRecordReq1) },
                { code, _, result ->
                    when (code) {
                        66419 -> {
                            if (result != null && result.size > 4) {
                                // Byte 4 carries the mode: zero maps to CLOSE and any other value
                                // maps to OPEN. Payloads of five bytes or fewer are consumed
                                // silently.
                                val mode = result[4]
                                if (mode == 0.toByte()) {
                                    flipMirrorListener?.getResultData(FlipMirrorEnum.CLOSE)
                                } else {
                                    flipMirrorListener?.getResultData(FlipMirrorEnum.OPEN)
                                }
                            }
                        }
                        else -> return@sendControl false
                    }
                    // Only 66419 reaches this line, so every other code returns false and is not
                    // treated as this request's reply.
                    return@sendControl true
                })
    }

    /**
     *获取LED状态
     */
    fun getLedStatus(deviceInfo: MYDeviceInfo?, ledStatusListener: LedStatusListener?) {
        // The LED status is the first little-endian int of the 262277 reply. An empty payload is
        // dropped.
        var mSMsgAVIoctrlGetRecordReq1 = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        sendControl(deviceInfo, 262276, mSMsgAVIoctrlGetRecordReq1, 262277) { result ->
            result?:run { return@sendControl }
            if (result.isNotEmpty()) {
                val ledStatus = Packet.byteArrayToInt_Little(result, 0)
                ledStatusListener?.getResultData(ledStatus)
            }
        }
    }

    /**
     * 获取Wifi信息
     */
    fun getNetworkStatus(deviceInfo: MYDeviceInfo?, getNetworkIntoListener: GetNetworkIntoListener?) {
        // Reads the SSID from bytes 16 to 31, the MAC from bytes 64 to 83, and the signal strength
        // from the second-to-last byte.
        var mSMsgAVIoctrlListWifiApReq = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent()
        sendControl(deviceInfo, 262199, mSMsgAVIoctrlListWifiApReq, 262200) { result ->
            result?:run { return@sendControl }
            if (result.size > 3) {
                try {
                    var mSsidName = ByteArray(16)
                    var mMac = ByteArray(20)
                    // A payload shorter than 84 bytes passes the size check above but makes
                    // arraycopy throw. The stack trace is printed and no result is delivered.
                    System.arraycopy(result, 16, mSsidName, 0, 16)
                    System.arraycopy(result, 64, mMac, 0, 20)
                    // The byte is signed, so toInt keeps negative values; for example, 0xC4
                    // becomes -60.
                    var signalStrength = result[result.size - 2]
                    val ssidName = PlayerUtil.getString(mSsidName)
                    val mac = PlayerUtil.getString(mMac)
                    getNetworkIntoListener?.onResult(NetworkInfo(ssidName, mac, signalStrength.toInt()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 获取时区
     */
    fun getOldDeviceTimeZone(deviceInfo: MYDeviceInfo?, getTimeZoneListener: MYGetTimeZoneListener?) {
        // The reply holds three 4-byte fields followed by a 256-byte zone name at offset 12, so at
        // least 268 bytes are needed. A shorter payload throws inside the try and nothing is
        // delivered.
        var mSMsgAVIoctrlTimeZone = AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
        sendControl(deviceInfo, 5024, mSMsgAVIoctrlTimeZone, 5025) { result ->
            if (result == null || result.isEmpty()) return@sendControl
            try {
                var ret = ByteArray(4)
                var size = ByteArray(4)
                var cbTimeZone = ByteArray(4)
                var mszTimeZoneName = ByteArray(256)
                System.arraycopy(result, 0, ret, 0, 4)
                System.arraycopy(result, 4, size, 0, 4)
                System.arraycopy(result, 8, cbTimeZone, 0, 4)
                System.arraycopy(result, 12, mszTimeZoneName, 0, 256)
                var tbSetTime = PlayerUtil.getString(mszTimeZoneName)
                if (!TextUtils.isEmpty(tbSetTime)) {
                    // Matches the device's zone string against the names from
                    // CommonUtil.getDateEn. The first entry whose name occurs anywhere in the
                    // string wins, and the break ensures the listener is called at most once. If
                    // nothing matches, nothing is reported.
                    var timeZoneClasses = CommonUtil.getDateEn()
                    if (timeZoneClasses != null && timeZoneClasses.isNotEmpty()) {
                        for (i in timeZoneClasses.indices) {
                            val tzc = timeZoneClasses[i]
                            if (tbSetTime?.contains(tzc.name) == true) {
                                if (getTimeZoneListener != null) {
                                    // Java's TimeZone.getTimeZone returns GMT for an ID it does
                                    // not recognize, so an unknown tzc.time still reaches the
                                    // listener as GMT.
                                    getTimeZoneListener.onGetTimeZone(TimeZone.getTimeZone(tzc.time))
                                }
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the same request as getDeviceInfo but delivers only the parsed SD card data, and only
     * when PlayBackHelp.parseSDCardData returns non-null.
     */
    fun getSDCapacity(deviceInfo: MYDeviceInfo?, getSdCapacityListener: GetSdCapacityListener?) {
        deviceInfo ?: run { return }
        var mSMsgAVIoctrlDeviceInfoReq = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, 66352, mSMsgAVIoctrlDeviceInfoReq) },
                { code, _, result ->
                    when (code) {
                        66353 -> {
                            val mNvrDevInfo = PlayBackHelp.parseSDCardData(result)
                            if (mNvrDevInfo != null) {
                                getSdCapacityListener?.getResultData(mNvrDevInfo)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    /**
     * Decodes the recording schedule from these fields: an int record type at offset 4, seven
     * 4-byte day flags at offsets 12 to 39, a 32-byte start time at 40 and a 32-byte stop time at
     * 72. setRecParameterExt writes the same layout.
     */
    fun getSdCardRecordMode(deviceInfo: MYDeviceInfo?, getRecordmodeListener: GetRecordModeListener?) {
        var mSMsgAVIoctrlDeviceInfoReq = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
        sendControl(deviceInfo, 66322, mSMsgAVIoctrlDeviceInfoReq, 66323) { it ->
            it?:run { return@sendControl }
            val recordType = Packet.byteArrayToInt_Little(it, 4)
            var startTime = ByteArray(32)
            System.arraycopy(it, 40, startTime, 0, 32)
            // Decoding the full 32 bytes keeps the NUL padding as characters, which is why the
            // strings are cut below.
            var sts = startTime.toString(Charsets.UTF_8)
            var stopTime = ByteArray(32)
            System.arraycopy(it, 72, stopTime, 0, 32)
            var sps = stopTime.toString(Charsets.UTF_8)
            // Keeps the first eight characters. An 8-character time followed by 24 NUL bytes
            // decodes to 32 characters and is cut back to those eight.
            if (sts.length > 8) {
                sts = sts.substring(0, 8)
            }

            if (sps.length > 8) {
                sps = sps.substring(0, 8)
            }
            var weList = arrayListOf<Int>()
            // Day flag i sits at offset 12 + 4*i, and a value of exactly 1 adds day i + 1. For
            // example, flags set at offsets 12 and 24 give the week [1, 4].
            for (i in 0 until 7) {
                val weekDay = Packet.byteArrayToInt_Little(it, i * 4 + 12)
                if (weekDay == 1) {
                    weList.add(i + 1)
                }
            }
            val commonScheduleBean = CommonScheduleBean()
            commonScheduleBean.start_time = sts
            commonScheduleBean.stop_time = sps
            commonScheduleBean.week = weList
            if (getRecordmodeListener != null) {
                var recordModeDataResp = RecordModeData(recordType, commonScheduleBean)
                // The raw reply is attached so the caller also has any fields not decoded here.
                recordModeDataResp.rawByteData = it
                getRecordmodeListener.onResult(recordModeDataResp)
            }
        }
    }

    fun getSdCardRecordQuality(deviceInfo: MYDeviceInfo?, recordQualityListener: GetRecordQualityListener?) {
        var mSMsgAVIoctrlGetRecordReq = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        sendControl(deviceInfo, 327685, mSMsgAVIoctrlGetRecordReq, 327686) { it ->
            if (it != null && it.isNotEmpty()) {
                // Only the first byte is used, converted as a signed value.
                val recordQuality = it[0]
                recordQualityListener?.onResult(recordQuality.toInt())
            }
        }
    }

    fun getWifiSSID(deviceInfo: MYDeviceInfo?, wifiSSIDListener: GetWifiSSIDListener?) {
        var mSMsgAVIoctrlListWifiApReq = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent()
        sendControl(deviceInfo, 66372, mSMsgAVIoctrlListWifiApReq, 66373) { it ->
            if (it != null && it.isNotEmpty()) {
                try {
                    // The SSID is the first 32 bytes. A payload with 1 to 31 bytes makes arraycopy
                    // throw, and this is caught and printed.
                    val mSsidName = ByteArray(32)
                    System.arraycopy(it, 0, mSsidName, 0, 32)
                    var ssid = PlayerUtil.byteToSsid(mSsidName)
                    // An empty SSID is not reported at all.
                    if (ssid.isNotEmpty() && wifiSSIDListener != null) {
                        wifiSSIDListener.onResult(ssid)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun sendSDCardFormat(deviceInfo: MYDeviceInfo?, sdCardFormatListener: SdCardFormatListener?) {
        deviceInfo ?: run { return }
        // The format request is built with parseContent(1). Byte 4 of the 66433 reply is passed on
        // unchanged as the result value.
        var mSMsgAVIoctrlFormatExtStorageReq = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(1)
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 66432, mSMsgAVIoctrlFormatExtStorageReq) },
                { code, _, result ->
                    when (code) {
                        66433 -> {
                            if (result != null && result.size > 4) {
                                val mqttBeanResp = CommonPublicMqttRespBean()
                                mqttBeanResp.value = result[4].toInt()
                                sdCardFormatListener?.getResultData(mqttBeanResp)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                }
        )
    }

    fun setAutoTrackWithValue(deviceInfo: MYDeviceInfo?, value: Int, autoTrackListener: AutoTrackListener?) {
        deviceInfo?:run { return }
        // The new value is packed with GetRecordReq.parseContent. A status int of 0 echoes the
        // requested value to the listener; any other status reports -1.
        var mSMsgAVIoctrlGetRecordReq = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(value)
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, 327681, mSMsgAVIoctrlGetRecordReq) },
                { code, _, result ->
                    when (code) {
                        327682 -> {
                            if (result != null && result.size > 3) {
                                val success = Packet.byteArrayToInt_Little(result, 0) == 0
                                if (success) {
                                    autoTrackListener?.getResultData(value)
                                } else {
                                    autoTrackListener?.getResultData(-1)
                                }
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setBuzzerStatus(deviceInfo: MYDeviceInfo?, value: Int, setBuzzerStatusListener: SetBuzzerStatusListener?) {
        // Sends the raw 4-byte little-endian value and reports true only when the reply's first
        // int is 0.
        val data = Packet.intToByteArray_Little(value)
        sendControl(deviceInfo, 262278, data, 262279) { result ->
            if (result != null && result.size > 3) {
                val success = Packet.byteArrayToInt_Little(result, 0) == 0
                setBuzzerStatusListener?.onResult(success)
            }
        }
    }

    /**
     * 设置侦测类型
     */
    fun setDetectType(deviceInfo: MYDeviceInfo?, value: Int, motionTypeListener: SetMotionTypeListener?) {
        // A non-null result from PlayBackHelp.handleMotionDetect counts as success. The listener
        // receives the requested value, not a value parsed from the reply.
        deviceInfo ?: run { return }
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, 32788, Packet.intToByteArray_Little(value)) },
                { code, _, result ->
                    when (code) {
                        32789 -> {
                            val mSMsgAVIoctrlSetMotionDetectResp = PlayBackHelp.handleMotionDetect(result)
                            if (mSMsgAVIoctrlSetMotionDetectResp != null) {
                                val mqttBeanResp = CommonPublicMqttRespBean()
                                mqttBeanResp.value = value
                                motionTypeListener?.getResultData(mqttBeanResp)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setDetectionArea(deviceInfo: MYDeviceInfo?, head: ByteArray?, tail: ByteArray?,detectionTypeEnum: DetectionTypeEnum,
                         detectionAreaListener: SetDetectionAreaListener?) {
        // A null head or tail returns before sending. deviceInfo is passed on unchecked.
        head ?: run { return }
        tail ?: run { return }

        var setReqStatus = -1
        var setRespStatus = -1
        // Only MOVE, PET and HUMAN have area codes; CRY and any other type return without sending.
        when(detectionTypeEnum){
            DetectionTypeEnum.MOVE->{
                setReqStatus = 262266
                setRespStatus = 262267
            }
            DetectionTypeEnum.PET->{
                setReqStatus = 805306407
                setRespStatus = 805306408
            }
            DetectionTypeEnum.HUMAN->{
                setReqStatus = 32792
                setRespStatus = 32793
            }
            else->{ return }
        }
        // Only head is reversed before tail is appended. For example, head [a, b, c] and tail [d]
        // send c, b, a, d.
        val data = head.reversedArray() + tail
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, setReqStatus, data) },
                { code, _, result ->
                    if (code == setRespStatus) {
                        if (result != null && result.size > 3) {
                            try {
                                val isSuccess = Packet.byteArrayToInt_Little(result, 0) == 0
                                if (isSuccess) {
                                    // On success, builds a bit string from tail followed by the
                                    // unreversed head, where a byte equal to 1 becomes "1" and any
                                    // other byte becomes "0". For example, tail [1, 0] and head
                                    // [0, 1] give "1001", which goes to CommonUtil.binaryToInt.
                                    val binString = (tail+head).joinToString("") {
                                        if (it == 1.toByte()) "1" else "0"
                                    }
                                    val value: Int = CommonUtil.binaryToInt(binString)
                                    detectionAreaListener?.getResultData(value)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return@sendControl true
                    }
                    return@sendControl false
                }
        )
    }

    /**
     * 设置侦测灵敏度
     */
    fun setDetectionSensitivity(deviceInfo: MYDeviceInfo?, value: Int, detectionTypeEnum: DetectionTypeEnum, detectionSensitivityListener: SetDetectionSensitivityListener?) {
        // Picks a request builder and code pair per type. HUMAN builds its payload by hand, and
        // any type outside MOVE, PET, CRY and HUMAN returns before the empty placeholder array
        // could be sent.
        var setReqStatus = -1
        var setRespStatus = -1
        var data  = byteArrayOf()
        when(detectionTypeEnum){
            DetectionTypeEnum.MOVE->{
                // For MOVE, this request is identical to the one setDetectionSwitch sends: the
                // same codes and the same parseContent(0, value) payload.
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, value)
                setReqStatus = 66340
                setRespStatus = 66341
            }
            DetectionTypeEnum.PET->{
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetPetsSensitiveCfgReq.parseContent(value)
                setReqStatus = 805306403
                setRespStatus = 805306404
            }
            DetectionTypeEnum.CRY->{
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetCrySensitiveReq.parseContent(value)
                setReqStatus = 805306415
                setRespStatus = 805306416
            }

            DetectionTypeEnum.HUMAN->{
                // HUMAN uses a 12-byte body: 1 at offset 0, the level at offset 4, and zeros at 8
                // to 11. For example, value 3 gives 01 00 00 00 03 00 00 00 00 00 00 00.
                data = ByteArray(12)
                val mIdet = Packet.intToByteArray_Little(1)
                val mLevel = Packet.intToByteArray_Little(value)
                System.arraycopy(mIdet, 0, data, 0, 4)
                System.arraycopy(mLevel, 0, data, 4, 4)
                setReqStatus = 805306387
                setRespStatus = 805306388
            }
            else->{ return }
        }
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, setReqStatus, data) },
                { code, _, result ->
                    if (code == setRespStatus) {
                        if (result != null && result.size > 3) {
                            try {
                                val mSMsgAVIoctrlSetMotionDetectResp = result
                                // A status int of 0 echoes the requested value. Any other status,
                                // or a reply of three bytes or fewer, is consumed without calling
                                // the listener.
                                val success = Packet.byteArrayToInt_Little(mSMsgAVIoctrlSetMotionDetectResp, 0) == 0
                                if (success && detectionSensitivityListener != null) {
                                    detectionSensitivityListener.getResultData(value)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return@sendControl true
                    }
                    return@sendControl false
                }
        )
    }

    /**
     * 设置侦测开关
     */
    fun setDetectionSwitch(deviceInfo: MYDeviceInfo?, value: Int, detectionTypeEnum: DetectionTypeEnum, detectionSwitchListener: SetDetectionSwitchListener?) {
        // Handles MOVE, PET and CRY only. HUMAN and every other type return without sending.
        var setReqStatus = -1
        var setRespStatus = -1
        var data  = byteArrayOf()
        when(detectionTypeEnum){
            DetectionTypeEnum.MOVE->{
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, value)
                setReqStatus = 66340
                setRespStatus = 66341
            }
            DetectionTypeEnum.PET->{
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetPetsCfgReq.parseContent(value)
                setReqStatus = 805306399
                setRespStatus = 805306400
            }
            DetectionTypeEnum.CRY->{
                data = AVIOCTRLDEFs.SMsgAVIoctrlSetCryDetectReq.parseContent(value)
                setReqStatus = 32771
                setRespStatus = 32772
            }
            else->{ return }
        }

        // The reply is handled exactly as in setDetectionSensitivity: status 0 echoes value, and
        // anything else is silent.
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, setReqStatus, data) },
                { code, _, result ->
                    if (code == setRespStatus) {
                        if (result != null && result.size > 3) {
                            try {
                                val mSMsgAVIoctrlSetMotionDetectResp = result
                                val success = Packet.byteArrayToInt_Little(mSMsgAVIoctrlSetMotionDetectResp, 0) == 0
                                if (success && detectionSwitchListener != null) {
                                    detectionSwitchListener.getResultData(value)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return@sendControl true
                    }
                    return@sendControl false
                }
        )
    }

    fun setFlipMirror(deviceInfo: MYDeviceInfo?, flipMirrorEnum: FlipMirrorEnum, setFlipMirrorListener: FlipMirrorListener?) {
        deviceInfo?:run{return}
        // The enum's code is narrowed to a byte and sent through SetVideoModeReq.parseContent with
        // 0 as the first argument.
        val setVideoModeReq = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, flipMirrorEnum.code.toByte())
        sendControl(deviceInfo, 66416, setVideoModeReq, 66417) {
            if (it != null) {
                if (it.size > 4) {
                    // Byte 4 is the status, and only zero counts as success. The reported state is
                    // OPEN when the requested code is 3 and CLOSE for any other code; it is not
                    // read back from the device.
                    val bufIoCtrl = it[4]
                    if (bufIoCtrl == 0.toByte()) {
                        setFlipMirrorListener?.getResultData(if (flipMirrorEnum.code==3){FlipMirrorEnum.OPEN}else{FlipMirrorEnum.CLOSE})
                    }
                }
            }
        }
    }

    fun setLedStatusWithValue(deviceInfo: MYDeviceInfo?, value: Int, ledStatusHelperListener: LedStatusListener?) {
        deviceInfo?:run{return}
        // Success and failure follow the same pattern as setAutoTrackWithValue: status 0 echoes
        // the value, and a nonzero status reports -1.
        var mSMsgAVIoctrlGetRecordReq1 = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(value)
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, 262274, mSMsgAVIoctrlGetRecordReq1) },
                { code, _, result ->
                    when (code) {
                        262275 -> {
                            if (result != null && result.size > 3) {
                                val success = Packet.byteArrayToInt_Little(result, 0) == 0
                                if (success) {
                                    ledStatusHelperListener?.getResultData(value)
                                } else {
                                    ledStatusHelperListener?.getResultData(-1)
                                }
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    /**
     * 设置灯光亮度
     */
    fun setLightBrightness(deviceInfo: MYDeviceInfo?, value: Int, value2: Int, extra: Int,
                           setLightBrightnessListener: SetLightBrightnessListener?) {
        // Builds a 16-byte body: value at offset 0, zero at 4, value2 at 8, and zeros at 12 to 15.
        // The reply carries the type at offset 0 and the intensity at offset 8.
        val mSMsgAVIoctrlGetRecordReq1 = ByteArray(16)
        val typeByte = Packet.intToByteArray_Little(value)
        val brightnessByte = Packet.intToByteArray_Little(0)
        val extraByte = Packet.intToByteArray_Little(value2)
        System.arraycopy(typeByte, 0, mSMsgAVIoctrlGetRecordReq1, 0, 4)
        System.arraycopy(brightnessByte, 0, mSMsgAVIoctrlGetRecordReq1, 4, 4)
        System.arraycopy(extraByte, 0, mSMsgAVIoctrlGetRecordReq1, 8, 4)
        sendControl(deviceInfo, 805306426,
                mSMsgAVIoctrlGetRecordReq1, 805306427) { result ->
            result?.let {
                // At least 20 bytes are needed to read the type, the intensity and the 8-byte
                // status at bytes 12 to 19.
                if (it.size >= 20) {
                    val type = Packet.byteArrayToInt_Little(it, 0)
                    val intensity = Packet.byteArrayToInt_Little(it, 8)
                    val bResult = ByteArray(8)
                    System.arraycopy(it, 12, bResult, 0, 8)
                    // This local shadows the lambda parameter. Packet.byteArrayToInt_Big must
                    // yield 0 over the eight status bytes for the listener to be called.
                    val result = Packet.byteArrayToInt_Big(bResult)
                    if (result == 0 && setLightBrightnessListener != null) {
                        setLightBrightnessListener.getResultData(SetLightBrightnessResp(type, intensity))
                    }
                }
            }
        }
    }

    //设置移动侦测区域
    fun setMDetectAreaWithValue(
        deviceInfo: MYDeviceInfo?, value: Int, setDetectionAreaListener: SetDetectionAreaListener?
    ) {
        // Uses the same codes as setDetectionArea for MOVE but sends a 4-byte body that holds only
        // the value's low byte.
        deviceInfo ?: run { return }
        val bytes = ByteArray(4)
        // toByte keeps only the low eight bits; for example, 300 becomes 44 and -1 becomes 0xFF.
        bytes[0] = value.toByte()
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 262266, bytes) },
                { code, _, result ->
                    when (code) {
                        262267 -> {
                            // A null payload is consumed without calling the listener.
                            result ?: run { return@sendControl true }
                            if (result.size > 3) {
                                val r = Packet.byteArrayToInt_Little(result, 0)
                                // A nonzero status int reports -1; otherwise the requested value
                                // is echoed.
                                setDetectionAreaListener?.getResultData(if (r != 0) -1 else value)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setPersonDetectAreaWithValue(
        deviceInfo: MYDeviceInfo?, value: Int, setDetectionAreaListener: SetDetectionAreaListener?
    ) {
        // The same flow as setMDetectAreaWithValue, using the HUMAN area codes that
        // setDetectionArea uses.
        deviceInfo ?: run { return }
        val bytes = ByteArray(4)
        bytes[0] = value.toByte()
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 32792, bytes) },
                { code, _, result ->
                    when (code) {
                        32793 -> {
                            result ?: run { return@sendControl true }
                            if (result.size > 3) {
                                val r = Packet.byteArrayToInt_Little(result, 0)
                                setDetectionAreaListener?.getResultData(if (r != 0) -1 else value)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setRecParameterExt(deviceInfo: MYDeviceInfo?, setRecTimeBean: SetRecTimeBean, recTimeListener: RecTimeListener?) {
        // Missing schedule, start or stop text returns before anything is built or sent.
        val record_schedule = setRecTimeBean.record_schedule ?: run { return }
        val startTime = record_schedule.start_time ?: run { return }
        val stopTime = record_schedule.stop_time ?: run { return }
        val startByte = startTime.toByteArray(Charsets.UTF_8)
        val endByte = stopTime.toByteArray(Charsets.UTF_8)
        // Writes the 104-byte layout that getSdCardRecordMode reads. All bytes not set below stay
        // zero.
        val setData = ByteArray(104)
        // Setting the low byte at offset 4 makes the record-type int read back as 1.
        setData[4] = 1
        // The reader treats the bytes at 40 and 72 as 32-byte fields, so each UTF-8 time string
        // must fit in 32 bytes.
        System.arraycopy(startByte, 0, setData, 40, startByte.size)
        System.arraycopy(endByte, 0, setData, 72, endByte.size)
        val week = record_schedule?.week
        val weekIntList = arrayListOf<Int>()
        week?.forEach {
            weekIntList.add(it)
        }
        if (week != null && week.isNotEmpty()) {
            weekIntList.forEach {
                // Day d sets the low byte of the flag at (d - 1) * 4 + 12; for example, day 3 sets
                // byte 20. Days must stay within 1 to 7 to land inside the flag area at offsets 12
                // to 39.
                setData[(it - 1) * 4 + 12] = 1
            }
        }
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 66320, setData) },
                { code, _, result ->
                    when (code) {
                        66321 -> {
                            // The status int is read without a null or size check. On 0, the
                            // listener gets the caller's own type and schedule rather than values
                            // parsed from the reply.
                            val r = Packet.byteArrayToInt_Little(result, 0)
                            if (r == 0 && recTimeListener != null) {
                                val cloudSetRecTimeBeanResp = SetRecTimeBeanResp()
                                cloudSetRecTimeBeanResp.record_type = setRecTimeBean.record_type
                                cloudSetRecTimeBeanResp.record_schedule = setRecTimeBean.record_schedule
                                recTimeListener.getResultData(cloudSetRecTimeBeanResp)
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setRecStream(deviceInfo: MYDeviceInfo?, value: Int, getRecStreamListener: RecStreamListener?) {
        deviceInfo ?: run { return }
        val setStreamByte = ByteArray(4)
        // Only the low byte of value is sent. Any 327688 reply reports the requested value,
        // whatever its payload holds.
        setStreamByte[0] = value.toByte()
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 327687, setStreamByte) },
                { code, _, result ->
                    when (code) {
                        327688 -> {
                            getRecStreamListener?.getResultData(value)
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    fun setTimeZone(deviceInfo: MYDeviceInfo, timeZoneValue: String, timeZoneListener: SetTimeZoneListener?) {
        var timeZoneBean: TimeZoneResp?
        P2PControlHelper.sendControl(deviceInfo,
                {
                    // The request is built inside the send lambda. The UTF-8 name is zero-padded
                    // to 256 bytes and placed at offset 12 of a 269-byte body, the same offset
                    // getOldDeviceTimeZone reads from. A name longer than 256 bytes makes
                    // arraycopy throw here.
                    val value =  timeZoneValue.toByteArray(Charsets.UTF_8)
                    val byteTimeZone = ByteArray(256)
                    System.arraycopy(value, 0, byteTimeZone, 0, value.size)
                    val s = ByteArray(269)
                    System.arraycopy(byteTimeZone, 0, s, 12, byteTimeZone.size)
                    sendUserData(it, 5040, s)
                },
                { code, _, result ->
                    when (code) {
                        5041 -> {
                            // Success is judged only by a reply longer than three bytes; its
                            // contents are not checked.
                            if (result != null && result.size > 3) {
                                LogUtils.d(TAG, "设置时区成功(p2p)")
                                timeZoneBean = null
                                if (timeZoneListener != null) {
                                    timeZoneBean = TimeZoneResp()
                                    timeZoneBean?.value = timeZoneValue
                                    timeZoneListener.getResultData(timeZoneBean)
                                }
                            } else {
                                LogUtils.e(TAG, "设置时区失败(p2p)")
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    /**
     * hdr开关
     */
    fun setWdrModeSwitch(deviceInfo: MYDeviceInfo?, value: Int, setWdrModeListener: SetWdrModeListener?) {
        P2PControlHelper.sendControl(deviceInfo,
                { sendUserData(it, 805306409, AVIOCTRLDEFs.SMsgAVIoctrlHdrReq.parseContent(0, value)) },
                { code, _, result ->
                    when (code) {
                        805306410 -> {
                            // Status 0 echoes the requested value. Any other reply is only logged,
                            // and the listener is not called.
                            if (result != null && result.size > 3 &&
                                    Packet.byteArrayToInt_Little(result, 0) == 0) {
                                setWdrModeListener?.getResultData(value)
                            } else {
                                LogUtils.d("helloTAG", "hdr未成功")
                            }
                        }
                        else -> return@sendControl false
                    }
                    return@sendControl true
                })
    }

    /**
     * 同步手机时间到设备
     */
    fun syncPhoneTime2Device(deviceInfo: MYDeviceInfo?, myOpenApiCommonListener: MYSettingListener?) {
        // Computes local wall-clock time minus eight hours (a third of DateUtils.DAY_IN_MILLIS) as
        // epoch seconds. On a phone at UTC+8 the offset cancels the eight hours, so the UTC epoch
        // is sent.
        val cal = Calendar.getInstance()
        val offset = cal.timeZone.getOffset(cal.timeInMillis)
        val time = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS / 3 + offset
        // The seconds are narrowed to Int and sent as four little-endian bytes.
        val mEpoch = (time / 1000L).toInt()
        val data = Packet.intToByteArray_Little(mEpoch.toInt())
        LogUtils.d(TAG, "syncPhoneTime2Device data length:${data.size}")
        SettingP2pHelper.sendControl(deviceInfo, 32777, data, 32778) { result ->
            if (result != null && result.isNotEmpty() && result[0] == 0.toByte()) {
                myOpenApiCommonListener?.onSuccess()
            }
        }
    }

    // Sends a request and hands the payload of the matching response type to function.
    private fun sendControl(deviceInfo: MYDeviceInfo?, sendMessageType: Int, data: ByteArray, receiveMessageType: Int, function: (ByteArray?) -> Unit) {

        // deviceInfo is passed through unchecked. function receives the payload, which may be
        // null, and only for the expected response code; true is returned for that code alone.
        var getReqStatus : Int = sendMessageType
        var getRespStatus : Int = receiveMessageType
        P2PControlHelper.sendControl(deviceInfo, { sendUserData(it, getReqStatus, data) },
                { code, _, result ->
                    if (code == getRespStatus){
                        function(result)
                        return@sendControl true
                    }
                    return@sendControl false
                }
        )
    }

    /**
     * Accepts the camera object that P2PControlHelper passes in. Null camera or data is logged as
     * an error, and nothing is sent.
     */
    private fun sendUserData(camera: Any?, code: Int, data: ByteArray?) {
        if (camera == null || data == null) {
            LogUtils.e(TAG, "sendUserData camera or data is null")
            return
        }

        // Only RtcCamera and MYCamera are handled; any other object type is ignored without
        // logging.
        if (camera is RtcCamera) {
            camera.sendUserData(code, data)
        } else if (camera is MYCamera) {
            camera.sendUserData(code, data)
        }
    }
}
