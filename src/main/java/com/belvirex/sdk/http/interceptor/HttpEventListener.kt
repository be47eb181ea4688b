/*
 * Times the phases of OkHttp calls and hands each finished call's timings to HttpRequestReporter.
 * callStart opens an HttpTimes entry in a map keyed by Call, but only when reporting is enabled
 * and the method is neither GET nor HEAD. Every later phase callback stamps a System.nanoTime
 * value onto that entry if one exists, and does nothing otherwise. callEnd or callFailed stamps
 * the end time and, if reporting is still enabled, removes the entry and reports it with a success
 * flag.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * 功能描述:
 * Http请求事件监听器
 */
class HttpEventListener : EventListener() {

    /**
     * Renames the JVM getter generated for this delegated property so it does not clash with the
     * declared getCallTimes() method.
     */
    @get:JvmName("callTimesMap")
    private val callTimes: ConcurrentHashMap<Call, HttpTimes> by lazy { ConcurrentHashMap() }

    @Synchronized
    private fun createCallTime(call: Call): HttpTimes {
        // Drops any entry left for this call object, so a fresh HttpTimes never inherits stamps
        // from an earlier run.
        getCallTimes().remove(call)
        val httpTimes = HttpTimes()
        getCallTimes()[call] = httpTimes
        return httpTimes
    }

    private fun getCallTimes(): ConcurrentHashMap<Call, HttpTimes> {
        return callTimes
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        // The end time is stamped before the enabled check. If reporting was switched off after
        // callStart, the stamp is still set but the entry is not removed here.
        getCallTimes()[call]?.callEndTime = getCurrentTime()
        if (!HttpConfig.enableReportRequest) return
        // remove hands over the entry and clears it in one step. A null result, as for an
        // untracked GET call, makes report return without logging.
        HttpRequestReporter.report(call, getCallTimes().remove(call), true)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        getCallTimes()[call]?.callEndTime = getCurrentTime()
        if (!HttpConfig.enableReportRequest) return
        // Same hand-over as callEnd, but flagged as a failure.
        HttpRequestReporter.report(call, getCallTimes().remove(call), false)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        if (!HttpConfig.enableReportRequest) return
        // Method names compare case-insensitively, so "get" or "Head" are skipped too. Skipped
        // calls get no entry, so every later stamp for them is a no-op.
        if (call.request().method.equals("GET", true)
            || call.request().method.equals("HEAD", true)
        ) return
        //GET、HEAD请求不统计耗时。
        val callTime = createCallTime(call)
        // All stamps come from the same nanoTime clock, so only differences between them mean
        // anything. The reporter turns those differences into milliseconds.
        callTime.callStartTime = getCurrentTime()
    }

    override fun connectEnd(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        // OkHttp fires no connect events for a call that reuses a pooled connection, so this stays
        // unset and the reporter falls back to requestHeadersStartTime.
        getCallTimes()[call]?.connectEndTime = getCurrentTime()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed attempt closes the connect interval like a success does. If another route is
        // tried, the next connectStart overwrites the start, so the interval covers only the last
        // attempt.
        getCallTimes()[call]?.connectEndTime = getCurrentTime()
    }

    override fun connectStart(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        getCallTimes()[call]?.connectStartTime = getCurrentTime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        getCallTimes()[call]?.dnsEndTime = getCurrentTime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        getCallTimes()[call]?.dnsStartTime = getCurrentTime()
    }

    @Synchronized
    fun getCurrentTime(): Long {
        // nanoTime is monotonic and has no relation to wall-clock time.
        return System.nanoTime()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        getCallTimes()[call]?.requestBodyEndTime = getCurrentTime()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        getCallTimes()[call]?.requestBodyStartTime = getCurrentTime()
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        val time = getCurrentTime()
        // On a failed request, the header and body intervals both close at the failure instant, so
        // send_time still gets an end point.
        getCallTimes()[call]?.requestHeadersEndTime = time
        getCallTimes()[call]?.requestBodyEndTime = time
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        getCallTimes()[call]?.requestHeadersEndTime = getCurrentTime()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        getCallTimes()[call]?.requestHeadersStartTime = getCurrentTime()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        getCallTimes()[call]?.responseBodyEndTime = getCurrentTime()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        getCallTimes()[call]?.responseBodyStartTime = getCurrentTime()
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        val time = getCurrentTime()
        // Likewise, both response end stamps share the failure time, so trans_time gets an end
        // point.
        getCallTimes()[call]?.responseHeadersEndTime = time
        getCallTimes()[call]?.responseBodyEndTime = time
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        getCallTimes()[call]?.responseHeadersEndTime = getCurrentTime()
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        getCallTimes()[call]?.responseHeadersStartTime = getCurrentTime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        getCallTimes()[call]?.secureConnectEndTime = getCurrentTime()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        getCallTimes()[call]?.secureConnectStartTime = getCurrentTime()
    }
}
