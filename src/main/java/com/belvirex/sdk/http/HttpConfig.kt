package com.belvirex.sdk.http

/**
 * Settings of the HTTP layer. The server addresses are settings: they start on this machine and
 * MYNetworkService sets them when the app names its servers.
 */
object HttpConfig {
    var connectTimeout = 15L
    var readTimeout = 15L
    var writeTimeout = 15L
    var allowProxy = true
    /** Whether the user asked (debug screen) for encrypted request bodies. */
    var userEnableEncrypt = false
    var enableReportRequest = false
    var qaServerUrl = "http://localhost/"
    var adCenterUrl = "http://localhost/"
    var nettyServerUrl = "http://localhost/"
}
