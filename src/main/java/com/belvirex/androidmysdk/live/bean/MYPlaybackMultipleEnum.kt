package com.belvirex.androidmysdk.live.bean

/**
 * Playback speed of SD-card video.
 */
enum class MYPlaybackMultipleEnum {
    MULTIPLE_1,
    MULTIPLE_2,
    MULTIPLE_4,
    MULTIPLE_16
}
