package com.belvirex.androidmysdk.live.bean

/**
 * Direction of a pan/tilt move; code is the TUTK PTZ command sent to the device (0 is stop).
 */
enum class MYPtzControlEnum(val code: Int) {
    TOP(1),
    BOTTOM(2),
    LEFT(3),
    RIGHT(6)
}
