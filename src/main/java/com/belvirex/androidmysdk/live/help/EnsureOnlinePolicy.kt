package com.belvirex.androidmysdk.live.help

/**
 * What EnsureOnlineHelper does before a P2P command: CHECK_ONLY looks whether the device's
 * session is up and wakes nothing.
 */
enum class EnsureOnlinePolicy {
    CHECK_ONLY
}
