/*
 * The manager's show and dismiss lambdas just record calls. The tests advance the paused main
 * looper with idleFor to reach timeouts and minimum show times.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The one loading UI shared by SettingHelp's concurrent setting requests. */
@RunWith(RobolectricTestRunner::class)
class LoadingOperationManagerTest {
    private val shown = mutableListOf<String?>()
    private var dismissed = 0
    private val manager = LoadingOperationManager({ shown.add(it) }, { dismissed++ })

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun overlappingRequestsShowOnceAndDismissAfterTheLastAnswerAndTheMinimumShowTime() {
        val first = manager.createOperation(message = "wait")
        val second = manager.createOperation(LoadingOperationManager.LoadingPolicy(minShowMs = 10_000))
        // The second request, made while the first is open, does not show again.
        assertEquals(listOf<String?>("wait"), shown)

        first.completeSuccess()
        idle(300)
        // One request is still open, so nothing is dismissed.
        assertEquals(0, dismissed)

        second.completeError()
        second.completeSuccess()
        // A repeated completion changes nothing, and the 10 s minimum has not passed.
        assertEquals(0, dismissed)
        idle(10_000)
        assertEquals(1, dismissed)
    }

    @Test
    fun anUnansweredRequestTimesOutOnceAndALateAnswerIsIgnored() {
        val timedOut = mutableListOf<LoadingOperationManager.LoadingOperation>()
        manager.setTimeoutCallback { timedOut.add(it) }
        val operation = manager.createOperation(LoadingOperationManager.LoadingPolicy(timeoutMs = 1000, minShowMs = 0))
        idle(999)
        assertEquals(0, timedOut.size)
        idle(1)
        assertSame(operation, timedOut.single())
        // The timeout fires at exactly 1000 ms, once, and ends the loading.
        assertEquals(1, dismissed)

        operation.completeSuccess()
        manager.createOperation(null).dismissNow()
        // The late answer does not dismiss again; only dismissNow adds the second dismissal.
        assertEquals(2, dismissed)
    }
}
