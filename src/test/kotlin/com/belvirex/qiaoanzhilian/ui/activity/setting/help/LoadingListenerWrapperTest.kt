package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A setting request's loading: shown while the wrapped listener waits, ended by its answer. */
@RunWith(RobolectricTestRunner::class)
class LoadingListenerWrapperTest {

    private val shown = mutableListOf<String?>()
    private var dismissed = 0
    private val manager = LoadingOperationManager({ shown.add(it) }, { dismissed++ })
    private val wrapper = LoadingListenerWrapper(manager)

    private class Wrapped(val op: LoadingOperationManager.LoadingOperation, val original: Runnable) : Runnable {
        override fun run() = original.run()
    }

    private fun wrap(listener: Runnable?, show: Boolean? = true) =
        wrapper.wrapListenerWithLoading(listener, show, "wait") { op, original -> Wrapped(op, original) }

    @Test
    fun anErrorEndsTheLoadingOfItsListenerOnly() {
        val wrapped = wrap(Runnable {}) as Wrapped
        assertEquals(listOf<String?>("wait"), shown)
        assertSame(wrapped, wrapper.findListenerByOperation(wrapped.op))

        assertTrue(wrapper.handleErrorCallback(wrapped))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(1, dismissed)
        assertFalse(wrapper.handleErrorCallback(wrapped))
        assertFalse(wrapper.handleErrorCallback(Any()))
    }

    @Test
    fun aSuccessEndsTheLoadingAndDeliversTheAnswer() {
        var delivered = 0
        val wrapped = wrap(Runnable { delivered++ }) as Wrapped
        wrapper.handleSuccessCallback(wrapped.op, wrapped) { wrapped.run() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(1, delivered)
        assertEquals(1, dismissed)
        assertNull(wrapper.findListenerByOperation(wrapped.op))
    }

    @Test
    fun noListenerOrNoLoadingStartsNoOperation() {
        assertNull(wrap(null))
        val plain = Runnable {}
        assertSame(plain, wrap(plain, false))
        assertTrue(shown.isEmpty())
    }
}
