/*
 * Builds and caches Retrofit instances for several backends in one shared map keyed by the
 * RETROFIT_* constants. Main, ad and netty instances share a lazily built default OkHttpClient
 * with a fixed interceptor chain and an optional disk cache, and take their base URLs from
 * HttpConfig. The CGI instance uses a separate client with its own TLS setup, no redirects and a
 * CGI-specific Gson converter. getRetrofit fills the map on first access, while the update
 * functions replace entries after a host changes, so a caller holding an older Retrofit keeps the
 * old base URL.
 */
package com.belvirex.sdk.http

import constants.DeviceConstants
import com.belvirex.sdk.http.interceptor.BusinessInterceptor
import com.belvirex.sdk.http.interceptor.CacheInterceptor
import com.belvirex.sdk.http.interceptor.EncryptionInterceptor
import com.belvirex.sdk.http.interceptor.HostExceptionInterceptor
import com.belvirex.sdk.http.interceptor.HttpDataCollectInterceptor
import com.belvirex.sdk.http.interceptor.HttpEventListener
import com.belvirex.sdk.http.interceptor.LoggerInterceptor
import com.belvirex.sdk.http.interceptor.TestHeaderInterceptor
import com.belvirex.sdk.http.interceptor.TimeoutInterceptor
import com.belvirex.sdk.http.misc.CgiGsonConverterFactory
import ssl.CertValidityTrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 * Retrofit 门面
 */
object RetrofitManager {

    // Retrofit 缓存使用的 key
    const val RETROFIT_MAIN = "retrofit_main"
    const val RETROFIT_CGI = "retrofit_cgi"
    const val RETROFIT_AD = "retrofit_adv"
    const val RETROFIT_NETTY = "retrofit_netty"

    /**
     * A ConcurrentHashMap, so the unsynchronized cgiRetrofit getter and the synchronized functions
     * can read and write it from different threads.
     */
    val retrofits by lazy {
        ConcurrentHashMap<String, Retrofit>()
    }

    private const val CACHE_NAME = "retrofit_cache"
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes is the size limit of the disk cache.
     */
    private const val CACHE_SIZE = 50 * 1024 * 1024L

    /**
     * 缓存超时时间
     */
    const val CACHE_TIME_OUT = 15

    /**
     * 默认的 OkHttpClient
     */
    private val defaultHttpClient: OkHttpClient by lazy {
        // 新建一个 builder
        val builder = OkHttpClient.Builder()
            // 事件监听
            .eventListenerFactory { HttpEventListener() }
            // 超时设置
            .connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.writeTimeout, TimeUnit.SECONDS)
            // 重连
            .retryOnConnectionFailure(true)

            // 设置用于测试的固定协议
            .addInterceptor(TestHeaderInterceptor())

            // 缓存拦截器
            .addInterceptor(CacheInterceptor())
            // 业务拦截器
            .addInterceptor(BusinessInterceptor())
            // 超时拦截器
            .addInterceptor(TimeoutInterceptor())
            // 主机异常拦截器
            .addInterceptor(HostExceptionInterceptor())

            // 数据收集拦截器
            .addNetworkInterceptor(HttpDataCollectInterceptor())
            // 日志拦截器
            .addNetworkInterceptor(LoggerInterceptor()).addNetworkInterceptor(
                EncryptionInterceptor()
            )

        // 缓存设置
        MYNetworkService.appContext?.let {
            // If appContext is null, or the external cache directory is unavailable (for example
            // when external storage is not mounted), the client is built with no HTTP cache.
            val cacheDir = it.externalCacheDir
            if (cacheDir != null) {
                val cacheFile = File(cacheDir, CACHE_NAME)
                builder.cache(Cache(cacheFile, CACHE_SIZE))
            }

        }

        // 是否允许走代理
        if (!HttpConfig.allowProxy) {
            // NO_PROXY makes OkHttp connect directly and ignore the system proxy settings.
            builder.proxy(Proxy.NO_PROXY)
        }

        // Built once by lazy, so HttpConfig timeouts, allowProxy and appContext are read only at
        // first use. Application interceptors run in the order they were added, before the network
        // interceptors, which see every network attempt.
        builder.build()
    }


    /**
     * A separate lazily built client with only a logging network interceptor. Redirects are off,
     * so 3xx responses reach the caller unchanged.
     */
    val cgiOkHttpClient by lazy {

        val trustManager = CertValidityTrustManager()
        val sslContext = SSLContext.getInstance("TLS")
        // A null key manager means no client certificate is offered. The same trust manager is
        // passed to OkHttp with the socket factory, so both use one trust source.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
        OkHttpClient.Builder()
            .connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.writeTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .sslSocketFactory(sslSocketFactory, trustManager)
            .hostnameVerifier { hostname, session ->
                // 主机名与会话证书匹配，或属于设备地址时放行
                var verifyResult = false
                verifyResult = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) || hostname.contains("10.68.68.22")
                verifyResult
            }
            .addNetworkInterceptor(LoggerInterceptor())
            .build()
    }

    /**
     * 根据 baseUrl 新建 Retrofit
     */

    private fun createRetrofit(
        baseUrl: String,
        client: OkHttpClient = defaultHttpClient,
        converterFactory: Converter.Factory = GsonConverterFactory.create(),
    ): Retrofit {
        // Each call builds a new Retrofit. The RxJava2 adapter lets service methods return RxJava
        // types, and the defaults give the shared client with plain Gson.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    /**
     * 获取指定 host 的网络框架
     */
    @Synchronized
    private fun getRetrofit(key: String): Retrofit {
        // @Synchronized locks on RetrofitManager, so two threads asking for the same new key do
        // not both create an instance.
        val cacheRetrofit = retrofits[key]
        if (cacheRetrofit != null) {
            return cacheRetrofit
        }
        // 根据 key 选择地址
        val baseUrl: String = if (key == RETROFIT_AD) {
            HttpConfig.adCenterUrl
        } else if (key == RETROFIT_NETTY) {
            HttpConfig.nettyServerUrl
        } else {
            HttpConfig.qaServerUrl
        }
        val retrofit: Retrofit = createRetrofit(baseUrl)
        retrofits[key] = retrofit
        return retrofit
    }

    /**
     * Returns a new, uncached instance; cgiRetrofit and updateCgiRetrofit are what store it in the
     * map.
     */
    fun createCgiRetrofit(baseUrl: String): Retrofit {
        return createRetrofit(
            baseUrl,
            cgiOkHttpClient,
            CgiGsonConverterFactory.create(),
        )
    }

    @Synchronized
    private fun updateRetrofit(key: String, baseUrl: String) {
        // Always replaces the entry, even when the URL is unchanged. The new instance shares
        // defaultHttpClient, so its connection pool and cache carry over.
        val retrofit: Retrofit = createRetrofit(baseUrl)
        retrofits[key] = retrofit
    }

    // 获取 Cgi Retrofit
    val cgiRetrofit: Retrofit
        get() {
            // The first read creates the entry with DEVICE_SERVER_DOMAIN; after updateCgiRetrofit
            // it returns the replacement.
            var cgiRetrofit = retrofits[RETROFIT_CGI]
            if (cgiRetrofit == null) {
                cgiRetrofit = createCgiRetrofit(DeviceConstants.DEVICE_SERVER_DOMAIN)
                retrofits[RETROFIT_CGI] = cgiRetrofit
            }
            return cgiRetrofit
        }


    // 获取主服 Retrofit
    val mainRetrofit: Retrofit
        get() {
            return getRetrofit(RETROFIT_MAIN)
        }

    // 获取广告中心的 Retrofit
    val adRetrofit: Retrofit
        get() {
            return getRetrofit(RETROFIT_AD)
        }

    // 获取新的 netty Retrofit
    val nettyRetrofit: Retrofit
        get() {
            return getRetrofit(RETROFIT_NETTY)
        }

    /**
     * 以下几个方法用于刷新 host
     */
    // 通知 Retrofit 更新
    fun reloadRetrofit() {
        // Only the main and ad entries are refreshed; netty and CGI change only through their own
        // update functions.
        updateMainRetrofit()
        updateAdRetrofit()
    }

    // 主服地址刷新 Retrofit
    fun updateMainRetrofit() {
        updateRetrofit(RETROFIT_MAIN, HttpConfig.qaServerUrl)
    }

    // 广告中心地址刷新 Retrofit
    fun updateAdRetrofit() {
        updateRetrofit(RETROFIT_AD, HttpConfig.adCenterUrl)
    }

    // 新的 netty地址刷新 Retrofit
    fun updateNettyRetrofit() {
        updateRetrofit(RETROFIT_NETTY, HttpConfig.nettyServerUrl)
    }

    // 地址变化时刷新 Cgi Retrofit
    fun updateCgiRetrofit(baseUrl: String) {
        if (cgiRetrofit.baseUrl().toString().equals(baseUrl, ignoreCase = true)) {
            return
        }
        val retrofit: Retrofit = createCgiRetrofit(baseUrl)
        retrofits[RETROFIT_CGI] = retrofit
    }
}
