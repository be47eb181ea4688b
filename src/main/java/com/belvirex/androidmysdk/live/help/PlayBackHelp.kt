/*
 * Parses byte replies from a camera into playback command results, record and detection-event
 * lists, time-zone settings and SD card state, and passes them to listener callbacks or returns
 * them. A single shared object keeps state between calls. The GMT offset and daylight flag set by
 * the two time-zone handlers are read by getZeroTimestamp. Record files and detection events
 * arrive in segments and gather in two collections until a packet carries its end flag. Callers
 * should clear these collections before a new search, because handleDetectEvents appends to any
 * list already stored for a type.
 */
package com.belvirex.androidmysdk.live.help

import android.text.TextUtils
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.PlayerUtil
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Packet
import java.util.TimeZone

/**
 * 回放结果解析帮助类
 */
object PlayBackHelp {
    // SD卡状态
    const val SDCARD_STATUS_NORMAL = 0
    /**
     * These codes match the byte-49 values that parseSDCardState maps to SDCardStatusEnum.
     */
    const val SDCARD_STATUS_IS_FORMATING = 1
    const val SDCARD_STATUS_IS_EXCEP = 2
    const val SDCARD_STATUS_NORBUTSUGFORMAT = 3
    const val SDCARD_STATUS_HAVENO_SDCARD = 4

    private val TAG = "MYSDK-BACK-PlayBackHelp"
    /**
     * Holds this default until a time-zone handler replaces it; getZeroTimestamp and
     * getGmtTimeZone read it.
     */
    private var mGmtTimeZone = "GMT+08:00" //回放数据日历支持的时区
    /**
     * Public and mutable; both time-zone handlers overwrite it with the zone name the device
     * reports.
     */
    var deviceTimeZone = "Asia/Shanghai" //IPC 时区
    /**
     * Only handleNewDeviceTimezone sets this; getZeroTimestamp treats 1 as daylight saving on and
     * any other value as off.
     */
    var dayLightTime = 0 //夏时令标识 1表示开启

    /*拉取不完整的侦测事件片段处理*/
    private var mEventTypeDetectMap: MutableMap<Int, ArrayList<AlarmRecordTimeBean>> = LinkedHashMap()
    /**
     * Gathers record files across segmented searchPlayBackVideo replies, and is replaced by
     * whatever list PlayerUtil.getPlayBackVideo returns on each call.
     */
    private var mPlaybackBeanList = ArrayList<PlaybackBean>()

    /**
     * Drops partly gathered detection events only; the record file list is kept.
     */
    fun clearDetectEventMap() {
        mEventTypeDetectMap.clear()
    }

    /**
     * Resets both collections, so the next search of either kind starts empty.
     */
    fun clearPlaybackBeanList() {
        mPlaybackBeanList.clear()
        mEventTypeDetectMap.clear()
    }


    /**
     * 获取回放时区
     *
     * @return
     */
    fun getGmtTimeZone(): String {
        return mGmtTimeZone
    }

    /**
     * 获取某一天0点的时间戳
     *
     * @param date
     * @return 时间戳，秒
     */
    fun getZeroTimestamp(date: String): Long {
        val dayLight = dayLightTime == 1
        // The zone used is the GMT offset, not deviceTimeZone; TimeUtils returns milliseconds and
        // the integer division truncates to whole seconds.
        return TimeUtils.getZeroTimestamp(date, mGmtTimeZone, dayLight) / 1000
    }

    /**
     * 处理P2P侦测数据对应日历数据
     *
     * @param data
     * @param searchStartTime 开始搜索时间
     */
    fun handleAlarmRecord(data: ByteArray?, searchStartTime: Long, listener: MYGetMoveDetectListListener?,
                                            listener2: MYGetMoveDetectListListener? = null) {
        // Byte 16 holds the record type, so null or shorter packets are dropped with no callback.
        if (data != null && data.size > 16) {
            val recordType = data[16].toInt() //录像类型
            // Byte 9 is the end-of-search flag. This method stores nothing between packets, and
            // only a packet with the flag set produces a callback.
            if (data[9] == 1.toByte()) { //搜索完所有录像文件
                val alarmRecordList = PlayerUtil.getAlarmRecordList(data, searchStartTime)
                PlayerUtil.sortAlarmRecordBeanList(alarmRecordList)
                // The cast requires PlayerUtil to return an ArrayList; any other List type would
                // throw ClassCastException here.
                val playBackListBean = alarmRecordList as ArrayList<AlarmRecordTimeBean>
                listener?.onGetRecordFilesList(recordType, playBackListBean)
                // The second listener gets its own copy, so sorting or editing by one listener
                // does not show in the other's list.
                listener2?.onGetRecordFilesList(recordType, ArrayList(playBackListBean))
            }
        }
    }


    /**
     * 处理侦测数据，日期详情数据
     *
     * @param data
     * @param searchStartTime   开始搜索时间
     * @param putInListFlag
     */
    fun handleDetectEvents(data: ByteArray?, searchStartTime: Long, putInListFlag: Boolean, openCache: Boolean,
                                             listener: MYGetDetectEventVideoListener?, listener2: MYGetDetectEventVideoListener? = null) {
        // Packets shorter than 20 bytes are logged as errors and produce no callback.
        if (data == null
            || data.size < 1
            || data.size < 20) {
            LogUtils.e(TAG, "获取侦测事件录像回调数据异常 data = " + Gson().toJson(data))
            return
        }
        // Byte 16 is the event type and the map key. It stays a signed byte, so a raw value of
        // 0x80 becomes key -128.
        val type = data[16]
        val functionEndFlag = data[11]
        LogUtils.d(TAG, "获取侦测事件录像回调 allEndFlag = $functionEndFlag")
        val recordList = PlayerUtil.getDetectEventsList(data, searchStartTime, putInListFlag, openCache)
        // Replies for one type come in segments: the first stores a copy, and later ones append.
        // For example, segments of 3 and then 2 events for type 1 leave 5 entries under key 1.
        if (mEventTypeDetectMap.containsKey(type.toInt())) { //数据分段拉取
            val alarmRecordBeanList = mEventTypeDetectMap[type.toInt()]
            alarmRecordBeanList?.addAll(recordList)
        } else {
            mEventTypeDetectMap[type.toInt()] = ArrayList(recordList)
        }
        // Only when byte 11 equals 1 is the merged list sorted and delivered. The map entry is not
        // removed, so a later search of the same type appends to it unless the map is cleared
        // first.
        if (functionEndFlag == 1.toByte()) { //搜索完侦测事件
            var detectEvents = mEventTypeDetectMap[type.toInt()]
            if (detectEvents == null) {
                detectEvents = ArrayList()
            }
            PlayerUtil.sortAlarmRecordBeanList(detectEvents)
            listener?.onGetDetectEventVideo(type.toInt(), detectEvents)
            listener2?.onGetDetectEventVideo(type.toInt(), ArrayList(detectEvents))
        }
    }

    /**
     * 处理回放回调返回数据
     *
     * @param data
     */
    fun handlePlaybackCallback(data: ByteArray?, listener: MYPlaybackListener?, function: ((Int) -> Unit)? = null) {
        if (data == null) {
            return
        }
        // Bytes 0–3 hold the command code and bytes 4–7 its result, both little-endian ints.
        val playbackCommand = Packet.byteArrayToInt_Little(data, 0)
        val result = Packet.byteArrayToInt_Little(data, 4)

        LogUtils.d(TAG, "收到回放回调结果... command = $playbackCommand ,result = $result")
        // Codes not listed are ignored with no callback. Some enum values are reached by two
        // codes, such as 0 and 49 for pause, or 20 and 50 for continue.
        when (playbackCommand) {
            16 -> {
                if (result < 0) {
                    LogUtils.e(TAG, "回放启动失败 result=${result}（66329 未完成或设备未就绪）")
                }
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_START, result)
            }
            511 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.USER_IPCAM_START, result)
            0, 49 -> {
                LogUtils.i(TAG, "回放暂停")
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_PAUSE, result)
            }
            1 -> {
                LogUtils.i(TAG, "回放停止")
                // The optional callback receives 0 on stop only, and it runs before the listener
                // is told.
                function?.invoke(0)
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_STOP, result)
            }
            21 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_EXCEP, result)
            19 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FILENOTFIND, result)
            17 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_AUDIOOPEN, result)
            18 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_AUDIOCLOSE, result)
            20, 50 -> {
                LogUtils.i(TAG, "回放暂停后恢复回放")
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_CONTINUE, result)
            }
            5 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD, result)
            4 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_2, result)
            22 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_4, result)
            23 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_16, result)
            7 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_END, result)
            8 -> listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_CROSS_DAY, result)
            else -> {}
        }
    }

    /**
     * 处理侦测类型的返回值
     *
     * @param data
     */
    fun handleMotionDetect(data: ByteArray?): Boolean? {
        // The result int needs at least four bytes. A null return means no usable reply, which is
        // distinct from false for a failure the device reported.
        if (data == null || data.size <= 3) {
            return null
        }
        try {
            val result = Packet.byteArrayToInt_Little(data, 0)
            // A result of 0 means success; any other value, negative or positive, is treated as
            // failure.
            return if (result == 0) {
                LogUtils.i(TAG, "设置侦测类型成功(p2p)")
                true
            } else {
                LogUtils.e(TAG, "设置侦测类型失败(p2p)")
                false
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "设置侦测类型成功(p2p) error")
            return null
        }
    }


    /**
     * @param data
     * 处理IPC给我们返回的时区ID（像Asia/Shanghai这样的TZID）
     *           deviceTimeZone 设备时区
     *           mGmtTimeZone GMT时区
     */
    fun handleDeviceTimezone(data: ByteArray?, listener: MYGetTimeZoneListener?) {
        // The reply holds three 4-byte fields at offsets 0, 4 and 8, then a 256-byte zone name at
        // 12. A packet under 268 bytes makes arraycopy throw; the catch swallows it, nothing
        // changes and no callback fires.
        if (data != null && data.isNotEmpty()) {
            try {
                val nSizeLen = ByteArray(4)
                val nState = ByteArray(4)
                val reserved = ByteArray(4)

                val temp1 = ByteArray(256)
                System.arraycopy(data, 0, nSizeLen, 0, 4)
                System.arraycopy(data, 4, nState, 0, 4)
                System.arraycopy(data, 8, reserved, 0, 4)
                System.arraycopy(data, 12, temp1, 0, 256)
                val deviceTimeZoneString = CommonUtil.getString(temp1)
                if (!TextUtils.isEmpty(deviceTimeZoneString)) {
                    //遍历获取带有GMT时区ZimeZone对象TimeZoneClass
                    val tzList = CommonUtil.getDateEn()
                    if (tzList != null && tzList.isNotEmpty()) {
                        for (i in tzList.indices) {
                            val timeZoneClass = tzList[i]
                            if (deviceTimeZoneString != null && deviceTimeZoneString.contains(timeZoneClass.name)) {
                                deviceTimeZone = timeZoneClass.name
                                mGmtTimeZone = timeZoneClass.time //获取设备时区对应的GMT时区
                                // deviceTimeZoneString is already known to be non-empty here, so
                                // the listener receives the reported ID rather than the GMT
                                // offset.
                                val currentTimeZone = if (deviceTimeZoneString.isEmpty()) mGmtTimeZone else deviceTimeZoneString
                                listener?.onGetTimeZone(TimeZone.getTimeZone(currentTimeZone))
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
     * @param data
     * 0   4字节  夏时令标识
     * 4   12字节 GMT时区
     * 16  64字节 设备时区
     */
    fun handleNewDeviceTimezone(data: ByteArray?, listener: MYGetTimeZoneListener?) {
        // Following the layout above, a packet under 80 bytes makes one of the copies throw before
        // any field is assigned. The catch then leaves every value unchanged and fires no
        // callback.
        if (data != null && data.isNotEmpty()) {
            try {
                val daylightTime = ByteArray(4)
                val strGmtTimezone = ByteArray(12)
                val strTimezone = ByteArray(64)
                System.arraycopy(data, 0, daylightTime, 0, 4)
                System.arraycopy(data, 4, strGmtTimezone, 0, 12)
                System.arraycopy(data, 16, strTimezone, 0, 64)
                val currentTimeZone = CommonUtil.getString(strTimezone)
                // The daylight flag is always overwritten. The two strings keep their old values
                // when the device sends them empty.
                dayLightTime = Packet.byteArrayToInt_Little(daylightTime)
                val timeZone = CommonUtil.getString(strGmtTimezone)
                if (!TextUtils.isEmpty(currentTimeZone)) {
                    deviceTimeZone = currentTimeZone
                }
                if (!TextUtils.isEmpty(timeZone)) {
                    mGmtTimeZone = timeZone.toString()
                }
                // With no zone ID, the listener gets the GMT offset string instead, for example
                // GMT+08:00, which TimeZone.getTimeZone accepts as a custom ID.
                val cZ = if (currentTimeZone == null || currentTimeZone.isEmpty()) mGmtTimeZone else currentTimeZone
                listener?.onGetTimeZone(TimeZone.getTimeZone(cZ))
                LogUtils.i(TAG, "dayLightTime = $dayLightTime ,deviceTimeZone = $deviceTimeZone ,gmtTimeZone = $mGmtTimeZone")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理SD卡信息回调
     *
     * @param data
     */
    fun parseSDCardData(data: ByteArray?): SDCapacityResp? {
        if (data == null) {
            return null
        }
        try {
            // Total and free capacity are little-endian ints at offsets 40 and 44. Byte 48 set to
            // 1 means the status bytes at 49 and 50 are filled in. A packet too short for the
            // bytes read throws, and the method returns null.
            val cardTotalCapacity = Packet.byteArrayToInt_Little(data, 40)
            val cardFreeCapacity = Packet.byteArrayToInt_Little(data, 44)
            val sdcard_flag = data[48].toInt()
            val resp = SDCapacityResp()
            resp.setSdcard_total(cardTotalCapacity)
            resp.setSdcard_free(cardFreeCapacity)
            if (sdcard_flag == 1) {
                val sdcard_status = data[49]
                val sdcard_excepreason = data[50]
                val sdcard_rec_status = data[51] //最近一次录像的状态
                resp.setSdcard_status(sdcard_status.toInt())
                resp.setSdcard_excepreason(sdcard_excepreason.toInt())
            }
            return resp
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取设备信息回调(p2p) error ")
            return null
        }
    }

    /**
     * 读取SD卡状态
     *
     * @param data
     * @return
     */
    fun parseSDCardState(data: ByteArray): SDCardStatusEnum {
        // This ignores the flag at byte 48 and indexes directly, so the caller must pass at least
        // 50 bytes. Any code outside 0–4 is reported as an exception status.
        return when (data[49]) { //sd卡状态：0-正常，1-正在格式化，2-异常，3-建议格式化，4-无SD卡
            0.toByte() -> SDCardStatusEnum.STATUS_NORMAL
            1.toByte() -> SDCardStatusEnum.STATUS_FORMATING
            2.toByte() -> SDCardStatusEnum.STATUS_EXCEPTION
            3.toByte() -> SDCardStatusEnum.STATUS_SUG_FORMAT
            4.toByte() -> SDCardStatusEnum.STATUS_NO
            else -> SDCardStatusEnum.STATUS_EXCEPTION
        }
    }

    /**
     * 搜索回放视频
     *
     * @param data
     * @param searchStartTime
     */
    fun searchPlayBackVideo(data: ByteArray?, searchStartTime: Long, listener: MYGetRecordFilesListListener?,
                            listener2: MYGetRecordFilesListListener? = null) {
        // Each packet longer than 16 bytes is merged into mPlaybackBeanList; byte 9 equal to 1
        // marks the last one.
        if (data != null && data.size > 16) {
            LogUtils.i(TAG, "获取到录像事件数据: searchStartTime = $searchStartTime dayLightTime = $dayLightTime")
            mPlaybackBeanList = PlayerUtil.getPlayBackVideo(mPlaybackBeanList, data, searchStartTime)
            if (data[9].toInt() == 1) { //搜索完所有录像文件
                PlayerUtil.sort(mPlaybackBeanList)
                LogUtils.i(TAG, "playbackBeanList = " + Gson().toJson(mPlaybackBeanList))
                // Both listeners share this one copy, so mPlaybackBeanList is not changed by
                // anything they do with the list.
                val playbackBeanList = ArrayList(mPlaybackBeanList)
                listener?.onGetRecordFilesList(playbackBeanList, searchStartTime)
                listener2?.onGetRecordFilesList(playbackBeanList, searchStartTime)
            }
        } else {
            // A null or short packet is reported to both listeners as an empty result, and
            // anything gathered so far is not delivered.
            LogUtils.e(TAG, "回放文件搜索 数据异常或者没有新的录像，data : " + data?.size)
            val playbackBeanList = ArrayList<PlaybackBean>()
            listener?.onGetRecordFilesList(playbackBeanList, searchStartTime)
            listener2?.onGetRecordFilesList(playbackBeanList, searchStartTime)
        }
    }
}
