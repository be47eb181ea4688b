package com.belvirex.androidmysdk.live.config

/**
 * Timeouts and limits of one live connection, resolved by LiveConfigProvider from the server's
 * live config for a device model (times in ms).
 */
data class LiveConnectConfig(
    val sessionTimeoutMs: Long,
    val channelTimeoutMs: Long,
    val startShowTimeoutMs: Long,
    val totalTimeoutMs: Long,
    val maxRetryCount: Int,
    val decodeDelayMs: Long,
    val decodeThreadCount: Int,
    val useLocalSdData: Boolean,
)
