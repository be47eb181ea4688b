package com.belvirex.androidmysdk.live.bean

/**
 * Stream quality; code is the value the device takes in the stream-control request.
 */
enum class MYVideoDefinitionEnum(val code: Int) {
    AVIOCTRL_QUALITY_HIGH(1),
    AVIOCTRL_QUALITY_LOW(2),
    AVIOCTRL_QUALITY_SUPER(3),
    AVIOCTRL_QUALITY_AUTO(6)
}
