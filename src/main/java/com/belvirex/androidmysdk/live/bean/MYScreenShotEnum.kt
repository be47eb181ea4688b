package com.belvirex.androidmysdk.live.bean

/**
 * Result of a snapshot: SUCCESS, or a failure code (-1, -4, -5).
 */
enum class MYScreenShotEnum {
    SUCCESS,
    FAIL_M_1,
    FAIL_M_4,
    FAIL_M_5
}
