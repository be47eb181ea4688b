package com.belvirex.sdk.http.interceptor

/** The System.nanoTime stamps of one call's phases, 0 for a phase that did not happen. */
class HttpTimes {
    var callStartTime = 0L
    var callEndTime = 0L
    var dnsStartTime = 0L
    var dnsEndTime = 0L
    var connectStartTime = 0L
    var connectEndTime = 0L
    var secureConnectStartTime = 0L
    var secureConnectEndTime = 0L
    var requestHeadersStartTime = 0L
    var requestHeadersEndTime = 0L
    var requestBodyStartTime = 0L
    var requestBodyEndTime = 0L
    var responseHeadersStartTime = 0L
    var responseHeadersEndTime = 0L
    var responseBodyStartTime = 0L
    var responseBodyEndTime = 0L
}
