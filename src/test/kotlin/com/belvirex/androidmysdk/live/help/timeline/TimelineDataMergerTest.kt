package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a fresh SD-card timeline is turned into what the shown one must change. */
class TimelineDataMergerTest {

    private fun rec(start: Long) = PlaybackBean().apply { startTime = start; endTime = start + 60 }

    private fun event(start: Long) = AlarmRecordTimeBean().apply { startTime = start; endTime = start + 10 }

    private fun data(playback: List<PlaybackBean>, detect: Map<Int, List<AlarmRecordTimeBean>> = emptyMap()) =
        MYTimelineData(
            playbackBeanList = ArrayList(playback),
            detectEventsMap = HashMap(detect.mapValues { ArrayList(it.value) })
        )

    @Test
    fun playbackIsAppendedResyncedOrLeftAlone() {
        val base = (0 until 10).map { rec(it * 100L) }
        assertFalse(TimelineDataMerger.computeDelta(data(base), data(base)).hasChanges)

        // Fresh lost entries and brought none: only a full resync can remove them.
        val dropped = TimelineDataMerger.computeDelta(data(base), data(base.take(7)))
        assertEquals(7, dropped.syncPlaybackBeans!!.size)

        // Few changes: the whole fresh list replaces the shown one.
        val oneMore = TimelineDataMerger.computeDelta(data(base), data(base + rec(5000)))
        assertEquals(11, oneMore.syncPlaybackBeans!!.size)
        assertTrue(oneMore.appendPlaybackBeans.isEmpty())

        // Many new entries while much of the baseline is gone: only a full resync removes the gone ones.
        val fresh = base.take(6) + (0 until 5).map { rec(9000L + it * 100) }
        val resynced = TimelineDataMerger.computeDelta(data(base), data(fresh))
        assertEquals(11, resynced.syncPlaybackBeans!!.size)
        assertTrue(resynced.appendPlaybackBeans.isEmpty())
    }

    @Test
    fun detectEventsKeepAppendOrReplacePerType() {
        val base = (0 until 16).map { event(it * 100L) }
        // A type missing from fresh keeps its events; an explicit empty list clears them.
        val missing = TimelineDataMerger.computeDelta(data(emptyList(), mapOf(1 to base)), data(emptyList()))
        assertFalse(missing.hasChanges)
        val cleared = TimelineDataMerger.computeDelta(data(emptyList(), mapOf(1 to base)), data(emptyList(), mapOf(1 to emptyList())))
        assertTrue(cleared.replaceDetectEvents[1]!!.isEmpty())

        // 4 new of 20 is under a quarter: replace; against an empty baseline everything is appended.
        val fresh = base + (0 until 4).map { event(5000L + it * 100) }
        assertEquals(20, TimelineDataMerger.computeDelta(data(emptyList(), mapOf(1 to base)), data(emptyList(), mapOf(1 to fresh))).replaceDetectEvents[1]!!.size)
        assertEquals(20, TimelineDataMerger.computeDelta(data(emptyList()), data(emptyList(), mapOf(1 to fresh))).appendDetectEvents[1]!!.size)

        // Many new events while some of the baseline is gone: only a replace removes the gone ones.
        val shifted = base.drop(4) + (0 until 8).map { event(5000L + it * 100) }
        val replaced = TimelineDataMerger.computeDelta(data(emptyList(), mapOf(1 to base)), data(emptyList(), mapOf(1 to shifted)))
        assertEquals(20, replaced.replaceDetectEvents[1]!!.size)
        assertTrue(replaced.appendDetectEvents.isEmpty())
    }

    @Test
    fun mergeReplacesTheAlignedWindowFromTheIncrement() {
        val base = listOf(rec(0), rec(1000), rec(2000))
        // The window 900..1100 (absolute, day zero 100000) comes only from the increment.
        val merged = TimelineDataMerger.mergePlayback(base, listOf(rec(1010)), 100900L to 101100L, 100000L)
        assertEquals(listOf(0L, 1010L, 2000L), merged.map { it.startTime }.sorted())
    }
}
