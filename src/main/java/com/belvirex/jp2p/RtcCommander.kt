/*
 * Turns app-level camera requests into a command code plus a byte payload and hands each pair to
 * RtcCamera.sendUserData. Payloads come from three sources: AVIOCTRLDEFs struct helpers, the
 * avPackets builders, or ints packed by hand into zero-filled arrays. Each method sends once and
 * returns nothing; none waits for or reads a reply. The only shared state is the camera reference,
 * and playLive/stopLive also switch the camera's receive flag. The companion object repeats the
 * PTZ, live and QVGA calls as static functions that take the camera as an argument.
 */
package com.belvirex.jp2p

import avPackets.AvControlPacketBuilder
import avPackets.ConnectPacketBuilder
import avPackets.IdHeaderBuilder
import avPackets.IntArrayPacketBuilder
import avPackets.LongPacketUtils
import avPackets.SessionPacketBuilder
import avPackets.ShortPacketBuilder
import avPackets.ZeroBuffer
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import java.util.Calendar

/**
 * Holds a single camera for its whole life, and every instance method sends through it, so one
 * commander addresses exactly one device.
 */
class RtcCommander constructor(private val camera: RtcCamera) {
    companion object {
        @JvmStatic
        fun ptzStop(camera: RtcCamera) {
            // All PTZ moves share command 69633 and differ only in the first argument to
            // buildCommandBytes; 0 is used for stop, and the second argument is always 1.
            val bytes = ShortPacketBuilder.buildCommandBytes(0, 1)
            camera.sendUserData(69633, bytes)
        }

        @JvmStatic
        fun ptzTurnTop(camera: RtcCamera, isTop: Boolean) {
            // isTop picks between the two vertical codes: true sends 1, false sends 2, so
            // ptzTurnTop(camera, false) sends exactly what ptzTurnBottom(camera, true) sends.
            if (isTop) {
                val bytes = ShortPacketBuilder.buildCommandBytes(1, 1)
                camera.sendUserData(69633, bytes)
            } else {
                val bytes = ShortPacketBuilder.buildCommandBytes(2, 1)
                camera.sendUserData(69633, bytes)
            }
        }

        @JvmStatic
        fun ptzTurnBottom(camera: RtcCamera, isTop: Boolean) {
            // This is the mirror of ptzTurnTop: true sends 2 and false sends 1.
            if (isTop) {
                val bytes = ShortPacketBuilder.buildCommandBytes(2, 1)
                camera.sendUserData(69633, bytes)
            } else {
                val bytes = ShortPacketBuilder.buildCommandBytes(1, 1)
                camera.sendUserData(69633, bytes)
            }
        }

        @JvmStatic
        fun ptzTurnLeft(camera: RtcCamera, isTop: Boolean) {
            // The horizontal pair works the same way with codes 3 and 6: left(true) sends 3,
            // left(false) sends 6, and ptzTurnRight swaps them.
            if (isTop) {
                val bytes = ShortPacketBuilder.buildCommandBytes(3, 1)
                camera.sendUserData(69633, bytes)
            } else {
                val bytes = ShortPacketBuilder.buildCommandBytes(6, 1)
                camera.sendUserData(69633, bytes)
            }
        }

        @JvmStatic
        fun ptzTurnRight(camera: RtcCamera, isTop: Boolean) {
            if (isTop) {
                val bytes = ShortPacketBuilder.buildCommandBytes(6, 1)
                camera.sendUserData(69633, bytes)
            } else {
                val bytes = ShortPacketBuilder.buildCommandBytes(3, 1)
                camera.sendUserData(69633, bytes)
            }
        }

        @JvmStatic
        fun playLive(camera: RtcCamera) {
            // The receive flag is set before the start command (511, empty payload) goes out, and
            // stopLive clears it only after sending 767; the instance versions keep the same
            // order.
            camera.setShouldReceive(true)
            camera.sendUserData(511, ByteArray(0))
        }

        @JvmStatic
        fun stopLive(camera: RtcCamera?) {
            // A null camera makes stop a no-op, so it can be called during teardown; playLive has
            // no such guard.
            if (camera == null) {
                return
            }
            camera.sendUserData(767, ByteArray(0))
            camera.setShouldReceive(false)
        }

        @JvmStatic
        fun getQVGA(camera: RtcCamera) {
            // Asks for stream control on channel 0 with code 66338; the instance getQVGA sends the
            // identical packet.
            camera.sendUserData(
                    66338,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0)
            )
        }
    }


    /**
     * 设置视频质量
     */
    fun setVideoQuality(channel: Int, quality: Int) {
        // Only the low eight bits of quality survive toByte, so a quality of 257 arrives as 1.
        camera.sendUserData(
                66336,
                AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel, quality.toByte())
        )
    }

    /**
     * 获取参数
     */
    fun getVideoMode() {
        // The request is fixed to channel 0; getFlip sends this same code and payload and only
        // adds a log line.
        val bytes = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        camera.sendUserData(66418, bytes)
    }

    /**
     * 翻转
     */
    fun setFlip(isFilp: Boolean) {
        // true is encoded as 3 and false as 0, and the value is written into a SetVideoModeReq for
        // channel 0.
        val byteFlip = if (isFilp) 3 else 0
        val bytes = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, byteFlip.toByte())
        camera.sendUserData(66416, bytes)
    }

    /**
     * 获取翻转模式
     */
    fun getFlip() {
        val bytes = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        camera.sendUserData(66418, bytes)
        LogUtils.i("IOTCamera", "翻转模式:66418")

    }

    /**
     * 查询所有wifi
     */
    fun getWifi() {
        // An empty ListWifiApReq goes out under 66372; getNetworkConfig sends the same payload
        // under 262199.
        camera.sendUserData(66372, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent())
    }

    /**
     * 设置lcd 旋转
     */
    public fun setLcdRotation(isTrue: Boolean) {
        // Same encoding as setFlip: true becomes 3, false becomes 0, sent for channel 0.
        var count = 0
        if (isTrue) {
            count = 3
        } else {
            count = 0
        }
        camera.sendUserData(
                805306442,
                AVIOCTRLDEFs.SMsgAVIoctrlSetLCDRotationReq.parseContent(0, count)
        )
    }

    /**
     * 获取wifi信息
     */
    fun getNetworkConfig() {
        val byte = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent()
        camera.sendUserData(262199, byte)
    }

    /**
     * 获取布防撤防
     */
    fun getMotionDetect() {
        // The channel is always 0 here; there is no channel parameter.
        val validChannel = 0
        val pMsg = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(validChannel)
        camera.sendUserData(66342, pMsg)
    }

    /**
     * 设置布防撤防
     */
    fun setMotionDetect(arum: Int) {
        // arum is passed through unchanged together with channel 0.
        camera.sendUserData(
                66340,
                AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, arum)
        )
    }

    fun getDetectType() {
        // Reuses the GetMotionDetectReq layout with channel 0 as the payload for a different
        // command code, 32790; getRecordMode does the same with 66322.
        camera.sendUserData(
                32790,
                AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        )
    }

    fun getRecordMode() {
        camera.sendUserData(
                66322,
                AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        )
    }

    fun getRecordEffect() {
        // getRecordEffect, setLedStatus, getLedStatus, getBuzzerStatus and setAutoTrack all build
        // their payload with GetRecordReq.parseContent and differ only in the code and the int
        // they pass.
        camera.sendUserData(
                327685,
                AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        )
    }

    /**
     * 设置灯状态
     */
    fun setLedStatus(status: Int) {
        // status takes the slot that the getters fill with 0.
        camera.sendUserData(
                262274,
                AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(status)
        )
    }

    /**
     * 获取灯状态
     */
    fun getLedStatus() {
        camera.sendUserData(
                262276,
                AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        )
    }

    /**
     * 获取移动侦测区域
     */
    fun getMotionArea() {
        // The motion-area query uses the video-mode request layout for channel 0; getPersonArea
        // sends the same payload under 32794.
        camera.sendUserData(
                262264,
                AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        )
    }

    fun cleanWipers(what: Int) {
        // The payload is eight bytes: the first four come from intToByteArray_Little(what), and
        // bytes 4–7 stay zero. intToByteArray_Little must return at least four bytes or arraycopy
        // throws.
        val byte = ByteArray(8)
        val bytes = Packet.intToByteArray_Little(what)
        System.arraycopy(bytes, 0, byte, 0, 4)
        camera.sendUserData(805306421, byte)
    }

    fun setAppCamera(what: Int) {
        // Same eight-byte layout as cleanWipers, sent under 805306444.
        val byte = ByteArray(8)
        val bytes = Packet.intToByteArray_Little(what)
        System.arraycopy(bytes, 0, byte, 0, 4)
        camera.sendUserData(805306444, byte)
    }

    /**
     * 获取人体侦测区域
     */
    fun getPersonArea() {
        camera.sendUserData(
                32794,
                AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        )
    }

    /**
     * 设置移动侦测区域
     */
    fun setMotionArea(req: ByteArray) {
        // The caller's array is sent as given, so the caller owns its layout and length;
        // setPersonArea and setPetArea work the same way.
        camera.sendUserData(
                262266,
                req
        )
    }

    /**
     * 设置人体侦测区域
     */
    fun setPersonArea(data: ByteArray) {
        camera.sendUserData(
                32792,
                data
        )
    }

    /**
     * 设置宠物侦测区域
     */
    fun setPetArea(data: ByteArray) {
        camera.sendUserData(
                805306407,
                data
        )
    }

    /**
     * 设置人体侦测
     */
    fun setPersonDetect(sen: Int, en: Int) {
        // The twelve-byte payload holds sen in bytes 0–3 and en in bytes 4–7, and bytes 8–11 are
        // left zero.
        val byte = ByteArray(12)
        val bytes = Packet.intToByteArray_Little(sen)
        System.arraycopy(bytes, 0, byte, 0, 4)
        val bytesEn = Packet.intToByteArray_Little(en)
        System.arraycopy(bytesEn, 0, byte, 4, 4)
        camera.sendUserData(
                805306387,
                byte
        )
    }

    /**
     * 设置宠物侦测
     */
    fun setPetsDetect(en: Int) {
        camera.sendUserData(
                805306399,
                AVIOCTRLDEFs.SMsgAVIoctrlSetPetsCfgReq.parseContent(en)
        )
    }

    fun setLinkageReq(severnChanel: Int, detect: Int, sdDetect: Int) {

        // The log labels the three arguments x, y and cameraNumber in that order.
        LogUtils.i("P2PCommander", "x = $severnChanel,y = $detect, cameraNumber = $sdDetect")

        // The twelve bytes are filled as severnChanel at 0–3, detect at 4–7 and sdDetect at 8–11,
        // with no padding left.
        val byte = ByteArray(12)

        System.arraycopy(Packet.intToByteArray_Little(severnChanel), 0, byte, 0, 4)
        System.arraycopy(Packet.intToByteArray_Little(detect), 0, byte, 4, 4)
        System.arraycopy(Packet.intToByteArray_Little(sdDetect), 0, byte, 8, 4)

        camera.sendUserData(
                32796,
                byte
        )
    }

    /**
     *打开hdr
     */
    fun openHdr(isTrue: Boolean) {
        // true maps to 1 and false to 0, written into an HdrReq for channel 0.
        var arg = 0
        if (isTrue) {
            arg = 1
        }
        camera.sendUserData(
                805306409,
                AVIOCTRLDEFs.SMsgAVIoctrlHdrReq.parseContent(0, arg)

        )
    }


    fun setCry(value: Int) {
        camera.sendUserData(
                32771,
                AVIOCTRLDEFs.SMsgAVIoctrlSetCryDetectReq.parseContent(value)
        )
    }

    /**
     * 开始说话
     */
    fun startSpeak() {
        // Starting and stopping speech carry no payload; only the code differs, 848 versus 849.
        camera.sendUserData(
                848,
                byteArrayOf()
        )
    }

    fun getQVGA() {
        camera.sendUserData(
                66338,
                AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0)
        )
    }

    fun stopSpeak() {
        camera.sendUserData(
                849,
                byteArrayOf()
        )
    }

    fun playLive() {
        camera.setShouldReceive(true)
        camera.sendUserData(511, ByteArray(0))
    }

    fun stopLive() {
        camera.sendUserData(767, ByteArray(0))
        camera.setShouldReceive(false)
    }

    fun ptzStop() {
        val bytes = ShortPacketBuilder.buildCommandBytes(0, 1)
        camera.sendUserData(69633, bytes)
    }

    fun ptzTurnTop(isTop: Boolean) {
        if (isTop) {
            val bytes = ShortPacketBuilder.buildCommandBytes(1, 1)
            camera.sendUserData(69633, bytes)
        } else {
            val bytes = ShortPacketBuilder.buildCommandBytes(2, 1)
            camera.sendUserData(69633, bytes)
        }
    }

    fun ptzTurnBottom(isTop: Boolean) {
        if (isTop) {
            val bytes = ShortPacketBuilder.buildCommandBytes(2, 1)
            camera.sendUserData(69633, bytes)
        } else {
            val bytes = ShortPacketBuilder.buildCommandBytes(1, 1)
            camera.sendUserData(69633, bytes)
        }
    }

    fun ptzTurnLeft(isTop: Boolean) {
        if (isTop) {
            val bytes = ShortPacketBuilder.buildCommandBytes(3, 1)
            camera.sendUserData(69633, bytes)
        } else {
            val bytes = ShortPacketBuilder.buildCommandBytes(6, 1)
            camera.sendUserData(69633, bytes)
        }
    }

    fun ptzTurnRight(isTop: Boolean) {
        if (isTop) {
            val bytes = ShortPacketBuilder.buildCommandBytes(6, 1)
            camera.sendUserData(69633, bytes)
        } else {
            val bytes = ShortPacketBuilder.buildCommandBytes(3, 1)
            camera.sendUserData(69633, bytes)
        }
    }

    /**
     * getZoom, getZoomThree, getPetsArea, getEventIncQueryCap, getOperatorsAndSignals,
     * getOverexposure, getSDCardInfo, getVolume and getSDCardState each send four zero bytes; only
     * the command code sets them apart.
     */
    fun getZoom() {
        camera.sendUserData(
                69635,
                ByteArray(4)
        )
        LogUtils.i("IOTCamera", "获取变焦变倍:69635")

    }

    fun getZoomThree() {
        LogUtils.i("IOTCamera", "获取三目变焦变倍 倍数")
        camera.sendUserData(
                805306381,
                ByteArray(4)
        )
    }

    fun setZoomThree(type: Int) {
        LogUtils.i("IOTCamera", "设置三目变焦变倍")
        camera.sendUserData(
                805306383,
                AVIOCTRLDEFs.SMsgAVIoctrlSetZoomReq.parseContent(type)

        )
    }

    fun getPetsArea() {
        camera.sendUserData(
                805306405,
                ByteArray(4)
        )
    }


    fun getDeviceInfo() {
        camera.sendUserData(
                66352,
                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
        )
    }

    fun getEventIncQueryCap() {
        camera.sendUserData(
                805306446,
                ByteArray(4)
        )
    }

    fun getOperatorsAndSignals() {
        camera.sendUserData(
                805306424,
                ByteArray(4)
        )
    }

    fun getOverexposure() {
        camera.sendUserData(
                262290,
                ByteArray(4)
        )
    }

    fun getSDCardInfo() {
        val sdCardInfo = ByteArray(4)
        camera.sendUserData(2134, sdCardInfo)
    }

    fun getVolume() {
        camera.sendUserData(
                805306379,
                ByteArray(4)
        )
    }

    fun getPirStatus() {
        // ZeroBuffer.emptyBytes is used here in place of a freshly allocated array.
        camera.sendUserData(
                5120,
                ZeroBuffer.emptyBytes
        )
    }

    /**
     * 设置音量
     */
    fun setVolume(volume: Int, type: Int) {
        // volume fills bytes 0–3 and type fills bytes 4–7, and bytes 8–11 stay zero, giving a
        // twelve-byte payload.
        val byte = ByteArray(12)
        System.arraycopy(Packet.intToByteArray_Little(volume), 0, byte, 0, 4)
        System.arraycopy(Packet.intToByteArray_Little(type), 0, byte, 4, 4)
        camera.sendUserData(805306377, byte)
    }

    fun setIpCam() {
        // setIpCam takes no argument and always sends an IDR-frame request for channel 0 under
        // 805306375.
        camera.sendUserData(
                805306375,
                AVIOCTRLDEFs.SMsgAVIoctrlGetIDRFrameReq.parseContent(0)
        )
    }

    fun getInternetStatus() {
        // The TimeZone struct helper supplies the payload for code 327698.
        camera.sendUserData(
                327698,
                AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
        )
    }

    fun getSDCardState() {
        // This is the same code as getDeviceInfo, but the payload is four zero bytes instead of a
        // DeviceInfoReq.
        camera.sendUserData(
                66352,
                ByteArray(4)
        )
    }

    /**
     * Builds a 144-byte payload: contactType at 0–3, the constant 1 at 4–7, the contactID bytes
     * from offset 8, and the model bytes from offset 72. A null contactID or model throws a
     * NullPointerException at the !! operator. The model is copied second, so a contactID longer
     * than 64 bytes has its tail overwritten. A contactID over 136 bytes or a model over 72 bytes
     * makes arraycopy throw.
     */
    fun getVideoCallInfo(contactID: String?, contactType: Int, model: String?) {
        val getVideoCallCmd = ByteArray(144)
        val tempType = Packet.intToByteArray_Little(contactType)
        val tempBit = Packet.intToByteArray_Little(1)
        val tempContactID = contactID!!.toByteArray()
        val tempUsermodel = model!!.toByteArray()
        System.arraycopy(tempType, 0, getVideoCallCmd, 0, 4)
        System.arraycopy(tempBit, 0, getVideoCallCmd, 4, 4)
        System.arraycopy(tempContactID, 0, getVideoCallCmd, 8, tempContactID.size)

        System.arraycopy(tempUsermodel, 0, getVideoCallCmd, 72, tempUsermodel.size)
        camera.sendUserData(854, getVideoCallCmd)
    }

    fun getTimeZone(isOpen: Boolean, isEffect: Boolean) {
        // If either flag is true, the code sends 5042 with four zero bytes. Only when both are
        // false does it send 5024 with a TimeZone struct.
        if (isOpen || isEffect) {
            camera.sendUserData(
                    5042,
                    ByteArray(4)
            )
            LogUtils.i("IOTCamera", "获取设备时区11:5042")
        } else {
            camera.sendUserData(
                    5024,
                    AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
            )
            LogUtils.i("IOTCamera", "获取设备时区22:5024")

        }
    }

    fun getAlarmRecordTimeList(channel: Int, startTime: Long) {
        // channel goes in bytes 0–3 and the 8 bytes from LongToBytes(startTime) fill 4–11, so
        // LongToBytes must return at least 8 bytes.
        val getAlarmRecord = ByteArray(12)
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, getAlarmRecord, 0, 4)
        System.arraycopy(LongPacketUtils.LongToBytes(startTime), 0, getAlarmRecord, 4, 8)
        camera.sendUserData(
                327696,
                getAlarmRecord
        )
        LogUtils.i("IOTCamera", "获取回放录像报警时间列表:327696")

    }

    fun setVideoCallStart(
            channel: Int,
            type: Int,
            width: Int,
            height: Int,
            fps: Int,
            bps: Int,
            codec: Int
    ) {
        // Each argument after channel is narrowed with toByte, which keeps only its low eight
        // bits, so a width of 320 is sent as 64.
        val packet = avPackets.IntArrayPacketBuilder.buildIntPacket(
                channel,
                type.toByte(),
                width.toByte(),
                height.toByte(),
                fps.toByte(),
                bps.toByte(),
                codec.toByte()
        )
        camera.sendUserData(
                850,
                packet
        )
    }

    fun setVideoCallStop() {
        camera.sendUserData(
                852,
                ByteArray(4)
        )
    }

    fun sendPlaybackCommandSameChannel(startSession: Int, startTime: Long) {
        // sendPlaybackCommandSameChannel and sendPlaybackCommandNotSameChannel build identical
        // payloads (session id plus the LongToBytes form of startTime); only the code differs,
        // 66332 versus 66330.
        val startData = avPackets.IdHeaderBuilder.buildIdHeader(
                startSession,
                LongPacketUtils.LongToBytes(startTime)
        )
        camera.sendUserData(
                66332,
                startData
        )
    }

    fun sendPlaybackCommandEventListMode(
            startSession: Int,
            startTime: Long,
            endTime: Long,
            type: Long
    ) {
        // Shares code 66332 with the same-channel variant but uses a session packet, with all
        // three longs run through convertToCustomFormat.
        val startData = avPackets.SessionPacketBuilder.buildSessionPacket(
                startSession,
                LongPacketUtils.convertToCustomFormat(startTime),
                LongPacketUtils.convertToCustomFormat(endTime),
                LongPacketUtils.convertToCustomFormat(type)
        )
        camera.sendUserData(
                66332,
                startData
        )
    }

    fun sendPlaybackCommandNotSameChannel(startSession: Int, startTime: Long) {
        val startData = avPackets.IdHeaderBuilder.buildIdHeader(
                startSession,
                LongPacketUtils.LongToBytes(startTime)
        )
        camera.sendUserData(
                66330,
                startData
        )
    }

    fun getBuzzerStatus() {
        camera.sendUserData(
                262280,
                AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        )
    }

    fun setBuzzerStatus(type: Int) {
        // Sends only the raw four-byte form of type, not a GetRecordReq struct like its getter.
        camera.sendUserData(
                262278,
                Packet.intToByteArray_Little(type)
        )
    }

    fun setAutoTrack(type: Int) {
        camera.sendUserData(
                327681,
                AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(type)

        )
    }

    fun getAutoTrackStatus() {
        camera.sendUserData(
                327683,
                Packet.intToByteArray_Little(0)
        )
    }

    fun getPlaybackList(startTime: Long, channel: Int) {
        // The 24-byte request holds 0 in bytes 0–3, startTime truncated to its low 32 bits in
        // 8–11, the low byte of channel at 12, and 1 at 16. All other bytes stay zero, and the
        // writes to bytes 0–3 and 13 only restore zeros.
        val playback = ByteArray(24)
        var tempBytes: ByteArray

        tempBytes = Packet.intToByteArray_Little(0)
        System.arraycopy(tempBytes, 0, playback, 0, 4)

        tempBytes = Packet.intToByteArray_Little(startTime.toInt())
        System.arraycopy(tempBytes, 0, playback, 8, 4)

        playback[12] = channel.toByte();
        playback[13] = 0;
        playback[16] = 1;

        camera.sendUserData(
                66328,
                playback
        )
    }

    fun getDetectEventsVideoList(startTime: Long, channel: Int, isBento: Boolean) {
        // The layout is left entirely to AvControlPacketBuilder, which receives 0 as its first
        // argument plus the start time, channel and isBento flag.
        val data = avPackets.AvControlPacketBuilder.buildAvControl(0, startTime, channel, isBento)
        camera.sendUserData(805306373, data)
        LogUtils.i("IOTCamera", "获取侦测事件录像:805306373")
    }

    fun getDetectEventsVideoListByTimeRange(
            startTime: Long,
            endTime: Long,
            channel: Int,
            isBento: Boolean
    ) {
        // The argument order differs from the caller's: channel first, then 0, then the start and
        // end times.
        val data =
                avPackets.ConnectPacketBuilder.buildConnectPacket(
                        channel,
                        0,
                        startTime,
                        endTime,
                        isBento
                )
        camera.sendUserData(805306450, data)
        LogUtils.i("IOTCamera", "获取侦测事件录像(时间区间):805306450")
    }

    fun getPlaybackListByTimeRange(startTime: Long, endTime: Long) {
        // Unlike getPlaybackList, startTime goes in bytes 4–7 and endTime in 8–11, both truncated
        // with toInt, and the flag byte 1 sits at offset 14 instead of 16.
        val playback = ByteArray(24)
        var tempBytes: ByteArray

        tempBytes = Packet.intToByteArray_Little(0)
        System.arraycopy(tempBytes, 0, playback, 0, 4)

        tempBytes = Packet.intToByteArray_Little(startTime.toInt())
        System.arraycopy(tempBytes, 0, playback, 4, 4)

        tempBytes = Packet.intToByteArray_Little(endTime.toInt())
        System.arraycopy(tempBytes, 0, playback, 8, 4)

        playback[12] = 0;
        playback[13] = 0;
        playback[14] = 1;

        camera.sendUserData(
                805306448,
                playback
        )
        LogUtils.i("IOTCamera", "获取录像列表(时间区间):805306448")
    }

    fun syncPhoneTime() {
        // dstOffset holds the full offset from TimeZone.getOffset, standard plus daylight time.
        // The fixed eight hours are subtracted and that offset is added back before converting to
        // seconds. In a zone at +8 hours the two cancel and plain epoch seconds are sent; at UTC
        // the value is 28,800 seconds below epoch seconds.
        val timeZone = 8 * 60 * 60 * 1000;//时区
        val cal = Calendar.getInstance()
        val dstOffset = cal.timeZone.getOffset(cal.timeInMillis)
        val timeStamp = (System.currentTimeMillis() - timeZone + dstOffset) / 1000
        camera.sendUserData(
                32777,
                Packet.intToByteArray_Little(timeStamp.toInt())
        )
        LogUtils.i("IOTCamera", "同步手机时间:" + timeStamp)
    }
}
