/*
 * Sessions are tested both directly, with a handler on the main looper, and through
 * RtcWakeUpManager. The manager creates sessions on its own handler looper while the 15 s timeout
 * runs on the main looper, so tests idle the two in turn. JaWakeup's static calls are replaced by
 * Robolectric shadows. The static sessionsByUid map is shared, and each test uses its own uid.
 */
package wakeup

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.prewake.WakeUpChannel
import com.belvirex.p2p.P2PManager
import com.belvirex.wakeup.JaWakeup
import com.belvirex.wakeup.callback.QaWakeupCallback
import com.belvirex.wakeup.config.QaWakeupConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.TimeUnit

/** An RTC wake-up session ends once, by its first outcome, and never drops a newer session of its device. */
@RunWith(RobolectricTestRunner::class)
class WakeUpSessionTest {

    private val handler = Handler(Looper.getMainLooper())

    /** The RTC server takes the session (a handle), but the device never answers. */
    @Implements(JaWakeup::class)
    class UnansweredJaWakeup {
        // Shadow methods are static, so the handle and the destroyed log live in the companion
        // object.
        companion object {
            const val HANDLE = 7
            val destroyed = java.util.concurrent.CopyOnWriteArrayList<Int>()

            /**
             * An empty static initializer keeps JaWakeup's own static setup from running.
             */
            @JvmStatic @Implementation fun __staticInitializer__() {}

            @JvmStatic @Implementation fun setLogLevel(level: Int) {}

            /**
             * Creation always succeeds and the callback is never called, so only a timeout or a
             * newer wake-up ends the session.
             */
            @JvmStatic @Implementation fun createSession(config: QaWakeupConfig, callback: QaWakeupCallback): Int = HANDLE

            @JvmStatic @Implementation fun destroySession(sessionId: Int): Int {
                destroyed.add(sessionId)
                return 0
            }
        }
    }

    @Test
    fun theFirstOutcomeEndsTheSessionAndANewerSessionOfTheDeviceStays() {
        val results = ArrayList<Boolean>()
        val old = WakeUpSession("uid-1", { results.add(it) }, handler)
        val newer = WakeUpSession("uid-1", { results.add(it) }, handler)
        // newer is registered as the device's current session; old is not.
        RtcWakeUpManager.sessionsByUid["uid-1"] = newer

        assertTrue(old.finish(true))
        // A second finish is refused and gives no second result.
        assertFalse(old.finish(false))
        assertEquals(listOf(true), results)
        // Finishing old leaves the entry of newer in place.
        assertSame(newer, RtcWakeUpManager.sessionsByUid["uid-1"])

        assertTrue(newer.finish(false))
        assertEquals(listOf(true, false), results)
        // Finishing the registered session removes its entry.
        assertFalse(RtcWakeUpManager.sessionsByUid.containsKey("uid-1"))
    }

    @Test
    @Config(shadows = [UnansweredJaWakeup::class])
    fun aSessionWithNoAnswerIn15sFailsAndTheDeviceIsWokenByTutk() {
        val results = java.util.Collections.synchronizedList(ArrayList<Boolean>())
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication()) // the device SDK's start
        WakeUpChannelRegistry.markWakeUpByRtc("uid-2") // its last wake-up came over RTC
        RtcWakeUpManager.wakeUpDevice("uid-2", "pw") { results.add(it) }
        val wakeUpLooper = shadowOf(RtcWakeUpManager.handler.looper)
        wakeUpLooper.idle() // the session is made on the wake-up thread

        // 14999 ms brings no result, and the 1 more ms reaches the 15 s timeout. The wake-up
        // looper is idled after each step so work handed to it runs.
        shadowOf(Looper.getMainLooper()).idleFor(14999, TimeUnit.MILLISECONDS)
        wakeUpLooper.idle()
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        wakeUpLooper.idle()

        assertEquals(listOf(false), results)
        // After the failed RTC wake-up, the device's channel is TUTK.
        assertEquals(WakeUpChannel.TUTK, WakeUpChannelRegistry.getChannel("uid-2"))
        assertEquals(listOf(UnansweredJaWakeup.HANDLE), UnansweredJaWakeup.destroyed)
        assertFalse(RtcWakeUpManager.sessionsByUid.containsKey("uid-2"))
    }

    @Test
    @Config(shadows = [UnansweredJaWakeup::class])
    fun aNewerWakeUpOfTheDeviceFailsTheOlderOneAndDestroysItsSession() {
        UnansweredJaWakeup.destroyed.clear()
        val first = java.util.Collections.synchronizedList(ArrayList<Boolean>())
        val second = java.util.Collections.synchronizedList(ArrayList<Boolean>())
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication())
        RtcWakeUpManager.wakeUpDevice("uid-4", "pw") { first.add(it) }
        // Both wake-ups are queued before the wake-up looper runs.
        RtcWakeUpManager.wakeUpDevice("uid-4", "pw") { second.add(it) }
        val wakeUpLooper = shadowOf(RtcWakeUpManager.handler.looper)
        wakeUpLooper.idle()

        assertEquals(listOf(false), first)
        assertTrue(second.isEmpty())
        // The older one fails and its handle is destroyed once, while the newer one waits.
        assertEquals(listOf(UnansweredJaWakeup.HANDLE), UnansweredJaWakeup.destroyed)

        shadowOf(Looper.getMainLooper()).idleFor(15000, TimeUnit.MILLISECONDS) // the newer one times out
        wakeUpLooper.idle()
        // The newer one's timeout gives the older no second result.
        assertEquals(listOf(false), first)
        // destroyed is shared, so it is emptied for later tests.
        UnansweredJaWakeup.destroyed.clear()
    }

    @Test
    fun aWakeUpWithoutDeviceOrPasswordFailsAtOnce() {
        val results = ArrayList<Boolean>()
        RtcWakeUpManager.wakeUpDevice("uid-3", "") { results.add(it) }
        RtcWakeUpManager.wakeUpDevice(null, "pw") { results.add(it) }
        // Both fail synchronously, before any looper is idled.
        assertEquals(listOf(false, false), results)
    }

    @Test
    fun aSessionThatCannotBeCreatedFailsTheWakeUpAtOnce() {
        // ShadowJaWakeup (robolectric.properties): no session can be made.
        BaseApplication.context = RuntimeEnvironment.getApplication()
        val results = java.util.concurrent.CopyOnWriteArrayList<Boolean>()
        // The result may come from another thread, so the test waits up to 5 s on a latch instead
        // of idling a looper.
        val done = java.util.concurrent.CountDownLatch(1)
        RtcWakeUpManager.wakeUpDevice("uid-rtc", "pw") { results.add(it); done.countDown() }

        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(false), results)
        // A failed creation leaves no session registered.
        assertTrue(RtcWakeUpManager.sessionsByUid.isEmpty())
    }
}
