package com.belvirex.androidmysdk.live.bean

/**
 * Image flip state; code is what the device settings store (0 off, 3 flipped and mirrored).
 */
enum class FlipMirrorEnum(val code: Int) {
    CLOSE(0),
    OPEN(3)
}
