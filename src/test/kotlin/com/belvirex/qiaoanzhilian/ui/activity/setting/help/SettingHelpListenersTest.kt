/*
 * The test wraps a SetDetectionAreaListener through LoadingListenerWrapper, whose factory lambda
 * gets the new operation and the caller's listener. It checks that wrapping shows loading once.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.os.Looper
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A setting request's answer goes to its caller and ends the loading the request started. */
@RunWith(RobolectricTestRunner::class)
class SettingHelpListenersTest {

    @Test
    fun theAnswerReachesTheCallerAndEndsTheRequestsLoading() {
        var shown = 0
        var dismissed = 0
        val loading = LoadingListenerWrapper(LoadingOperationManager({ shown++ }, { dismissed++ }))
        var answer: Int? = null
        val sent = loading.wrapListenerWithLoading(SetDetectionAreaListener { answer = it }) { operation, original ->
            WrappedSetDetectionAreaListener(operation, original)
        }!!
        assertEquals(1, shown)

        // The answer reaches the caller at once. The dismissal follows only after 300 ms of looper
        // time.
        sent.getResultData(3)
        assertEquals(3, answer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, dismissed)
    }
}
