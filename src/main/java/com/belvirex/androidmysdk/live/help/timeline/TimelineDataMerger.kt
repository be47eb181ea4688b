/*
 * Merges and diffs timeline lists of playback recordings and detect events, treating two entries
 * as the same when their (startTime, endTime) pair matches. mergePlayback and mergeDetect first
 * drop baseline entries that fall inside an align range, then pass both lists to mergeByTimeKey.
 * computeDelta compares a baseline and a fresh MYTimelineData and decides, per list, whether new
 * entries can be appended or the whole list must be replaced. isPlaybackBaselineContainedInFresh
 * checks coverage by overlap of absolute ranges. The object holds no state, and every function
 * returns new lists without changing its inputs.
 */
package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import kotlin.math.abs

object TimelineDataMerger {

    /**
     * Detect lists are replaced rather than appended when the new entries times this ratio are
     * still fewer than the fresh entries. For example, 20 fresh entries with 4 new gives 16 < 20,
     * so the list is replaced; with 5 new, 20 < 20 fails, so the entries are appended.
     */
    private const val DETECT_REPLACE_MIN_FRESH_RATIO = 4

    /**
     * The overlap test uses absolute ranges from absolutePlaybackRange, but the merge key and the
     * sort use each bean's own startTime and endTime.
     */
    fun mergePlayback(
        baseline: List<PlaybackBean>,
        incremental: List<PlaybackBean>,
        alignRange: Pair<Long, Long>? = null,
        startDate: Long = 0
    ): ArrayList<PlaybackBean> {
        val baseForMerge = stripBaselineForRange(baseline, incremental, alignRange, startDate) { bean, rStart, rEnd, sd ->
            val abs = absolutePlaybackRange(bean, sd)
            abs.first < rEnd && abs.second > rStart
        }
        return mergeByTimeKey(baseForMerge, incremental, ::playbackKey)
    }

    /**
     * Same flow as mergePlayback, except that absolute times are always startTime plus the bean's
     * offsets, with no per-bean date.
     */
    fun mergeDetect(
        baseline: List<AlarmRecordTimeBean>,
        incremental: List<AlarmRecordTimeBean>,
        alignRange: Pair<Long, Long>? = null,
        startTime: Long = 0
    ): ArrayList<AlarmRecordTimeBean> {
        val baseForMerge = stripBaselineForRange(baseline, incremental, alignRange, startTime) { it, rStart, rEnd, st ->
            val absStart = st + it.startTime
            val absEnd = st + it.endTime
            absStart < rEnd && absEnd > rStart
        }
        return mergeByTimeKey(baseForMerge, incremental, ::detectKey)
    }

    /**
     * Playback yields either an append list or a full sync list, never both filled. Detect yields
     * per-type append or replace maps. A type lands in neither map when fresh has no list for it,
     * or when both lists match.
     */
    fun computeDelta(baseline: MYTimelineData, fresh: MYTimelineData): MYTimelineDelta {
        var playbackIncremental = diffPlaybackBeans(baseline.playbackBeanList, fresh.playbackBeanList)
        // fresh 缺少部分（甚至全部）baseline 录像时，增量合并会把已消失的条目留在列表里；改为整段同步。
        var fullPlayback: ArrayList<PlaybackBean>? = null
        when {
            // No new keys, yet the lists differ: for example, baseline [A,B] and fresh [A] means B
            // was dropped, so fresh is synced whole.
            playbackIncremental.isEmpty() &&
                !playbackListsEqual(baseline.playbackBeanList, fresh.playbackBeanList) ->
                fullPlayback = ArrayList(fresh.playbackBeanList)
            playbackIncremental.isNotEmpty() &&
                shouldSyncPlaybackInsteadOfAppend(
                    baseline.playbackBeanList,
                    fresh.playbackBeanList,
                    playbackIncremental
                ) -> {
                fullPlayback = ArrayList(fresh.playbackBeanList)
                playbackIncremental = emptyList()
            }
        }

        val detectIncremental = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        val detectFullForSync = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        val allDecs = (baseline.detectEventsMap.keys + fresh.detectEventsMap.keys).toSet()
        allDecs.forEach { dec ->
            val baseList = baseline.detectEventsMap[dec] ?: emptyList()
            val freshList = fresh.detectEventsMap[dec] ?: emptyList()
            // An empty fresh list clears the type only when fresh explicitly holds the key; an
            // absent key leaves the baseline untouched.
            if (freshList.isEmpty()) {
                if (baseList.isNotEmpty() && fresh.detectEventsMap.containsKey(dec)) {
                    detectFullForSync[dec] = ArrayList()
                }
                return@forEach
            }
            if (detectListsEqual(baseList, freshList)) {
                return@forEach
            }
            val incremental = diffDetectEvents(baseList, freshList)
            when {
                // Nothing new yet lists differ, or baseline entries are missing from fresh: entries
                // were removed and only a full replace reflects that.
                incremental.isEmpty() || diffDetectEvents(freshList, baseList).isNotEmpty() ->
                    detectFullForSync[dec] = ArrayList(freshList)
                baseList.isNotEmpty() &&
                    incremental.size * DETECT_REPLACE_MIN_FRESH_RATIO < freshList.size ->
                    detectFullForSync[dec] = ArrayList(freshList)
                else -> detectIncremental[dec] = incremental
            }
        }

        return MYTimelineDelta(
            appendPlaybackBeans = ArrayList(playbackIncremental),
            syncPlaybackBeans = fullPlayback,
            appendDetectEvents = detectIncremental,
            replaceDetectEvents = detectFullForSync
        )
    }

    /**
     * Compares size plus key membership, so [A,A,B] and [A,B,B] compare equal.
     */
    private fun detectListsEqual(
        a: List<AlarmRecordTimeBean>,
        b: List<AlarmRecordTimeBean>
    ): Boolean {
        if (a.size != b.size) {
            return false
        }
        val aKeys = a.map(::detectKey).toSet()
        return b.all { detectKey(it) in aKeys }
    }

    /**
     * Returns the fresh entries whose key is absent from baseline, in fresh order; duplicates
     * within fresh are kept.
     */
    private fun diffDetectEvents(
        baseline: List<AlarmRecordTimeBean>,
        fresh: List<AlarmRecordTimeBean>
    ): ArrayList<AlarmRecordTimeBean> {
        val baseKeys = baseline.map(::detectKey).toSet()
        return ArrayList(fresh.filterNot { detectKey(it) in baseKeys })
    }

    private fun diffPlaybackBeans(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>
    ): List<PlaybackBean> {
        val baseKeys = baseline.map(::playbackKey).toSet()
        return fresh.filterNot { playbackKey(it) in baseKeys }
    }

    private fun playbackListsEqual(a: List<PlaybackBean>, b: List<PlaybackBean>): Boolean {
        if (a.size != b.size) {
            return false
        }
        val aKeys = a.map(::playbackKey).toSet()
        return b.all { playbackKey(it) in aKeys }
    }

    /**
     * fresh 缺少任一基线条目、新增条目很少、或基线条目几乎全部仍在 fresh 中时，
     * 整段同步 fresh 而非只追加差集。
     */
    private fun shouldSyncPlaybackInsteadOfAppend(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>,
        incremental: List<PlaybackBean>
    ): Boolean {
        if (incremental.isEmpty() || fresh.isEmpty()) {
            return false
        }
        val baseKeys = baseline.map(::playbackKey).toSet()
        val freshKeys = fresh.map(::playbackKey).toSet()
        val missingFromFresh = baseline.count { playbackKey(it) !in freshKeys }
        if (missingFromFresh > 0) {
            return true
        }
        // Reached only when fresh holds every baseline key. For example, baseline 10 and fresh 11
        // with one new entry stays within 2 on both counts, so fresh is synced. An empty baseline
        // with 5 fresh entries gives 5 new entries and a size delta of 5, so it falls through.
        val sizeDelta = abs(fresh.size - baseline.size)
        if (incremental.size <= 2 && missingFromFresh <= 2 && sizeDelta <= 2) {
            return true
        }
        if (baseline.isNotEmpty() && fresh.size >= baseline.size) {
            val reusedInFresh = baseKeys.count { it in freshKeys }
            if (reusedInFresh >= baseKeys.size - 2) {
                return true
            }
        }
        return false
    }

    /**
     * Entries match when start and end match; all other fields are ignored.
     */
    private fun playbackKey(bean: PlaybackBean): Pair<Long, Long> {
        return bean.startTime to bean.endTime
    }

    private fun detectKey(bean: AlarmRecordTimeBean): Pair<Long, Long> {
        return bean.startTime to bean.endTime
    }

    private fun <T> stripBaselineForRange(
        baseline: List<T>,
        incremental: List<T>,
        alignRange: Pair<Long, Long>?,
        startTimeBase: Long,
        inRange: (T, Long, Long, Long) -> Boolean
    ): List<T> {
        // Stripping needs an alignRange, something to replace the stripped entries with, and a
        // positive base. Otherwise the baseline is returned as is.
        if (alignRange == null || incremental.isEmpty() || startTimeBase <= 0L) {
            return baseline
        }
        val (rStart, rEnd) = alignRange
        return baseline.filterNot { inRange(it, rStart, rEnd, startTimeBase) }
    }

    private fun absolutePlaybackRange(bean: PlaybackBean, startTimeBase: Long): Pair<Long, Long> {
        // A positive startDate takes precedence over base plus offset, and the width is clamped so
        // an end before start gives a zero-width range. For example, startDate 0, base 1000 and
        // times 50..80 give (1050, 1080).
        val absStart = if (bean.startDate > 0L) bean.startDate else startTimeBase + bean.startTime
        val width = (bean.endTime - bean.startTime).coerceAtLeast(0L)
        return absStart to absStart + width
    }

    private fun <T> mergeByTimeKey(
        baseline: List<T>,
        incremental: List<T>,
        keySelector: (T) -> Pair<Long, Long>
    ): ArrayList<T> {
        // Both early returns copy one side unsorted and without removing duplicates.
        if (incremental.isEmpty()) {
            return ArrayList(baseline)
        }
        if (baseline.isEmpty()) {
            return ArrayList(incremental)
        }
        // Baseline duplicates stay. Each incremental entry is added only if its key is new, which
        // also removes duplicates among the incremental entries. The list is then sorted by start
        // with a stable sort, so entries with equal starts keep their order.
        val seen = baseline.mapTo(mutableSetOf(), keySelector)
        val result = ArrayList(baseline)
        incremental.forEach { bean ->
            val key = keySelector(bean)
            if (!seen.contains(key)) {
                seen.add(key)
                result.add(bean)
            }
        }
        if (result.size > 1) {
            result.sortBy { keySelector(it).first }
        }
        return result
    }

    /**
     * True when every baseline range overlaps at least one fresh range, with each list resolved
     * against its own base. An empty baseline is always contained, and an empty fresh list fails
     * any non-empty baseline.
     */
    fun isPlaybackBaselineContainedInFresh(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>,
        baseStart: Long,
        freshStart: Long
    ): Boolean {
        if (baseline.isEmpty()) {
            return true
        }
        if (fresh.isEmpty()) {
            return false
        }
        val freshRanges = fresh.map { absolutePlaybackRange(it, freshStart) }
        return baseline.all { baseBean ->
            val baseRange = absolutePlaybackRange(baseBean, baseStart)
            freshRanges.any { freshRange -> overlaps(baseRange, freshRange) }
        }
    }

    private fun overlaps(a: Pair<Long, Long>, b: Pair<Long, Long>): Boolean {
        // Treats ranges as half-open, so (0,10) and (10,20) share only an endpoint and do not
        // overlap.
        return a.first < b.second && b.first < a.second
    }
}
