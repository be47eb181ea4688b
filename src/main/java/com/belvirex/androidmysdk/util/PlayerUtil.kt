package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.Operators
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.tutk.IOTC.Packet

/**
 * Reads the device's P2P answers for the live view and SD-card playback.
 *
 * Record lists (recordings, motion records, detected events) arrive in packets of a 20-byte
 * header and 8-byte records: header byte 9 marks the last packet of a recording or motion list,
 * byte 11 the last packet of a detect list, bytes 12-15 (little-endian) hold the packet's record
 * count and byte 16 the record or event type; each record holds its start and end as
 * little-endian epoch seconds, which are stored as seconds from the searched day's zero time.
 */
object PlayerUtil {
    private const val HEADER = 20
    private const val RECORD = 8

    @JvmStatic
    fun getString(bytes: ByteArray?): String = CommonUtil.getString(bytes)

    /** The SSID of a zero-terminated 32-byte field, without surrounding blanks. */
    @JvmStatic
    fun byteToSsid(bytes: ByteArray?): String = getString(bytes).trim()

    /** A firmware version sent as one number per digit ("1203") written with dots ("1.2.0.3"). */
    @JvmStatic
    fun versionFormat(version: String): String =
        if (version.all { it.isDigit() }) version.toCharArray().joinToString(".") else version

    /** The stream quality a device reports, by its code. */
    @JvmStatic
    fun qualityNum2Enum(quality: Byte): MYVideoDefinitionEnum? =
        MYVideoDefinitionEnum.values().firstOrNull { it.code == quality.toInt() }

    /** The carrier of a 4G device's SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 4 China Broadnet. */
    @JvmStatic
    fun getOperators(code: Byte): Operators = when (code.toInt()) {
        1 -> Operators.ChinaMobile
        2 -> Operators.ChinaUnicom
        3 -> Operators.ChinaTelecom
        4 -> Operators.ChinaBroadnet
        else -> Operators.UNKNOWN
    }

    /** The SD card state of a device-info answer; no answer means no card. */
    @JvmStatic
    fun handleSDCardStatue(data: ByteArray?): SDCardStatusEnum =
        if (data == null || data.size < 50) SDCardStatusEnum.STATUS_NO else PlayBackHelp.parseSDCardState(data)

    /**
     * The time zone of an older device: a 256-byte zone name at offset 12; the GMT zone is the
     * first known zone whose name the device's contains. Null when the answer holds no name.
     */
    @JvmStatic
    fun handleDeviceTimezone(data: ByteArray?): Map<String, Any?>? {
        if (data == null || data.size < 12 + 256) return null
        val name = getString(data.copyOfRange(12, 12 + 256))
        if (name.isEmpty()) return null
        val zone = CommonUtil.getDateEn().firstOrNull { name.contains(it.name) } ?: return null
        return mapOf("isDayLightTime" to false, "gmtTimeZone" to zone.time, "deviceTimeZone" to zone.name)
    }

    /**
     * The time zone of a newer device: daylight-saving flag (int at 0), GMT zone (12 bytes at 4)
     * and zone name (64 bytes at 16).
     */
    @JvmStatic
    fun handleNewDeviceTimezone(data: ByteArray?): Map<String, Any?>? {
        if (data == null || data.size < 80) return null
        return mapOf(
            "isDayLightTime" to (Packet.byteArrayToInt_Little(data, 0) == 1),
            "gmtTimeZone" to getString(data.copyOfRange(4, 16)).ifEmpty { null },
            "deviceTimeZone" to getString(data.copyOfRange(16, 80))
        )
    }

    private inline fun <T> records(data: ByteArray, zero: Long, make: (Long, Long) -> T): List<T> {
        val count = Packet.byteArrayToInt_Little(data, 12)
        val list = ArrayList<T>()
        var offset = HEADER
        while (list.size < count && offset + RECORD <= data.size) {
            val start = Packet.byteArrayToInt_Little(data, offset).toLong() and 0xFFFFFFFFL
            val end = Packet.byteArrayToInt_Little(data, offset + 4).toLong() and 0xFFFFFFFFL
            list.add(make(start - zero, end - zero))
            offset += RECORD
        }
        return list
    }

    /** Adds the recordings of one packet to [list] and returns it. */
    @JvmStatic
    fun getPlayBackVideo(list: ArrayList<PlaybackBean>, data: ByteArray, searchStartTime: Long): ArrayList<PlaybackBean> {
        if (data.size < HEADER) return list
        val type = data[16].toInt()
        list.addAll(records(data, searchStartTime) { start, end ->
            PlaybackBean().apply {
                startTime = start
                endTime = end
                startDate = start + searchStartTime
                mEventType = type
            }
        })
        return list
    }

    /** The motion records of one packet. */
    @JvmStatic
    fun getAlarmRecordList(data: ByteArray, searchStartTime: Long): MutableList<AlarmRecordTimeBean> {
        if (data.size < HEADER) return ArrayList()
        val type = data[16].toInt()
        return ArrayList(records(data, searchStartTime) { start, end -> alarm(start, end, type) })
    }

    /** The detected events of one packet. */
    @JvmStatic
    fun getDetectEventsList(data: ByteArray, searchStartTime: Long, putInListFlag: Boolean, openCache: Boolean): List<AlarmRecordTimeBean> {
        if (data.size < HEADER) return emptyList()
        val type = data[16].toInt()
        return records(data, searchStartTime) { start, end -> alarm(start, end, type) }
    }

    private fun alarm(start: Long, end: Long, type: Int) = AlarmRecordTimeBean().apply {
        startTime = start
        endTime = end
        event_type = type
    }

    @JvmStatic
    fun sort(list: MutableList<PlaybackBean>) {
        list.sortBy { it.startTime }
    }

    @JvmStatic
    fun sortAlarmRecordBeanList(list: MutableList<AlarmRecordTimeBean>) {
        list.sortBy { it.startTime }
    }
}
