package com.belvirex.androidmysdk.live.bean

/**
 * The platform a device runs on: own TUTK P2P, Aliyun IoT, or RTC. Parcels carry the ordinal.
 */
enum class MYDeviceProgramEnum {
    PROGRAM_TUTK,
    PROGRAM_ALI,
    PROGRAM_RTC
}
