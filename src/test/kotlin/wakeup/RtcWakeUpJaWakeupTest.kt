package wakeup

import org.robolectric.RuntimeEnvironment
import com.belvirex.androidmysdk.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The RTC wake-up through JaWakeup (its natives shadowed by ShadowJaWakeup: no session can be made). */
@RunWith(RobolectricTestRunner::class)
class RtcWakeUpJaWakeupTest {

    @Test
    fun aSessionThatCannotBeCreatedFailsTheWakeUpAtOnce() {
        BaseApplication.context = RuntimeEnvironment.getApplication()
        val results = CopyOnWriteArrayList<Boolean>()
        val done = CountDownLatch(1)
        RtcWakeUpManager.wakeUpDevice("uid-rtc", "pw") { results.add(it); done.countDown() }

        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(false), results)
        assertTrue(RtcWakeUpManager.sessionsByUid.isEmpty())
    }
}
