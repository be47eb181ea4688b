/*
 * Each test builds little-endian byte arrays by hand, passes them to a PlayBackHelp handler and
 * records what reaches a listener lambda. Detect events are gathered across calls in state that
 * PlayBackHelp holds.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** How the device's SD-card playback answers reach the playback screens. */
@RunWith(RobolectricTestRunner::class)
class PlayBackHelpTest {

    /**
     * Four bytes per value, least significant first, so ints(16, 0) gives 16,0,0,0,0,0,0,0.
     */
    private fun ints(vararg values: Int): ByteArray {
        val buffer = ByteBuffer.allocate(values.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        values.forEach { buffer.putInt(it) }
        return buffer.array()
    }

    /** A record-list packet: 20-byte header (end flag at [endAt], type at 16), then start/end pairs. */
    private fun packet(type: Int, endAt: Int, end: Boolean, vararg startEnd: Int): ByteArray {
        val header = ByteArray(20)
        // Bytes 12..15 hold the pair count: two start/end values give 1.
        System.arraycopy(ints(startEnd.size / 2), 0, header, 12, 4)
        // Only the low byte of the type is written.
        header[16] = type.toByte()
        header[endAt] = if (end) 1 else 0
        // The start/end pairs follow the header as little-endian ints.
        return header + ints(*startEnd)
    }

    @Test
    fun playbackCommandsMapToTheirResultAndUnknownOnesAreDropped() {
        val got = ArrayList<Pair<PlayBackCommandEnum, Int>>()
        val listener = MYPlaybackListener { command, result -> got.add(command to result) }
        PlayBackHelp.handlePlaybackCallback(ints(16, 0), listener)
        PlayBackHelp.handlePlaybackCallback(ints(7, 2), listener)
        // The first int is the command and the second the result; code 999 maps to no command, so
        // the listener gets no third call.
        PlayBackHelp.handlePlaybackCallback(ints(999, 0), listener)
        assertEquals(listOf(PlayBackCommandEnum.RECORD_PLAY_START to 0, PlayBackCommandEnum.RECORD_PLAY_END to 2), got)
    }

    @Test
    fun detectEventsCollectOverPacketsUntilTheEndFlag() {
        // The collected events outlive each call, so packets from earlier tests must be cleared.
        PlayBackHelp.clearDetectEventMap()
        val zero = 1_700_000_000
        var delivered: Pair<Int, List<AlarmRecordTimeBean>>? = null
        val listener = MYGetDetectEventVideoListener { type, list -> delivered = type to list }
        PlayBackHelp.handleDetectEvents(packet(3, 11, false, zero + 500, zero + 510), zero.toLong(), true, false, listener)
        // Flag byte 11 is 0, so the 500..510 event is held back.
        assertEquals(null, delivered)
        PlayBackHelp.handleDetectEvents(packet(3, 11, true, zero + 100, zero + 110), zero.toLong(), true, false, listener)
        // Once the flag is set, type byte 3 is passed on with the events.
        assertEquals(3, delivered!!.first)
        // Both packets' events, sorted, as offsets from the day's zero time.
        assertEquals(listOf(100L, 500L), delivered!!.second.map { it.startTime })
    }

    @Test
    fun recordingSearchAndCardState() {
        var files: List<PlaybackBean>? = null
        val listener = MYGetRecordFilesListListener { list, _ -> files = list }
        // No answer, or a header only, is an empty day at once.
        PlayBackHelp.searchPlayBackVideo(null, 0L, listener)
        // The listener is called at once, so files is set without idling a looper.
        assertTrue(files!!.isEmpty())

        val card = ByteArray(50)
        // Byte 49 of a 50-byte answer carries the card state: 4 maps to STATUS_NO and 9 to
        // STATUS_EXCEPTION.
        card[49] = 4
        assertEquals(SDCardStatusEnum.STATUS_NO, PlayBackHelp.parseSDCardState(card))
        card[49] = 9
        assertEquals(SDCardStatusEnum.STATUS_EXCEPTION, PlayBackHelp.parseSDCardState(card))
    }
}
