/*
 * DragHelper is attached to a lone View and moves it by translation as MotionEvents are dispatched
 * straight to the view. A Recorder listener decides whether the view is captured and records
 * reported positions and release. The extension functions checkPosition and enforceBound set
 * translation within bounds.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application class is used, so no app-specific Application is created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DragHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Down time and event time are the same uptime, with no meta state.
     */
    private fun event(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    private class Recorder(val capture: Boolean) : DragHelperListener {
        var moves = mutableListOf<Pair<Int, Int>>()
        var released = false
        override fun tryCaptureView(view: View, pointerId: Int) = capture
        override fun onPositionChanged(changedView: View, left: Int, top: Int) { moves.add(left to top) }
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) { released = true }
    }

    @Test
    fun attachedViewFollowsTheFingerAndReportsRelease() {
        val view = View(context)
        val rec = Recorder(true)
        DragHelper(view, rec).attach()
        // The helper consumes the down event when capture is allowed.
        assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 10f)))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40f, 25f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 40f, 25f))
        assertEquals(30f, view.translationX, 0f)
        assertEquals(15f, view.translationY, 0f)
        // Down at (10,10), move to (40,25): translation becomes (30,15), reported once as ints.
        assertEquals(listOf(30 to 15), rec.moves)
        assertTrue(rec.released)
    }

    @Test
    fun refusedCaptureOrDetachedHelperDoesNotMove() {
        val view = View(context)
        val refused = Recorder(false)
        DragHelper(view, refused).attach()
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0f, 0f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50f, 50f))
        // A refused capture leaves the view in place even on move.
        assertEquals(0f, view.translationX, 0f)

        val rec = Recorder(true)
        // detach right after attach removes the touch handling, so neither move nor release
        // follows.
        DragHelper(view, rec).apply { attach(); detach() }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0f, 0f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50f, 50f))
        assertEquals(0f, view.translationX, 0f)
        assertFalse(rec.released)
    }

    @Test
    fun checkPositionClampsTheViewInsideTheParent() {
        val parent = FrameLayout(context)
        val view = View(context)
        parent.addView(view)
        parent.layout(0, 0, 300, 200)
        view.layout(0, 0, 100, 50)
        view.translationX = 250f
        view.translationY = -30f
        view.checkPosition(parent)
        assertEquals(200f, view.translationX, 0f)
        // Parent 300x200, view 100x50: X 250 is cut to 300-100 = 200 and Y -30 is raised to 0.
        assertEquals(0f, view.translationY, 0f)
        view.enforceBound(top = 10, left = 20)
        assertEquals(20f, view.translationX, 0f)
        // enforceBound puts the translation at left 20, top 10.
        assertEquals(10f, view.translationY, 0f)
    }
}
