/*
 * Turns the phase timings of a finished call into one monitoring event logged through ClsLogger.
 * Request details are stored per Call by recordData ahead of time. report pairs them with the
 * HttpTimes handed over by HttpEventListener and removes the stored details, so each call is
 * logged at most once. clsReport converts six phase intervals to millisecond strings, packs them
 * as JSON, and adds the URL, error code, trace ID and, when present, the device list and sequence
 * number.
 */
package com.belvirex.sdk.http.interceptor

import com.google.gson.Gson
import com.belvirex.androidmysdk.cls.ClsLogger
import okhttp3.Call
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 功能描述:
 * Http请求上报类
 */
object HttpRequestReporter {
    const val TAG = "MYSDK-HttpRequestReporter"

    /**
     * Must run before report for the same Call, or report finds nothing and logs nothing. A second
     * recordData for the same Call replaces the first.
     */
    @Synchronized
    fun recordData(call: Call, reportData: ReportData) {
        requestDataMap.put(call, reportData)
    }

    @Synchronized
    fun report(call: Call, httpTimes: HttpTimes?, requestSuccess: Boolean) {
        // Null means the listener never tracked this call, for example a GET or HEAD request, or
        // one that began while reporting was off.
        if (httpTimes == null) return

        // The details are removed rather than read, so a repeated report for the same Call returns
        // here.
        val reportData = requestDataMap.remove(call) ?: return
        clsReport(httpTimes, reportData, requestSuccess)
    }

    private fun clsReport(httpTimes: HttpTimes, reportData: ReportData, requestSuccess: Boolean) {
        // LinkedHashMap keeps insertion order, so the JSON lists the phases in the order they are
        // added.
        val biz_map: MutableMap<String, String> = LinkedHashMap()

        /**
         * 等待耗时：从请求开始到开始建立连接（复用连接时为开始发送请求头）
         * 单位：毫秒
         */
        val requestHeadersStartTime =
            if (httpTimes.connectStartTime == 0L) httpTimes.requestHeadersStartTime else httpTimes.connectStartTime
        // With a reused connection, connectStartTime is 0, so the wait runs up to the first
        // request header instead.
        val waitTime: String = intervalMs(httpTimes.callStartTime, requestHeadersStartTime)
        biz_map["wait_time"] = waitTime

        /**
         * DNS耗时：域名解析过程的耗时
         * 单位：毫秒
         */
        val dnsTime: String = intervalMs(httpTimes.dnsStartTime, httpTimes.dnsEndTime)
        biz_map["dns_time"] = dnsTime

        /**
         * TCP连接耗时
         * 单位：毫秒
         */
        val connectionTime: String =
            intervalMs(httpTimes.connectStartTime, httpTimes.connectEndTime)
        biz_map["conn_time"] = connectionTime

        /**
         * 请求发送耗时(核心指标)：
         * 接收到开始发送第一个请求头的回调至接收到请求Body的结束的回调
         * 单位：毫秒
         */
        val requestTime: String =
            intervalMs(httpTimes.requestHeadersStartTime, httpTimes.requestBodyEndTime)
        // If requestBodyEndTime is unset (0), as when no body is sent, both send_time and
        // server_time come out as "0.00".
        biz_map["send_time"] = requestTime

        /**
         * 服务器处理耗时(核心指标)：
         * 接收到请求Body的结束的回调至接收到响应Header的开始的回调
         * 单位：毫秒
         */
        val serverTime: String =
            intervalMs(httpTimes.requestBodyEndTime, httpTimes.responseHeadersStartTime)
        biz_map["server_time"] = serverTime

        //开始接收响应的第一字节至接收到响应Body的结束的回调
        /**
         * 数据传输耗时(核心指标)：
         * 接收到响应开始到接收到响应结束
         * 单位：毫秒
         */
        val transferTime: String =
            intervalMs(httpTimes.responseHeadersStartTime, httpTimes.responseBodyEndTime)
        biz_map["trans_time"] = transferTime

        val event = ClsLogger.tagMain().typeMonitor()
        event.addParam("scene", "http_req")
        // 接口
        val url = reportData.url
        event.addParam("method", url)
        // 错误码
        val errorCode: Int = reportData.errorCode
        event.addParam("error_code", errorCode)
        event.addParam("error_code", errorCode)
        // traceId，排障用的唯一ID
        val traceId = reportData.traceID
        event.addParam("X-Trace-ID", traceId)
        // 设备列表
        val deviceList: String = reportData.deviceList ?: ""
        if (biz_map.isNotEmpty()) {
            // The map becomes a JSON object of string values, such as
            // {"wait_time":"1.20","dns_time":"0.00",...}.
            val gson = gson.toJson(biz_map)
            event.addParam("biz_map", gson)
        }
        if (deviceList.isNotEmpty()) {
            event.addParam("device_list", deviceList)
        }
        val seqNo: String = reportData.seqNo ?: ""
        if (seqNo.isNotEmpty()) {
            event.addParam("seqno", seqNo)
        }
        // Total call duration, from callStart to callEnd or callFailed.
        val intervalTime: String =
            intervalMs(httpTimes.callStartTime, httpTimes.callEndTime).toString()
        event.addParam("resp_time", intervalTime)
        event.trace()
    }

    private fun intervalMs(callStartTime: Long, callEndTime: Long): String {
        // Zero marks a phase that was never stamped. Returning "0.00" avoids a huge difference
        // against an unrelated nanoTime reading.
        if (callStartTime == 0L || callEndTime == 0L) return "0.00"
        // Converts nanoseconds to milliseconds. For example, 12,345,678 ns / 1,000,000 =
        // 12.345678, which is formatted as "12.35".
        val intervalTimeStr: Float = (callEndTime - callStartTime) / 1000000f
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(
            Locale.US, "%.2f", intervalTimeStr
        )
    }

    private val requestDataMap by lazy { ConcurrentHashMap<Call, ReportData>() }
    private val gson by lazy { Gson() }
}
