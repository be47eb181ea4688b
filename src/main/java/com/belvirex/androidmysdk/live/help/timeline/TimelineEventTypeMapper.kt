/*
 * Converts the integer keys of detection-event maps between a storage form, a power of two such as
 * 8, and a display form, its bit index such as 3. The UI converters fold every negative key into
 * -6, while the storage converter keeps negative keys, drops 0 and merges lists that share a key.
 */
package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta

object TimelineEventTypeMapper {

    fun isDecEventType(type: Int): Boolean {
        // Accepts powers of two from 2 up: 8 and 7 gives 0, so 8 passes; 6 and 5 gives 4, so 6
        // fails; 1 fails the lower bound.
        return type >= 2 && (type and (type - 1)) == 0
    }

    fun decToEventCode(dec: Int): Int {
        if (dec <= 0) {
            return dec
        }
        var value = dec
        var index = 0
        while (value > 1) {
            value = value shr 1
            index++
        }
        // index counts the halvings, so 8 gives 3, and since 1 shl 3 equals 8, 3 is returned; 6
        // gives 2, 4 differs from 6, so 6 is returned unchanged.
        return if ((1 shl index) == dec) index else dec
    }

    fun eventCodeToDec(code: Int): Int {
        return if (code <= 0) {
            code
        } else {
            // Kotlin shifts use only the low five bits of the count, so codes of 31 and above do
            // not yield a positive power of two.
            1 shl code
        }
    }

    private const val MOVE_DETECTION_RED = -6

    fun detectEventsMapForUi(source: Map<Int, ArrayList<AlarmRecordTimeBean>>): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        source.forEach { (type, list) ->
            val key = when {
                type < 0 -> MOVE_DETECTION_RED
                isDecEventType(type) -> decToEventCode(type)
                else -> type
            }
            val existing = result[key]
            // A stored list is replaced only if it is empty and this one is not; when dec 8 and
            // code 3 both map to 3, their lists are not merged.
            if (existing == null || (list.isNotEmpty() && existing.isEmpty())) {
                result[key] = ArrayList(list)
            }
        }
        return result
    }

    /**
     * 业务层内部存储统一为录像类型值（DEC，即 2^eventCode）；eventCode 仅用于对外展示映射。
     */
    fun normalizeStorageKey(key: Int): Int? {
        return when {
            // 2 is already a power of two and stays 2, while 1 becomes 2 and 3 becomes 8, so raw
            // keys 1 and 2 land on one storage key.
            key == 0 -> null
            key < 0 -> key
            isDecEventType(key) -> key
            else -> eventCodeToDec(key)
        }
    }

    fun normalizeDetectEventsMapForStorage(source: Map<Int, ArrayList<AlarmRecordTimeBean>>): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        source.forEach { (type, list) ->
            val key = normalizeStorageKey(type) ?: return@forEach
            val existing = result[key]
            when {
                existing == null -> result[key] = ArrayList(list)
                list.isNotEmpty() && existing.isEmpty() -> result[key] = ArrayList(list)
                list.isNotEmpty() -> existing.addAll(list)
            }
        }
        return result
    }

    fun timelineDataForUi(data: MYTimelineData): MYTimelineData {
        return data.copy(detectEventsMap = detectEventsMapForUi(data.detectEventsMap))
    }

    fun timelineDeltaForUi(delta: MYTimelineDelta): MYTimelineDelta {
        return MYTimelineDelta(
            appendPlaybackBeans = delta.appendPlaybackBeans,
            syncPlaybackBeans = delta.syncPlaybackBeans,
            appendDetectEvents = convertDeltaMap(delta.appendDetectEvents),
            replaceDetectEvents = convertDeltaMap(delta.replaceDetectEvents)
        )
    }

    private fun convertDeltaMap(source: HashMap<Int, ArrayList<AlarmRecordTimeBean>>): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        source.forEach { (type, list) ->
            val key = when {
                type < 0 -> MOVE_DETECTION_RED
                isDecEventType(type) -> decToEventCode(type)
                else -> type
            }
            // Unlike detectEventsMapForUi, a later colliding key overwrites the earlier list here,
            // even with an empty one.
            result[key] = ArrayList(list)
        }
        return result
    }
}
