/*
 * Immutable holder for an IP string, a MAC string and a connectType code.
 */
package com.belvirex.androidmysdk.setting.bean

data class NetworkInfo(
    val ip: String,
    val mac: String,
    val connectType: Int
)
