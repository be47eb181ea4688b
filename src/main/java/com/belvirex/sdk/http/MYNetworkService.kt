package com.belvirex.sdk.http

import android.content.Context
import com.belvirex.basic.data.prefs.EnvironmentConfig
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.listener.TokenErrorListener

/**
 * The app's network service: holds the application context, the server addresses (HttpConfig) and
 * the test routing, and rebuilds the Retrofit clients when they change.
 */
object MYNetworkService : INetworkService {
    var appContext: Context? = null
    var enableLog = false
        private set
    var isTestEnvironment = false
        private set
    var userTestEnvironmentParams: UserTestEnvironmentParams? = null
        private set
    var tokenErrorListener: TokenErrorListener? = null
        private set
    var privacyAgreed = false
        private set

    override fun initialize(
        context: Context,
        enableLog: Boolean,
        timeoutSeconds: Long,
        isTestEnvironment: Boolean,
        userTestEnvironmentParams: UserTestEnvironmentParams?,
        externalServerUrls: ExternalServerUrls?,
    ) {
        appContext = context.applicationContext ?: context
        this.enableLog = enableLog
        this.isTestEnvironment = isTestEnvironment
        this.userTestEnvironmentParams = userTestEnvironmentParams
        HttpConfig.connectTimeout = timeoutSeconds
        HttpConfig.readTimeout = timeoutSeconds
        HttpConfig.writeTimeout = timeoutSeconds
        externalServerUrls?.mainApiDomain?.takeIf { it.isNotEmpty() }?.let { HttpConfig.qaServerUrl = withSlash(it) }
        // The servers chosen on the debug environment screen take the place of the app's own.
        HttpConfig.qaServerUrl = withSlash(EnvironmentConfig.mainServerUrl(HttpConfig.qaServerUrl))
        HttpConfig.adCenterUrl = withSlash(EnvironmentConfig.adServerUrl(HttpConfig.adCenterUrl))
        RetrofitManager.reloadRetrofit()
    }

    override fun setUserEnableEncrypt(enable: Boolean) {
        HttpConfig.userEnableEncrypt = enable
    }

    override fun registerGlobalTokenErrorListener(listener: TokenErrorListener?) {
        tokenErrorListener = listener
    }

    override fun agreeApplicationPrivacy(agree: Boolean) {
        privacyAgreed = agree
    }

    override fun getMainServerUrl(): String = HttpConfig.qaServerUrl

    /** Retrofit needs a base address that ends with "/". */
    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
