package com.belvirex.sdk.http

import android.util.Log
import com.belvirex.sdk.http.bean.ApiException
import kotlin.reflect.KClass

/** An API interface on the main server (Kotlin form of RequestUtils.createMainApi). */
fun <T : Any> createMainApi(service: KClass<T>): T = RequestUtils.createMainApi(service.java)

/** The outcome of a suspending API call. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    /** A server error code (from ApiException) or RxRequestUtils.ERROR_CODE_NETWORK for any other failure. */
    data class Error(val code: String, val message: String?) : ApiResult<Nothing>()
}

/** Runs a suspending API call and gives its result or its failure as an ApiResult. */
suspend fun <T> callApi(call: suspend () -> T): ApiResult<T> = try {
    ApiResult.Success(call())
} catch (e: ApiException) {
    ApiResult.Error(e.code, e.message)
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.Error(RxRequestUtils.ERROR_CODE_NETWORK, e.message)
}

/** The throwable with its stack trace, for a log line. */
fun Throwable.toLogString(): String = Log.getStackTraceString(this)
