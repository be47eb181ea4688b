package com.belvirex.config

/** What the Taku (TopOn) ad SDK is allowed to report, per flavour. */
data class TakuConfig(
    val reportSubChannel: Boolean = false,
    val reportUserId: Boolean = false,
    val deniedIpv4Ipv6: Boolean = true,
    val testModeDeviceInfo: Boolean = false,
)
