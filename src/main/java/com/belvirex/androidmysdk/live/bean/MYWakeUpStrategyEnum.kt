package com.belvirex.androidmysdk.live.bean

/**
 * Which channels wake a sleeping low-power device. Parcels carry the ordinal.
 */
enum class MYWakeUpStrategyEnum {
    TUTK_ONLY,
    TUTK_AND_RTC,
    RTC_ONLY,
    NONE
}
