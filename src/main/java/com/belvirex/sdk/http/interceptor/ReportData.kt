package com.belvirex.sdk.http.interceptor

/** What HttpDataCollectInterceptor learns of a request, for HttpRequestReporter. */
data class ReportData(
    val url: String,
    val errorCode: Int,
    val traceID: String?,
    val seqNo: String?,
    val deviceList: String?,
)
