package com.belvirex.androidmysdk.live.bean

/**
 * A pan/tilt position: the current and maximum motor steps on each axis and the direction the
 * head last moved in (0 when it stands).
 */
data class PtzPosition(
    var direct: Int = 0,
    var xCurStep: Int = 0,
    var xMaxSteps: Int = 0,
    var yCurStep: Int = 0,
    var yMaxSteps: Int = 0
)
