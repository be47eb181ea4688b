package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup

/**
 * 拖动助手：复位/默认位置
 */
fun View.moveToDefault() {
    translationX = 0f
    translationY = 0f
}

/**
 * 在父容器坐标系中移动到父容器右上角（考虑右边距/上边距）
 * 注意：该实现使用 translation，而非 LayoutParams。
 */
fun View.moveToTopRightInParent(rightMargin: Int = 0, topMargin: Int = 0) {
    // Posting waits for layout, so the view and parent widths are measured.
    post {
        val parentView = parent as? View ?: return@post
        val pw = parentView.width
        if (pw <= 0 || width <= 0) return@post
        // Example: parent 1080, view 200, margin 20 gives 860.
        val targetX = pw - width - rightMargin
        val targetY = topMargin
        translationX = targetX.coerceAtLeast(0).toFloat()
        translationY = targetY.toFloat()
    }
}

/**
 * Places the view at the given offsets from its laid-out position (translation, like the other
 * helpers here).
 */
fun View.enforceBound(left: Int = translationX.toInt(), top: Int = translationY.toInt()) {
    translationX = left.toFloat()
    translationY = top.toFloat()
}

/**
 * Pulls the view back inside [parentViewGroup] when a drag left part of it outside: its visible
 * rectangle (layout position plus translation) is clamped to the parent's size.
 */
fun View.checkPosition(parentViewGroup: ViewGroup) {
    val pw = parentViewGroup.width
    val ph = parentViewGroup.height
    if (pw <= 0 || ph <= 0) return
    val x = (left + translationX).coerceIn(0f, (pw - width).coerceAtLeast(0).toFloat())
    val y = (top + translationY).coerceIn(0f, (ph - height).coerceAtLeast(0).toFloat())
    translationX = x - left
    translationY = y - top
}

/** What [DragHelper] asks and tells while a view is dragged. */
interface DragHelperListener {
    /** Whether a touch going down with [pointerId] on [view] starts a drag. */
    fun tryCaptureView(view: View, pointerId: Int): Boolean

    /** The view moved; [left]/[top] are its new offsets (translation) from its laid-out place. */
    fun onPositionChanged(changedView: View, left: Int, top: Int)

    /** The finger lifted (or the gesture was cancelled) with the given velocity in px/s. */
    fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
}

/**
 * Lets the user drag [view] with one finger while attached: the view follows the finger through
 * its translation; the listener decides whether a drag starts, hears each move and the release.
 */
class DragHelper(private val view: View, private val listener: DragHelperListener) {

    private var dragging = false
    private var activePointerId = -1
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var velocityTracker: VelocityTracker? = null

    private val touchListener = View.OnTouchListener { v, event -> onTouch(v, event) }

    /** Starts listening to touches on the view. */
    fun attach() {
        view.setOnTouchListener(touchListener)
    }

    /** Stops dragging: the touch listener is removed and a drag under way ends without release. */
    fun detach() {
        view.setOnTouchListener(null)
        reset()
    }

    private fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerId = event.getPointerId(0)
                if (!listener.tryCaptureView(v, pointerId)) return false
                dragging = true
                activePointerId = pointerId
                lastRawX = event.rawX
                lastRawY = event.rawY
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addRawMovement(event) }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging || event.findPointerIndex(activePointerId) != 0) return dragging
                velocityTracker?.addRawMovement(event)
                val dx = event.rawX - lastRawX
                val dy = event.rawY - lastRawY
                lastRawX = event.rawX
                lastRawY = event.rawY
                v.translationX += dx
                v.translationY += dy
                listener.onPositionChanged(v, v.translationX.toInt(), v.translationY.toInt())
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                val tracker = velocityTracker
                var xvel = 0f
                var yvel = 0f
                if (tracker != null) {
                    tracker.addRawMovement(event)
                    tracker.computeCurrentVelocity(1000)
                    xvel = tracker.getXVelocity(activePointerId)
                    yvel = tracker.getYVelocity(activePointerId)
                }
                reset()
                listener.onViewReleased(v, xvel, yvel)
                return true
            }
        }
        return dragging
    }

    private fun VelocityTracker.addRawMovement(event: MotionEvent) {
        val copy = MotionEvent.obtain(event)
        copy.offsetLocation(event.rawX - event.x, event.rawY - event.y)
        addMovement(copy)
        copy.recycle()
    }

    private fun reset() {
        dragging = false
        activePointerId = -1
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
