package com.belvirex.androidmysdk.live.bean

/**
 * Mobile carrier of a 4G device's SIM card; UNKNOWN when the device reports none of the four.
 */
enum class Operators {
    ChinaMobile,
    ChinaUnicom,
    ChinaTelecom,
    ChinaBroadnet,
    UNKNOWN
}
