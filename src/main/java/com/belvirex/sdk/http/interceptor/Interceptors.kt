package com.belvirex.sdk.http.interceptor

import android.os.Handler
import android.os.Looper
import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.MYNetworkService
import com.belvirex.sdk.http.RetrofitManager
import com.belvirex.sdk.http.bean.ApiException
import com.belvirex.sdk.logger.LogUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

private const val TAG = "MYSDK-Http"

/** Reads the reply's error code ("error_code" at the top or in "header"); null when it has none. */
private fun errorCodeOf(json: JsonObject): Pair<String, String?>? {
    val holder = when {
        json.has("error_code") -> json
        json.get("header")?.isJsonObject == true -> json.getAsJsonObject("header")
        else -> return null
    }
    val code = holder.get("error_code")?.takeIf { !it.isJsonNull }?.asString ?: return null
    val msg = holder.get("error_msg")?.takeIf { !it.isJsonNull }?.asString
    return code to msg
}

private fun peekJson(response: Response): JsonObject? = try {
    val text = response.peekBody(Long.MAX_VALUE).string()
    JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
} catch (e: Exception) {
    null
}

/** Marks the requests of a test account so that the server routes them to its test set. */
class TestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val params = MYNetworkService.userTestEnvironmentParams?.mainServerParams
        if (!MYNetworkService.isTestEnvironment || params == null || !params.enable) {
            return chain.proceed(chain.request())
        }
        val builder = chain.request().newBuilder()
        params.headers.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}

/** Lets a GET reply be served from the cache for CACHE_TIME_OUT seconds. */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (request.method != "GET") return response
        return response.newBuilder()
            .header("Cache-Control", "public, max-age=" + RetrofitManager.CACHE_TIME_OUT)
            .removeHeader("Pragma")
            .build()
    }
}

/**
 * A reply whose error code is not "0" fails the request with an ApiException carrying the reply; the
 * token-error code first tells the registered token-error listener, on the main thread.
 */
class BusinessInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) return response
        val json = peekJson(response) ?: return response
        val (code, msg) = errorCodeOf(json) ?: return response
        if (code.isEmpty() || code == "0") return response
        MYNetworkService.tokenErrorListener?.takeIf { code == "E_000_003" }
            ?.let { Handler(Looper.getMainLooper()).post(it::onTokenError) }
        response.close()
        throw ApiException(code, msg, json.toString())
    }
}

/** Logs a timed-out request before the failure goes on. */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: SocketTimeoutException) {
        LogUtils.e(TAG, "timeout: " + chain.request().url)
        throw e
    }
}

/** Logs a request whose host could not be resolved before the failure goes on. */
class HostExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: UnknownHostException) {
        LogUtils.e(TAG, "unknown host: " + chain.request().url.host)
        throw e
    }
}

/** Records what HttpRequestReporter sends of each call (url, server code, trace and sequence ids). */
class HttpDataCollectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (HttpConfig.enableReportRequest) {
            val code = peekJson(response)?.let { errorCodeOf(it)?.first }?.toIntOrNull() ?: response.code
            HttpRequestReporter.recordData(
                chain.call(),
                ReportData(
                    request.url.encodedPath, code, request.header("X-Trace-ID"),
                    request.header("seqno"), request.header("device_list"),
                ),
            )
        }
        return response
    }
}

/** Logs each request and the status of its reply. */
class LoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LogUtils.d(TAG, "--> " + request.method + " " + request.url)
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            LogUtils.e(TAG, "<-- failed " + request.url + ": " + e)
            throw e
        }
        LogUtils.d(TAG, "<-- " + response.code + " " + request.url)
        return response
    }
}

/** The bodies go to the server as they are: the app sets no encryption key. */
class EncryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
