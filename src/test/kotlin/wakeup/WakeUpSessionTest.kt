package wakeup

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.live.prewake.WakeUpChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** An RTC wake-up session ends once, by its first outcome, and never drops a newer session of its device. */
@RunWith(RobolectricTestRunner::class)
class WakeUpSessionTest {

    private val handler = Handler(Looper.getMainLooper())

    @Test
    fun theFirstOutcomeEndsTheSessionAndANewerSessionOfTheDeviceStays() {
        val results = ArrayList<Boolean>()
        val old = WakeUpSession("uid-1", { results.add(it) }, handler)
        val newer = WakeUpSession("uid-1", { results.add(it) }, handler)
        RtcWakeUpManager.sessionsByUid["uid-1"] = newer

        assertTrue(old.finish(true))
        assertFalse(old.finish(false))
        assertEquals(listOf(true), results)
        assertSame(newer, RtcWakeUpManager.sessionsByUid["uid-1"])

        assertTrue(newer.finish(false))
        assertEquals(listOf(true, false), results)
        assertFalse(RtcWakeUpManager.sessionsByUid.containsKey("uid-1"))
    }

    @Test
    fun aSessionWithNoAnswerIn15sFailsAndTheDeviceIsWokenByTutk() {
        val results = ArrayList<Boolean>()
        val session = WakeUpSession("uid-2", { results.add(it) }, handler)
        RtcWakeUpManager.sessionsByUid["uid-2"] = session
        WakeUpChannelRegistry.markWakeUpByRtc("uid-2")
        handler.postDelayed(session.timeoutTask, 15000L)

        shadowOf(Looper.getMainLooper()).idleFor(14999, TimeUnit.MILLISECONDS)
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)

        assertEquals(listOf(false), results)
        assertEquals(WakeUpChannel.TUTK, WakeUpChannelRegistry.getChannel("uid-2"))
        assertFalse(RtcWakeUpManager.sessionsByUid.containsKey("uid-2"))
        // a late answer changes nothing
        assertFalse(session.finish(true))
        assertEquals(listOf(false), results)
    }

    @Test
    fun aWakeUpWithoutDeviceOrPasswordFailsAtOnce() {
        val results = ArrayList<Boolean>()
        RtcWakeUpManager.wakeUpDevice("uid-3", "") { results.add(it) }
        RtcWakeUpManager.wakeUpDevice(null, "pw") { results.add(it) }
        assertEquals(listOf(false, false), results)
    }
}
