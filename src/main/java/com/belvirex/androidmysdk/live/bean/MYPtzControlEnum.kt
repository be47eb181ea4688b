package com.belvirex.androidmysdk.live.bean

/**
 * Direction of a pan/tilt move.
 */
enum class MYPtzControlEnum {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
