package com.belvirex.androidmysdk.live.prewake

/** How a device was last woken: by the RTC wake-up platform or by TUTK's own wake-up. */
enum class WakeUpChannel {
    RTC,
    TUTK,
}
