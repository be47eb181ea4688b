package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

/**
 * The gestures ScaleTransformMonitor reports; each does nothing unless overridden.
 */
open class DefaultMonitorEventListener {
    open fun onClick() {}

    open fun onDoubleClick() {}

    /** A pinch moved; currScale is the picture's zoom now. */
    open fun onActionMove(distance: Float) {}

    /** A second finger went down (a pinch starts). */
    open fun onActionPointerDown() {}

    /** The second finger went up (the pinch ends). */
    open fun onActionPointerUp() {}

    open fun onScaleChange(scale: Float) {}
}
